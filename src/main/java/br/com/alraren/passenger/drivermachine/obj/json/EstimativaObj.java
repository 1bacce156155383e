/*
 * Request for a fare estimate by distance, sent with the city id and the device token. The
 * estimate comes back in estimativa_valor, which has no setter.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Estimativa de valor pela distância.
 */
public class EstimativaObj extends DefaultObj {

	private static final long serialVersionUID = -1566622676683807415L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	private String cidade_id;
	/**
	 * A String, so the distance is sent exactly as it was set.
	 */
	private String distancia_metros;
	private String estimativa_valor;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCidade_id() {
		return cidade_id;
	}

	public void setCidade_id(String cidade_id) {
		this.cidade_id = cidade_id;
	}

	public String getDistancia_metros() {
		return distancia_metros;
	}

	public void setDistancia_metros(String distancia_metros) {
		this.distancia_metros = distancia_metros;
	}

	/**
	 * Only filled from the reply, because no setter exists.
	 */
	public String getEstimativa_valor() {
		return estimativa_valor;
	}
}
