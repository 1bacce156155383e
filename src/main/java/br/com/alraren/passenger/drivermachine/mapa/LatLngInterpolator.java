package br.com.alraren.passenger.drivermachine.mapa;

import com.google.android.gms.maps.model.LatLng;

/**
 * Calcula as posições intermediárias de um marcador animado entre a e b.
 */
public interface LatLngInterpolator {

	LatLng interpolate(float fraction, LatLng a, LatLng b);

	/**
	 * Interpolação linear de latitude e longitude: fraction 0 dá a, 1 dá b.
	 */
	class Linear implements LatLngInterpolator {
		@Override
		public LatLng interpolate(float fraction, LatLng a, LatLng b) {
			double lat = (b.latitude - a.latitude) * fraction + a.latitude;
			double lng = (b.longitude - a.longitude) * fraction + a.longitude;
			return new LatLng(lat, lng);
		}
	}
}
