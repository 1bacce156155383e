package br.com.alraren.passenger.drivermachine.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.gps.GPSDataObj;
import br.com.alraren.passenger.drivermachine.gps.ICallbackLocalization;

/**
 * Location updates from Android's LocationManager, GPS and network providers. One instance per
 * process, holding the application context.
 */
public class LocationGooglePlayRetriever implements LocationListener {

    private static final long INTERVALO_MS = 5000;
    /** Deslocamento mínimo, em metros, para uma posição contar como nova **/
    private static final float DISTANCIA_MINIMA = 10;

    private static LocationGooglePlayRetriever instance;

    private final LocationManager locationManager;
    private ICallbackLocalization callback;
    private Location ultimaLocalizacao;

    private LocationGooglePlayRetriever(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationGooglePlayRetriever getInstance(Context context) {
        if (instance == null) {
            instance = new LocationGooglePlayRetriever(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sends each fix to the callback, starting with the last known one. The caller has already
     * checked the location permission.
     */
    public void startRetrieval(Context context, ICallbackLocalization callback) {
        this.callback = callback;
        locationManager.removeUpdates(this);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, INTERVALO_MS, DISTANCIA_MINIMA, this, Looper.getMainLooper());
            }
        }
        Location location = getCurrentLocation();
        if (location != null) {
            onLocationChanged(location);
        }
    }

    public void stopRetrieval() {
        locationManager.removeUpdates(this);
        callback = null;
    }

    /**
     * The latest fix received, or else the providers' last known one. Null without a fix or
     * without permission.
     */
    public Location getCurrentLocation() {
        if (ultimaLocalizacao != null) {
            return ultimaLocalizacao;
        }
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Whether a location provider is on. With mostrarDialog, when none is, the dialog of
     * showDialog asks the user to turn it on (request code 1001).
     */
    public boolean checkGPSActive(boolean mostrarDialog, Activity activity) {
        boolean ativo = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!ativo && mostrarDialog) {
            showDialog(activity, 1001);
        }
        return ativo;
    }

    /**
     * Asks the user to turn location on. Yes opens the system's location settings, whose result
     * reaches the activity's onActivityResult with requestCode.
     */
    public void showDialog(final Activity activity, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.util_localizacao_desligada)
                .setPositiveButton(R.string.util_ativar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
                    }
                })
                .setNegativeButton(R.string.util_nao, null)
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        boolean novaLocalizacao = ultimaLocalizacao == null || ultimaLocalizacao.distanceTo(location) >= DISTANCIA_MINIMA;
        if (novaLocalizacao) {
            ultimaLocalizacao = location;
        }
        if (callback != null) {
            callback.measurementTaken(new GPSDataObj(location.getLongitude(), location.getLatitude()), novaLocalizacao);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
