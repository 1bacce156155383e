/*
 * Request for details of a ride's driver. All three ids are transient, and the class declares no
 * response field, so only success and message come back.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Detalhes do taxista da corrida.
 */
public class DetalhesTaxistaObj extends DefaultObj {

	private static final long serialVersionUID = 8363584407979485942L;

	/**
	 * Transient: lost after a Java serialization round trip.
	 */
	private transient String user_id;
	private transient String cliente_id;
	private transient String id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCliente_id() {
		return cliente_id;
	}

	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
