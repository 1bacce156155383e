/*
 * Request for the ride-cancellation reasons, identified by the ride request id and the client id.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Motivos de cancelamento da corrida.
 */
public class MotivoCancelamentoObj extends DefaultObj {

	private static final long serialVersionUID = 6545169856862121314L;

	/**
	 * This is the id of the ride request whose cancellation reasons are wanted.
	 */
	private String solicitacao_id;
	/** Id do cliente */
	private String cliente_id;

	public String getSolicitacao_id() {
		return solicitacao_id;
	}

	public void setSolicitacao_id(String solicitacao_id) {
		this.solicitacao_id = solicitacao_id;
	}

	public String getCliente_id() {
		return cliente_id;
	}

	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}
}
