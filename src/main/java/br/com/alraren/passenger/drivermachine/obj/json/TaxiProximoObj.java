/*
 * Request for the taxis near a latitude and longitude. Its reply can carry a force_logout flag.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Táxis próximos da posição do cliente.
 */
public class TaxiProximoObj extends DefaultObj {

	private static final long serialVersionUID = -9022796373018519420L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	private Double latitude;
	private Double longitude;
	/**
	 * force_logout has only a getter and may be null. Test it with Boolean.TRUE.equals rather than
	 * unboxing it.
	 */
	private Boolean force_logout;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public Boolean getForce_logout() {
		return force_logout;
	}
}
