/*
 * Holds a route's bounding box as two LatLongObj corners, northeast and southwest, each set and
 * read independently. The class is Serializable with a fixed version id.
 */
package br.com.alraren.passenger.drivermachine.obj.rota.json;

import java.io.Serializable;

public class BoundsObj implements Serializable{
	private static final long serialVersionUID = 8641260020293180957L;
	/**Limite Nordeste passando Lat/lng*/
	private LatLongObj northeast;
	/**Limite Sudoeste passando Lat/lng*/
	private LatLongObj southwest;
	
	public LatLongObj getNortheast() {
		return northeast;
	}
	public void setNortheast(LatLongObj northeast) {
		this.northeast = northeast;
	}
	public LatLongObj getSouthwest() {
		return southwest;
	}
	public void setSouthwest(LatLongObj southwest) {
		this.southwest = southwest;
	}
	
	
}
