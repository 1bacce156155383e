/*
 * Models the request and reply for asking again for a taxi. The caller sets user_id, cliente_id
 * and the previous request's id. The reply lands in response as a SolicitarTaxiNovamenteJson
 * holding the new id and a StatusSolicitacaoObj. Status messages come in three variants, and
 * getMensagem_clienteCorreta hands all three to Util to pick the one to show.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.util.Util;

/**
 * Informações contidas no corpo(body) da Requisição para o webservice
 * SolicitarTaxiNovamente
 */
public class SolicitarTaxiNovamenteObj extends DefaultObj {
	/**
	 * Fixed version id for Java serialization; streams written under a different value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1053245905594016336L;
	/** Informações do usuário */
	private String user_id;
	/** Informações do usuário */
	private String cliente_id;
	/** Id da solicitação anterior */
	private String id;
	/** Resposta do webservice com id e status da solicitação */
	private SolicitarTaxiNovamenteJson response;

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

	public SolicitarTaxiNovamenteJson getResponse() {
		return response;
	}

	public void setResponse(SolicitarTaxiNovamenteJson response) {
		this.response = response;
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing
	 * SolicitarTaxiNovamenteObj and cannot be created without one.
	 */
	public class SolicitarTaxiNovamenteJson {

		private String id;
		private StatusSolicitacaoObj statusSolicitacao;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public StatusSolicitacaoObj getStatusSolicitacao() {
			return statusSolicitacao;
		}

		/**
		 * Fills the field read by getStatusSolicitacao, though this setter's name uses the
		 * underscored form status_solicitacao.
		 */
		public void setStatus_solicitacao(StatusSolicitacaoObj statusSolicitacao) {
			this.statusSolicitacao = statusSolicitacao;
		}
	}

	public class StatusSolicitacaoObj {
		private String status;
		private String nome;
		private String mensagem_cliente;
		private String mensagem_cliente_es;
		private String mensagem_cliente_en;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public String getMensagem_cliente() {
			return mensagem_cliente;
		}

		public void setMensagem_cliente(String mensagem_cliente) {
			this.mensagem_cliente = mensagem_cliente;
		}

		public String getMensagem_cliente_es() {
			return mensagem_cliente_es;
		}

		public void setMensagem_cliente_es(String mensagem_cliente_es) {
			this.mensagem_cliente_es = mensagem_cliente_es;
		}

		public String getMensagem_cliente_en() {
			return mensagem_cliente_en;
		}

		public void setMensagem_cliente_en(String mensagem_cliente_en) {
			this.mensagem_cliente_en = mensagem_cliente_en;
		}

		/**
		 * Passes the three message variants to Util.getMessageFromIdioma in the order base, _en,
		 * _es. SolicitarTaxiObj uses the same order, so keep it when adding variants.
		 */
		public String getMensagem_clienteCorreta() {
			return Util.getMessageFromIdioma(this.mensagem_cliente, this.mensagem_cliente_en, this.mensagem_cliente_es);
		}
	}
}
