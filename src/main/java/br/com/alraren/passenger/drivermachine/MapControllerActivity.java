/*
 * Base activity for map screens: it loads a Google Map, tracks the device location and keeps the
 * map's padding clear of the screen's overlays. onCreate inflates the layout through the
 * setContentView hook, wires header views to empty do*Pressed hooks and gets the shared location
 * retriever. Each onResume asks for the map asynchronously until onMapReady stores the GoogleMap,
 * then starts location retrieval if needGPS is set and permission is held. Location fixes arrive
 * through measurementTaken, are posted to the main handler and passed on to refreshLocalizacao.
 * Padding is worked out on the first global layout and again once the map is ready, because
 * setting it is a no-op while mapController is null.
 */
package br.com.alraren.passenger.drivermachine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import br.com.alraren.passenger.drivermachine.gps.GPSDataObj;
import br.com.alraren.passenger.drivermachine.gps.ICallbackLocalization;
import br.com.alraren.passenger.drivermachine.mapa.LatLngInterpolator;
import br.com.alraren.passenger.drivermachine.obj.GCM.MessageController;
import br.com.alraren.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.alraren.passenger.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.alraren.passenger.drivermachine.util.CheckApp;
import br.com.alraren.passenger.drivermachine.util.LocationGooglePlayRetriever;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapControllerActivity extends BaseFragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener, ICallbackLocalization, OnMapReadyCallback {

    public static final long REPEAT_WAIT_LOCATION = 25000;
    protected Handler handler;
    /**
     * Set after the first global layout so that onGlobalLayout, which fires on every layout pass,
     * recomputes the map padding only once.
     */
    protected boolean hitted = false;
    /**
     * Reset to false at the start of every onResume, before super.onResume runs.
     */
    protected boolean firstRefreshLocationDone = false;
    private SupportMapFragment mapViewFragment;
    private GoogleMap mapController;
    private UiSettings ui;
    protected ImageView imgConfig, imgHistorico, imgFavoritos;
    protected RelativeLayout layMensagem;
    protected ImageView imgNovaMensagem;
    protected MessageController mc;
    protected LocationGooglePlayRetriever locRet;
    protected ViewGroup mapRelativeLayout;
    /**
     * Passed to setUpLocationRetriever on each resume; when false, location retrieval and the GPS
     * dialog are skipped entirely.
     */
    protected boolean needGPS = true;
    /**
     * Set when the GPS settings dialog (request 1001) comes back cancelled, so the next resume
     * refreshes the location instead of showing the dialog again.
     */
    protected boolean ignoreOnResumeGPSDialog = false;
    protected boolean permissaoGPS = false;
    protected boolean hasMovedMap = false;

    protected StatusMainButtonEnum statusMainButton;

    /**
     * Last fix delivered to measurementTaken, used to spot a repeat of the same LatLng.
     */
    private GPSDataObj ultimoGPSObj;

    public int DEFAULT_INITIAL_ZOOM = 15;

    private FrameLayout layBottomSheet;
    private View layAtualizando;

    /**
     * Last values passed to updateMapPadding(int, int), kept so other code can read the current
     * insets.
     */
    public int mapTopPadding = 0;
    public int mapBottomPadding = 0;

    /**
     * Empty hooks. onCreate calls setContentView before inicializarView looks up views, so an
     * override must inflate the layout here or every findViewById returns null.
     */
    protected void setContentView() {
    }

    /**
     * Receives true for a new position or a freshly granted permission, and false for a plain
     * refresh or a repeated position.
     */
    protected void refreshLocalizacao(boolean blnNovaLocalizacao) {
    }

    protected void doMainButtonPressed() {
    }

    protected void doConversasPressed() {
    }

    protected void doHistoricoPressed() {
    }

    protected void doFavoritosPressed() {
    }

    protected void doConfigPressed() {
    }

    protected void doCalculadoraPressed() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView();
        // Registered before any layout pass so the first onGlobalLayout can size the map padding.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Created on the main thread, so everything posted to it (location refreshes, padding
        // updates) runs on the UI thread.
        handler = new Handler();
        locRet = LocationGooglePlayRetriever.getInstance(this);
        inicializarView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapController = googleMap;
        // Centers on the last known location, if there is one, before setupDefaultCamera applies
        // the default zoom.
        if (locRet != null) {
            Location loc = locRet.getCurrentLocation();
            if (loc != null) {
                mapController.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(loc.getLatitude(), loc.getLongitude())));
            }
        }
        inicializarMapa();
        setupDefaultCamera(false);
        // The first global layout may have come before the map, when no padding could be set.
        updateMapPadding(0);
    }

    /**
     * Zooms to DEFAULT_INITIAL_ZOOM; if the camera call throws, it initializes MapsInitializer and
     * retries once. Returning true from the marker listener consumes every marker tap, so the map
     * neither centers on the marker nor opens its info window.
     */
    public void setupDefaultCamera(boolean animated) {
        try {
            mapController.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_INITIAL_ZOOM));
        } catch (Exception e) {
            MapsInitializer.initialize(this);
            mapController.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_INITIAL_ZOOM));
        }
        mapController.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
    }

    /**
     * Must run before disabledGesture or enabledGesture, since both use the ui settings taken here
     * from the map.
     */
    protected void inicializarMapa() {
        Util.log("INICIALIZANDO MAPA ------------ ");

        ui = mapController.getUiSettings();
        // Caps zoom at 19 whatever gestures or camera updates ask for.
        mapController.setMaxZoomPreference(19);
        enabledGesture();

    }


    protected void disabledGesture() {
        ui.setAllGesturesEnabled(false);
    }

    /**
     * Leaves pinch-zoom, scroll and rotate on; tilt, the zoom buttons and the my-location button
     * are off.
     */
    protected void enabledGesture() {
        ui.setZoomControlsEnabled(false);
        ui.setZoomGesturesEnabled(true);
        ui.setTiltGesturesEnabled(false);
        ui.setScrollGesturesEnabled(true);
        ui.setRotateGesturesEnabled(true);
        ui.setMyLocationButtonEnabled(false);
    }

    /**
     * Each view is optional: when a layout lacks one, findViewById gives null and that click hook
     * is never wired.
     */
    protected void inicializarView() {
        imgConfig = (ImageView) findViewById(R.id.imgHeaderMenu);
        if (imgConfig != null) {
            imgConfig.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doConfigPressed();
                }
            });
        }

        imgHistorico = (ImageView) findViewById(R.id.imgHistorico);
        if (imgHistorico != null) {
            imgHistorico.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doHistoricoPressed();
                }
            });
        }

        imgFavoritos = (ImageView) findViewById(R.id.imgFavoritos);
        if (imgFavoritos != null) {
            imgFavoritos.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doFavoritosPressed();
                }
            });
        }

        layMensagem = (RelativeLayout) findViewById(R.id.layHeaderMensagem);
        if (layMensagem != null) {
            layMensagem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doConversasPressed();
                }
            });
        }
        imgNovaMensagem = (ImageView) findViewById(R.id.imgNovaMensagem);

        // Needed by updateMapMargin, which replaces this view's layout params.
        mapRelativeLayout = (ViewGroup) findViewById(R.id.map_relative_layout);
    }

    /**
     * OK cancels the dialog and finishes the activity. Because the dialog is cancelable, Back only
     * dismisses it and leaves the activity open.
     */
    protected void createGpsDisabledAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.gps_desligado)
                .setTitle(R.string.aviso)
                .setCancelable(true)
                .setIcon(android.R.drawable.ic_dialog_alert);

        builder.setNegativeButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public void onResume() {
        firstRefreshLocationDone = false;
        super.onResume();
        CheckApp.setRunning(true);
        // Created on the first resume only and reused afterwards.
        if (mc == null) {
            mc = MessageController.getInstance(this, AppTypeEnum.APP_PASSAGEIRO);
        }

        setUpMapIfNeeded();

        setUpLocationRetriever(needGPS);
    }

    @Override
    public void onPause() {
        super.onPause();
        CheckApp.setRunning(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void measurementError(ConnectionResult result) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Posts to the main handler so refreshLocalizacao runs on the UI thread. If the fix has the
     * same LatLng as the previous one, the flag is forced to false: a repeated position with
     * blnNovaLocalizacao true still reaches refreshLocalizacao as false.
     */
    @Override
    public void measurementTaken(final GPSDataObj obj, final boolean blnNovaLocalizacao) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                boolean blnRefrescarLocalizacao = blnNovaLocalizacao;

                if (ultimoGPSObj != null && ultimoGPSObj.getLatLng().equals(obj.getLatLng())) {
                    blnRefrescarLocalizacao = false;
                }

                refreshLocalizacao(blnRefrescarLocalizacao);
                ultimoGPSObj = obj;
            }
        });
    }

    /**
     * The first layout may happen before the map exists; onMapReady calls updateMapPadding again
     * to cover that case.
     */
    @Override
    public void onGlobalLayout() {
        if (hitted) {
            return;
        }
        updateMapPadding(0);
        hitted = true;
    }

    /**
     * With permission, it starts retrieval and then either refreshes (GPS on, or the GPS dialog
     * was cancelled earlier) or shows the GPS dialog with request 1001, whose result lands in
     * onActivityResult. Without permission, no request is made here; only a stored user denial
     * triggers onLocationPermissionDenied.
     */
    private void setUpLocationRetriever(boolean setup) {
        if (locRet == null) {
            locRet = LocationGooglePlayRetriever.getInstance(this);
        }
        if (setup) {
            if (Util.hasLocationPermission(this, false)) {
                permissaoGPS = true;
                locRet.startRetrieval(this, this);
                if (locRet.checkGPSActive(false, this) || ignoreOnResumeGPSDialog) {
                    refreshLocalizacao(false);
                } else {
                    locRet.showDialog(this, 1001);
                }
            } else {
                SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
                boolean blnPermissaoNegadaUsuario = prefs.getBoolean("PERMISSION_DENIED_BY_USER", false);
                if (blnPermissaoNegadaUsuario) {
                    onLocationPermissionDenied();
                }
            }
        }
    }

    /**
     * Runs only while no map is held; getMapAsync later calls onMapReady, which sets mapController
     * and ends these requests.
     */
    private void setUpMapIfNeeded() {
        if (mapController == null) {
            mapViewFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
            if (mapViewFragment != null) {
                mapViewFragment.getMapAsync(this);
            }
        }
    }

    protected void onLocationPermissionDenied() {
        permissaoGPS = false;
    }

    protected boolean hasGoogleMapController() {
        return mapController != null;
    }

    protected GoogleMap getGoogleMapController() {
        return mapController;
    }

    /**
     * Views are read inside a post so their heights come from a finished layout. Bottom is the
     * bottom sheet height, or defaultPadding when there is no sheet; top is the updating banner's
     * height when visible, plus navbar_size in pixels. Example: sheet 400 px, hidden banner,
     * navbar_size 112 px gives top 112 and bottom 400.
     */
    public void updateMapPadding(int defaultPadding) {
        handler.post(() -> {

            if (layBottomSheet == null) {
                layBottomSheet = (FrameLayout) findViewById(R.id.layBottomSheet);
            }
            if (layAtualizando == null) {
                layAtualizando = findViewById(R.id.layAtualizando);
            }

            final int bottomPadding = layBottomSheet != null ? layBottomSheet.getHeight() : defaultPadding;
            final int topPadding = (layAtualizando != null && layAtualizando.getVisibility() == View.VISIBLE ? layAtualizando.getHeight() : 0) + (int) getResources().getDimension(R.dimen.navbar_size);
            handler.post(() -> updateMapPadding(topPadding, bottomPadding));
        });
    }

    /**
     * Does nothing without a map. The padding fields change at once, but setPadding runs later on
     * the handler, with 5 px on each side.
     */
    public void updateMapPadding(int top, int bottom) {
        if (mapController != null) {
            handler.post(() -> mapController.setPadding(5, top, 5, bottom));

            this.mapTopPadding = top;
            this.mapBottomPadding = bottom;
        }
    }

    /**
     * Replaces the map's padding with top-only padding. The container then gets new full-width,
     * wrap-content layout params with only the given bottom margin, and mapRelativeLayout must
     * have been found by inicializarView.
     */
    public void updateMapMargin(int newTopMargin, int newBottomMargin) {
        if (mapController != null) {
            mapController.setPadding(0, newTopMargin, 0, 0);
        }

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.bottomMargin = newBottomMargin;
        relativeParams.topMargin = 0;
        relativeParams.leftMargin = 0;
        relativeParams.rightMargin = 0;

        mapRelativeLayout.setLayoutParams(relativeParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled GPS dialog matters here; any other result leaves the flag as it was, so
        // the next resume checks GPS again.
        if (requestCode == 1001) {
            if (resultCode == RESULT_CANCELED) {
                ignoreOnResumeGPSDialog = true;
            }
        }
    }

    /**
     * Location counts as granted only when at least two results are returned and the first two are
     * granted. An empty result array, as from an interrupted request, is stored as a user denial,
     * the flag that setUpLocationRetriever reads. commit writes it synchronously.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1508) {
            SharedPreferences sharedPrefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();

            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults.length >= 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    permissaoGPS = true;
                    editor.putBoolean("PERMISSION_DENIED_BY_USER", false);
                    refreshLocalizacao(true);
                } else {
                    permissaoGPS = false;
                    editor.putBoolean("PERMISSION_DENIED_BY_USER", true);
                }
            } else {
                editor.putBoolean("PERMISSION_DENIED_BY_USER", true);
            }

            editor.commit();
        }
    }

    /**
     * The running Runnable is stored as the marker's tag, and each frame goes on only while the
     * tag is still that Runnable, so starting another animation on the same marker stops this one.
     * Frames run every 10 ms; with durationInMs 1000 and 500 ms elapsed, t is 0.5 and the
     * accelerate-decelerate curve gives 0.5, which puts the marker halfway. Any tag the marker
     * held before is overwritten.
     */
    public void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator, final float durationInMs) {
        final LatLng startPosition = marker.getPosition();
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator_final = new AccelerateDecelerateInterpolator();

        marker.setTag(new Runnable() {
            long elapsed;
            float t;
            float v;

            @Override
            public void run() {
                final Object tag = marker.getTag();
                if (tag == this) {
                    elapsed = SystemClock.uptimeMillis() - start;
                    t = elapsed / durationInMs;
                    v = interpolator_final.getInterpolation(t);

                    marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));

                    if (t < 1) {
                        handler.postDelayed(this, 10);
                    }
                }
            }
        });
        handler.post((Runnable) marker.getTag());
    }

}
