package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Rejeição da finalização da corrida.
 */
public class RejeitarFinalizacaoObj extends DefaultObj {

	private static final long serialVersionUID = 4055953335087779674L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	/** Enviada como um texto JSON */
	private Object solicitacao;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public Object getSolicitacao() {
		return solicitacao;
	}

	public void setSolicitacao(Object solicitacao) {
		this.solicitacao = solicitacao;
	}
}
