package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Base dos pedidos de táxi.
 */
public class SolicitacaoBaseObj extends DefaultObj {

	private static final long serialVersionUID = 1876632572181650306L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	private String versao;
	/** Enviada como um texto JSON */
	private Object solicitacao;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public Object getSolicitacao() {
		return solicitacao;
	}

	public void setSolicitacao(Object solicitacao) {
		this.solicitacao = solicitacao;
	}
}
