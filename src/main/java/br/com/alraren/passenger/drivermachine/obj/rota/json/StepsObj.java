package br.com.alraren.passenger.drivermachine.obj.rota.json;

import java.io.Serializable;

/**
 * One instruction within a leg, with its own distance, duration and end points. No field has a
 * default, so any field left unset stays null. html_instructions holds markup, not plain text.
 */
public class StepsObj implements Serializable{
private static final long serialVersionUID = -3627710682966728269L;
/**Distancia percorrida no passo*/
private TextValueObj distance;
/**Tempo percorrido no passo*/
private TextValueObj duration;
/** Informação da localização LatLong utilizada no final do trajeto */
private LatLongObj end_location;
/**Instrução do trajeto em HTML*/
private String html_instructions;
/** Informação da localização LatLong utilizada no início do trajeto */
private LatLongObj start_location;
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
public LatLongObj getEnd_location() {
	return end_location;
}
public void setEnd_location(LatLongObj end_location) {
	this.end_location = end_location;
}
public LatLongObj getStart_location() {
	return start_location;
}
public void setStart_location(LatLongObj start_location) {
	this.start_location = start_location;
}
public String getHtml_instructions() {
	return html_instructions;
}
public void setHtml_instructions(String html_instructions) {
	this.html_instructions = html_instructions;
}

}
