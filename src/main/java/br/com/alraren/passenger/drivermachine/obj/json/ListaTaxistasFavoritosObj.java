/*
 * Request and reply for the client's favourite drivers. The request sends the device token and
 * client id. The reply is an array of entries holding each driver's name and plate.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Taxistas favoritos do cliente.
 */
public class ListaTaxistasFavoritosObj extends DefaultObj {

	private static final long serialVersionUID = -3267754329254884489L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	/** Id do cliente */
	private String cliente_id;
	/**
	 * This is null until a reply fills it. It has no setter, so nothing here can reset it.
	 */
	private TaxistaFavoritoJson[] response;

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

	public TaxistaFavoritoJson[] getResponse() {
		return response;
	}

	/**
	 * This is a non-static inner class, so each instance is bound to an enclosing
	 * ListaTaxistasFavoritosObj.
	 */
	public class TaxistaFavoritoJson {

		private String nome;
		private String placa;

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public String getPlaca() {
			return placa;
		}
	}
}
