/*
 * Request in which the driver records an event on a ride. It mirrors the passenger version but
 * uses taxista_id in place of cliente_id.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Registro de evento da corrida pelo taxista.
 */
public class RegistrarEventoCorridaTaxistaObj extends DefaultObj {

	private static final long serialVersionUID = -8462651307762782537L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	private String taxista_id;
	private String id;
	/**
	 * Being transient, registro is left out by Java serialization and by Gson's defaults, the same
	 * as in the passenger request.
	 */
	private transient String registro;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}
}
