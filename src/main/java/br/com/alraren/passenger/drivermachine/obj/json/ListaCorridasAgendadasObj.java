/*
 * Request and reply for a client's scheduled rides. The request carries the device token and the
 * client id. The reply nests a wrapper whose programadas array holds one entry per ride, with its
 * id, date, time, start address and note.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Corridas agendadas do passageiro.
 */
public class ListaCorridasAgendadasObj extends DefaultObj {

	private static final long serialVersionUID = 3017375220482498139L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	/** Id do cliente */
	private String cliente_id;
	/**
	 * There is no setter, so this stays null until a reply fills it. Check it for null before
	 * calling getProgramadas.
	 */
	private ListaCorridasAgendadasJson response;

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

	public ListaCorridasAgendadasJson getResponse() {
		return response;
	}

	public class ListaCorridasAgendadasJson {

		/**
		 * This can be null or empty when the reply has no scheduled rides, so callers must handle
		 * both cases.
		 */
		private CorridaAgendadaJson[] programadas;

		public CorridaAgendadaJson[] getProgramadas() {
			return programadas;
		}
	}

	public class CorridaAgendadaJson {

		private String id;
		private String data;
		private String hora;
		private String endereco_partida;
		private String observacao;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		public String getHora() {
			return hora;
		}

		public String getEndereco_partida() {
			return endereco_partida;
		}

		public String getObservacao() {
			return observacao;
		}
	}
}
