/*
 * Request for a new password, sent with the login and the device token. The reply text sits in the
 * nested response, which stays null until a reply fills it.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Pedido de nova senha.
 */
public class EsqueciSenhaObj extends DefaultObj {

	private static final long serialVersionUID = -3692030070762553288L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	private String login;
	private EsqueciSenhaJson response;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public EsqueciSenhaJson getResponse() {
		return response;
	}

	/**
	 * An inner class, so every instance is tied to an outer EsqueciSenhaObj.
	 */
	public class EsqueciSenhaJson {

		private String mensagem;

		public String getMensagem() {
			return mensagem;
		}
	}
}
