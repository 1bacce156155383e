/*
 * Base for screens that share a footer bar and may host a Google map. onCreate asks subclasses for
 * their layout through the setContentView() hook, then binds the footer views and their click
 * listeners. Footer shortcuts store their target in the intent field and run addressRunnable on a
 * new thread. That runnable makes sure an origin address exists, filling it from GPS when empty,
 * before starting the target and finishing this screen. The main button is debounced and forwards
 * to the doMainButtonPressed hook, and the map, when the layout has one, is cached once it is
 * ready.
 */
package br.com.alraren.passenger.drivermachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.mapa.ICallbackAddress;
import br.com.alraren.passenger.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.alraren.passenger.drivermachine.passageiro.ConfiguracaoActivity;
import br.com.alraren.passenger.drivermachine.passageiro.EstimarTarifaSaidaActivity;
import br.com.alraren.passenger.drivermachine.passageiro.MensagensActivity;
import br.com.alraren.passenger.drivermachine.passageiro.MeusTaxistasFavoritosActivity;
import br.com.alraren.passenger.drivermachine.passageiro.MinhasCorridasActivity;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class FooterControllerActivity extends BaseFragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    protected ImageView imgTabbar, imgMainButton, imgConfig, imgCalculadora, imgMensagem;
    protected RelativeLayout layNovaMensagem;
    protected SupportMapFragment mapView;
    /**
     * Reloaded on every resume so subclasses read the latest saved request setup.
     */
    SolicitacaoSetupObj solObj;
    protected StatusMainButtonEnum statusMainButton;
    /**
     * Set on the first global layout; later layout passes return at once.
     */
    private boolean hitted = false;
    private TextView txtMainButton;
    /**
     * Shared by all footer actions: each one overwrites it, and addressRunnable reads it only when
     * its thread runs.
     */
    private android.content.Intent intent;
    /**
     * Runs on a worker thread. With an empty origin address it waits for carregarFromGPS to call
     * back before navigating; otherwise it navigates at once. Either way this screen finishes
     * after starting the target.
     */
    private Runnable addressRunnable = new Runnable() {

        @Override
        public void run() {
            EnderecoObj enderObjOrigem = EnderecoObj.getInstanceOrigem();
            if (Util.ehVazio(enderObjOrigem.getEndereco())) {
                enderObjOrigem.carregarFromGPS(FooterControllerActivity.this, 1, new ICallbackAddress() {

                    @Override
                    public void callback(EnderecoObj enderecoObj) {
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                startActivity(intent);
                finish();
            }

        }
    };
    /**
     * Null until onMapReady fires; getGoogleMapController returns this value as is.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses must set a layout containing every footer id here, because inicializarView
        // calls setOnClickListener on those views without null checks.
        setContentView();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Also called from onResume, so a map that was not found or not ready here is requested
        // again later.
        setUpMapIfNeeded();
        inicializarView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        solObj = SolicitacaoSetupObj.carregar(this);

        setUpMapIfNeeded();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Requests the map only while mMap is null, and screens without R.id.map never get one. A call
     * made while a request is still pending starts another one.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mapView = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
            if (mapView != null) {
                mapView.getMapAsync(new OnMapReadyCallback() {

                    @Override
                    public void onMapReady(GoogleMap map) {
                        mMap = map;
                    }
                });
            }
        }
    }

    protected GoogleMap getGoogleMapController() {
        return mMap;
    }

    protected void setContentView() {
        // put layout resource on sub classes
    }

    /**
     * imgTabbar and txtMainButton are bound but get no listener here; subclasses may use them.
     */
    protected void inicializarView() {
        // The footer is one include in the child layouts; each view is joined to its action.
        imgTabbar = (ImageView) findViewById(R.id.imgTabbar);
        imgMainButton = (ImageView) findViewById(R.id.imgMainButton);
        txtMainButton = (TextView) findViewById(R.id.txtMainButton);
        imgConfig = (ImageView) findViewById(R.id.imgConfig);
        imgCalculadora = (ImageView) findViewById(R.id.imgCalculadora);
        imgMensagem = (ImageView) findViewById(R.id.imgMensagem);
        layNovaMensagem = (RelativeLayout) findViewById(R.id.layNovaMensagem);
        imgMainButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onMainButtonPressed();
            }
        });
        imgConfig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doConfigPressed();
            }
        });
        imgCalculadora.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doCalculadoraPressed();
            }
        });
        imgMensagem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doConversasPressed();
            }
        });
    }

    /**
     * Every footer action follows this pattern. The target gets CLEAR_TOP, so an instance already
     * in the task is reused and the activities above it are finished, and navigation goes through
     * addressRunnable off the main thread.
     */
    protected void doConfigPressed() {
        intent = new Intent(this, ConfiguracaoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Thread addressThread = new Thread(addressRunnable);
        addressThread.start();
    }

    /**
     * No footer listener in this class calls this or doFavoritosPressed; subclasses can wire them.
     */
    protected void doHistoricoPressed() {
        intent = new Intent(this, MinhasCorridasActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Thread addressThread = new Thread(addressRunnable);
        addressThread.start();
    }

    protected void doCalculadoraPressed() {
        intent = new Intent(this, EstimarTarifaSaidaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Thread addressThread = new Thread(addressRunnable);
        addressThread.start();
    }

    protected void doFavoritosPressed() {
        intent = new Intent(this, MeusTaxistasFavoritosActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Thread addressThread = new Thread(addressRunnable);
        addressThread.start();
    }

    protected void doConversasPressed() {
        intent = new Intent(this, MensagensActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Thread addressThread = new Thread(addressRunnable);
        addressThread.start();
    }

    /**
     * Hook run by the debounced main button; the default does nothing.
     */
    protected void doMainButtonPressed() {
        //do nothing
    }

    /**
     * True for 800 ms after a main-button tap; it is guarded by the synchronized
     * onMainButtonPressed.
     */
    private boolean buttonDelay = false;

    /**
     * Taps at 0 ms and 500 ms run the hook once, because the second finds buttonDelay still true.
     * A tap at 900 ms runs it again, since the posted reset fired at 800 ms.
     */
    private synchronized void onMainButtonPressed() {
        if (buttonDelay) {
            return;
        }
        buttonDelay = true;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                buttonDelay = false;
            }
        }, 800);
        doMainButtonPressed();
    }

    protected void setMainButton(StatusMainButtonEnum status) {
        // do nothing here
        // override method on child clases
    }

    @Override
    public void onGlobalLayout() {
        if (hitted) {
            return;
        }
        hitted = true;
    }

}
