/*
 * Request carrying a driver's id together with a latitude and longitude pair.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Posição de um táxi.
 */
public class TaxiPosicaoObj extends DefaultObj {

	private static final long serialVersionUID = 774678826663027296L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	private String taxista_id;
	/**
	 * latitude and longitude are boxed Doubles. They may be null, and unboxing a null one throws
	 * NullPointerException.
	 */
	private Double latitude;
	private Double longitude;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
