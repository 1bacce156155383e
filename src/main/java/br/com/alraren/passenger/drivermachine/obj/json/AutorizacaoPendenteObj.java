package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Pedido da corrida pendente de autorização.
 */
public class AutorizacaoPendenteObj extends DefaultObj {

	private static final long serialVersionUID = 5259434907509393874L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	/** Id do cliente */
	private String cliente_id;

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
}
