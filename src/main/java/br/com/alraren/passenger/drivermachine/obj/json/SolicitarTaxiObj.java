/*
 * Holds the reply to a taxi request on top of the request fields inherited from
 * SolicitacaoBaseObj. Its response carries the new request's id and a StatusSolicitacaoObj whose
 * name and client message each come in three variants. getNomeCorreto and
 * getMensagem_clienteCorreta hand those variants to Util to choose the text shown.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.util.Util;

/**
 * Informações para Solicitar Táxi
 */
public class SolicitarTaxiObj extends SolicitacaoBaseObj {

	private SolicitarTaxiJson response;

	public SolicitarTaxiJson getResponse() {
		return response;
	}

	public void setResponse(SolicitarTaxiJson response) {
		this.response = response;
	}

	/**
	 * This is an inner, not static, class, so instances exist only through an enclosing
	 * SolicitarTaxiObj.
	 */
	public class SolicitarTaxiJson {
		// ID DA SOLICITAÇÃO
		private String id;
		// NOME E STATUS DA SOLICITAÇÃO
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

		public void setStatus_solicitacao(StatusSolicitacaoObj statusSolicitacao) {
			this.statusSolicitacao = statusSolicitacao;
		}
	}

	/**
	 * Separate from the StatusSolicitacaoObj nested in SolicitarTaxiNovamenteObj; this one also
	 * carries nome_es and nome_en.
	 */
	public class StatusSolicitacaoObj {
		private String status;
		private String nome;
		private String nome_es;
		private String nome_en;
		private String mensagem_cliente;
		private String mensagem_cliente_es;
		private String mensagem_cliente_en;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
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
		 * Argument order is base, _en, _es, matching getNomeCorreto below.
		 */
		public String getMensagem_clienteCorreta() {
			return Util.getMessageFromIdioma(this.mensagem_cliente, this.mensagem_cliente_en, this.mensagem_cliente_es);
		}

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public String getNome_es() {
			return nome_es;
		}

		public void setNome_es(String nome_es) {
			this.nome_es = nome_es;
		}

		public String getNome_en() {
			return nome_en;
		}

		public void setNome_en(String nome_en) {
			this.nome_en = nome_en;
		}

		/**
		 * Resolves the status name the same way the client message is resolved, passing nome,
		 * nome_en and nome_es in that order.
		 */
		public String getNomeCorreto() {
			return Util.getMessageFromIdioma(this.nome, this.nome_en, this.nome_es);
		}
	}

}
