/*
 * Carries a user id and a card-client id and receives a ClienteCartoesObj.CartaoObj back in
 * response, so it reuses the card type defined elsewhere instead of declaring its own.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteCartoesObj;

public class DesativarCartaoObj extends DefaultObj {

	private static final long serialVersionUID = -2723470920264585607L;

	/* aqui e parecido com o cartao */
	private ClienteCartoesObj.CartaoObj response;

	/**
	 * Both ids are transient, so they are skipped when the object is serialized while response is
	 * kept.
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

	public ClienteCartoesObj.CartaoObj getResponse() {
		return response;
	}

	public void setResponse(ClienteCartoesObj.CartaoObj response) {
		this.response = response;
	}

}
