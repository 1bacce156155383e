/*
 * Request for the client's finished rides. response is an array of entries, each with the date,
 * time, start and destination addresses and fare as Strings, and it stays null until a reply fills
 * it.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Histórico das corridas finalizadas.
 */
public class HistoricoCorridasFinalizadasObj extends DefaultObj {

	private static final long serialVersionUID = -9174287366948936308L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	/** Id do cliente */
	private String cliente_id;
	/**
	 * Null when the reply has no list, and possibly empty.
	 */
	private CorridaFinalizadaJson[] response;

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

	public CorridaFinalizadaJson[] getResponse() {
		return response;
	}

	/**
	 * An inner class, so each entry is tied to an outer instance.
	 */
	public class CorridaFinalizadaJson {

		private String data;
		private String hora;
		private String endereco_partida;
		private String endereco_destino;
		private String valor;

		public String getData() {
			return data;
		}

		/**
		 * data is the only entry field with a setter.
		 */
		public void setData(String data) {
			this.data = data;
		}

		public String getHora() {
			return hora;
		}

		public String getEndereco_partida() {
			return endereco_partida;
		}

		public String getEndereco_destino() {
			return endereco_destino;
		}

		public String getValor() {
			return valor;
		}
	}
}
