package br.com.alraren.passenger.drivermachine.mapa;

import com.google.android.gms.maps.model.LatLng;

/**
 * Calcula as posições intermediárias de um marcador animado entre a e b.
 */
public interface LatLngInterpolator {

	LatLng interpolate(float fraction, LatLng a, LatLng b);
}
