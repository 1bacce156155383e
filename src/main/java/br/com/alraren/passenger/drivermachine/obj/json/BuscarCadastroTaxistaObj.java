package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Pesquisa do cadastro de um taxista.
 */
public class BuscarCadastroTaxistaObj extends DefaultObj {

	private static final long serialVersionUID = -3424337477830028396L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	/** Id do taxista */
	private String id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
