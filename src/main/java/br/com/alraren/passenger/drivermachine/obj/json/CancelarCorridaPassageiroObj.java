/*
 * Request for a passenger cancelling a ride. It carries the ride id, the chosen reason and two
 * flags for the cancellation fee and the cancellation message. The accessors for the flags are
 * camelCase, while the fields keep their underscore names.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Cancelamento da corrida pelo passageiro.
 */
public class CancelarCorridaPassageiroObj extends DefaultObj {

	private static final long serialVersionUID = -7784265853106150709L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	/** Id do cliente */
	private String cliente_id;
	private String id;
	private String motivo_cancelamento_id;
	/**
	 * Boolean wrappers, so both flags can stay null when they are never set.
	 */
	private Boolean visualizou_taxa_cancelamento;
	private Boolean confirmou_mensagem_cancelamento;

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

	public String getMotivo_cancelamento_id() {
		return motivo_cancelamento_id;
	}

	public void setMotivo_cancelamento_id(String motivo_cancelamento_id) {
		this.motivo_cancelamento_id = motivo_cancelamento_id;
	}

	public Boolean getVisualizouTaxaCancelamento() {
		return visualizou_taxa_cancelamento;
	}

	/**
	 * The camelCase setter writes the underscore field directly.
	 */
	public void setVisualizouTaxaCancelamento(Boolean visualizou) {
		visualizou_taxa_cancelamento = visualizou;
	}

	public Boolean getConfirmouMensagemCancelamento() {
		return confirmou_mensagem_cancelamento;
	}

	public void setConfirmouMensagemCancelamento(Boolean confirmou) {
		confirmou_mensagem_cancelamento = confirmou;
	}
}
