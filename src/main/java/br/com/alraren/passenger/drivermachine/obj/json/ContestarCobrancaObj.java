/*
 * Request for contesting the charge of a ride, with the ride id, the client id and the reason.
 * Unlike its sibling requests, it has no user_id field.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Contestação da cobrança de uma corrida.
 */
public class ContestarCobrancaObj extends DefaultObj {

	private static final long serialVersionUID = -6307956687872664034L;

	private String solicitacao_id;
	/** Id do cliente */
	private String cliente_id;
	/**
	 * Free text, sent exactly as set.
	 */
	private String motivo;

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

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
}
