package br.com.alraren.passenger.drivermachine.obj.rota.json;

import java.io.Serializable;

/**
 * Serializing a route also writes its bounds and every leg, so BoundsObj and LegsObj must stay
 * Serializable.
 */
public class RouteObj implements Serializable{
	private static final long serialVersionUID = 3903623469032533071L;
	/**Limite do trajeto*/
	private BoundsObj bounds;
	/**Trechos com informações de Origem e Destino como tempo e distância até o destino*/
	private LegsObj[] legs;
	/**Resumo do trajeto*/
	private String summary;
	
	public BoundsObj getBounds() {
		return bounds;
	}
	public void setBounds(BoundsObj bounds) {
		this.bounds = bounds;
	}
	public LegsObj[] getLegs() {
		return legs;
	}
	public void setLegs(LegsObj[] legs) {
		this.legs = legs;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	
}
