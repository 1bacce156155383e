/*
 * Holds a ride-details request and its reply. The three transient ids describe the query, and
 * response holds the parsed ride data. A static field shared by all instances keeps the last reply
 * given to setStaticResponse.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Detalhes da corrida do cliente. Os ids são transient: o serviço os devolve depois do parse.
 */
public class DetalhesCorridaClienteObj extends DefaultObj {

	private static final long serialVersionUID = 4590918294016240934L;

	private transient String user_id;
	private transient String cliente_id;
	private transient String id;
	/**
	 * Null until a reply is parsed into this object.
	 */
	private DetalhesCorridaJson response;
	/** Última resposta recebida */
	private static DetalhesCorridaJson staticResponse;

	/**
	 * Leaves the ids null, for instances built from a reply.
	 */
	public DetalhesCorridaClienteObj() {
	}

	public DetalhesCorridaClienteObj(String user_id, String cliente_id, String id) {
		this.user_id = user_id;
		this.cliente_id = cliente_id;
		this.id = id;
	}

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

	public DetalhesCorridaJson getResponse() {
		return response;
	}

	/**
	 * Overwrites the one shared value for every instance, and a later call replaces an earlier
	 * one.
	 */
	public static void setStaticResponse(DetalhesCorridaJson resposta) {
		staticResponse = resposta;
	}

	/**
	 * Dados da corrida.
	 */
	public class DetalhesCorridaJson {

		/** Id da solicitação */
		private String id;
		private SolicitarTaxiObj.StatusSolicitacaoObj statusSolicitacao;
		private RegistroCorridaObj registroCorrida;
		/** Intervalo do polling em segundos */
		private Integer tempo_atualizacao;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public SolicitarTaxiObj.StatusSolicitacaoObj getStatusSolicitacao() {
			return statusSolicitacao;
		}

		public RegistroCorridaObj getRegistroCorrida() {
			return registroCorrida;
		}

		public void setRegistroCorrida(RegistroCorridaObj registroCorrida) {
			this.registroCorrida = registroCorrida;
		}

		public Integer getTempo_atualizacao() {
			return tempo_atualizacao;
		}
	}
}
