/*
 * Pairs a client id and a request id with a Conversa held in response; neither id is transient, so
 * both are serialized along with response.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

public class ConversaSolicitacaoObj extends DefaultObj {

	private String cliente_id;
	private String solicitacao_id;
	private Conversa response;

	public Conversa getResponse() {
		return response;
	}

	public void setResponse(Conversa response) {
		this.response = response;
	}

	public String getCliente_id() {
		return cliente_id;
	}

	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}

	public String getSolicitacao_id() {
		return solicitacao_id;
	}

	public void setSolicitacao_id(String solicitacao_id) {
		this.solicitacao_id = solicitacao_id;
	}
}
