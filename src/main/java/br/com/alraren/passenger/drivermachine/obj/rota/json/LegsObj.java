package br.com.alraren.passenger.drivermachine.obj.rota.json;

import java.io.Serializable;

/**
 * One stretch of a route, with start and end given both as address text and as a LatLongObj.
 * Serializing it also writes every step, so StepsObj and TextValueObj must stay Serializable.
 */
public class LegsObj implements Serializable{
	private static final long serialVersionUID = -7087955385682208356L;
	/**Distancia percorrida da origem ao destino*/
	private TextValueObj distance;
	/**Tempo percorrido da origem ao destino*/
	private TextValueObj duration;
	/**Endereço de destino*/
	private String end_address;
	/** Informação da localização LatLong utilizada no destino */
	private LatLongObj end_location;
	/**Endereço iniciado na origem*/
	private String start_address;
	/** Informação da localização LatLong utilizada na origem */
	private LatLongObj start_location;
	/** Passos do trajeto*/
	private StepsObj[] steps;
	
	public TextValueObj getDistance() {
		return distance;
	}
	public void setDistance(TextValueObj distance) {
		this.distance = distance;
	}
	public TextValueObj getDuration() {
		return duration;
	}
	public void setDuration(TextValueObj duration) {
		this.duration = duration;
	}
	public String getEnd_address() {
		return end_address;
	}
	public void setEnd_address(String end_address) {
		this.end_address = end_address;
	}
	public String getStart_address() {
		return start_address;
	}
	public void setStart_address(String start_address) {
		this.start_address = start_address;
	}
	public LatLongObj getStart_location() {
		return start_location;
	}
	public void setStart_location(LatLongObj start_location) {
		this.start_location = start_location;
	}
	public LatLongObj getEnd_location() {
		return end_location;
	}
	public void setEnd_location(LatLongObj end_location) {
		this.end_location = end_location;
	}
	/**
	 * Returns the stored array itself, so changes made by callers show up in this leg.
	 */
	public StepsObj[] getSteps() {
		return steps;
	}
	public void setSteps(StepsObj[] steps) {
		this.steps = steps;
	}
	
	
}
