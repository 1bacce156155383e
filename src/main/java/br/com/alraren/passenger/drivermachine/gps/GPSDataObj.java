package br.com.alraren.passenger.drivermachine.gps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Uma posição medida pelo GPS. Guarda apenas doubles para poder ser gravada em JSON
 * (ClienteSetupObj.setConfigPosition).
 */
public class GPSDataObj {

	private double latitude;
	private double longitude;

	/**
	 * A longitude vem primeiro, ao contrário de LatLng.
	 */
	public GPSDataObj(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public LatLng getLatLng() {
		return new LatLng(latitude, longitude);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
