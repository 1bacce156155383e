/*
 * Request for choosing the client's main card. Both fields are transient, so Java serialization
 * skips them.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Escolha do cartão principal.
 */
public class DefinirCartaoPrincipalObj extends DefaultObj {

	private static final long serialVersionUID = -1628680024061062390L;

	/**
	 * After a serialize and deserialize round trip, user_id and cartao_cliente_id come back null.
	 */
	private transient String user_id;
	private transient String cartao_cliente_id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCartao_cliente_id() {
		return cartao_cliente_id;
	}

	public void setCartao_cliente_id(String cartao_cliente_id) {
		this.cartao_cliente_id = cartao_cliente_id;
	}
}
