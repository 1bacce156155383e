package br.com.alraren.passenger.drivermachine.obj.rota.json;

import java.io.Serializable;

public class LatLongObj implements Serializable{
	private static final long serialVersionUID = 8187825688506032085L;
	/**Latitude*/
	private Double lat;
	/**Longitude*/
	private Double lng;
	public Double getLat() {
		return lat;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public Double getLng() {
		return lng;
	}
	public void setLng(Double lng) {
		this.lng = lng;
	}
	public LatLongObj(double lat, double lng) {
		super();
		this.lat = lat;
		this.lng = lng;
	}
	
	/**
	 * Compares with a tolerance on both axes. For example, 10.000004 and 10.000010 differ by
	 * 0.000006 and count as equal, while 10.0 and 10.00002 do not.
	 */
	@Override
	public boolean equals(Object obj) {
		LatLongObj latLongObj;
		// Se o objeto for Nulo ou do tipo diferente de LatLongObj retorna falso
		if ((obj == null) || !(obj.getClass().equals(LatLongObj.class)))
			return false;
		
		//Se não for Nulo casta para LatLongObj
		latLongObj = (LatLongObj) obj;

		//Retorna Verdadeiro apenas se a diferença de lat e lng for menor que 0.00001
		if (Math.abs(latLongObj.getLat() - this.lat) < 0.00001
				&& Math.abs(latLongObj.getLng() - this.lng) < 0.00001)
			return true;
		else
			return false;
	}
	

	/**
	 * Points within the tolerance are equal, so only a constant hash agrees with equals.
	 */
	@Override
	public int hashCode() {
		return 0;
	}
	

}
