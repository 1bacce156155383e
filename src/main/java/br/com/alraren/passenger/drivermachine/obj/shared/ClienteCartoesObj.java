/*
 * Keeps the client's cards in one lazily loaded instance for the whole process. The instance is
 * saved as Gson JSON under its own key in the UFSavedObj.SHARED_NAME preferences, the same file
 * ClienteSetupObj uses. ClienteSetupObj.carregarFromLoginObj replaces the whole array and saves it
 * after each login.
 */
package br.com.alraren.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Cartões de crédito cadastrados pelo cliente, guardados em JSON.
 */
public class ClienteCartoesObj {

	private static final String FIELD_JSON = "ClienteCartoes_json";
	/**
	 * Set on the first carregar and reused afterwards. The preferences are never reread while the
	 * process lives.
	 */
	private static ClienteCartoesObj instance;
	/**
	 * Gson runs this initializer through the no-arg constructor. An empty "{}" load or a stored
	 * value without a cartoes key therefore leaves an empty array, not null.
	 */
	private CartaoObj[] cartoes = new CartaoObj[0];

	private ClienteCartoesObj() {
	}

	public void salvar(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(FIELD_JSON, new Gson().toJson(this));
		edit.commit();
	}

	public static ClienteCartoesObj carregar(Context ctx) {
		if (instance == null) {
			SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
			// Falls back to "{}" when nothing is stored, which yields an instance with no cards.
			instance = new Gson().fromJson(pref.getString(FIELD_JSON, "{}"), ClienteCartoesObj.class);
		}
		return instance;
	}

	public CartaoObj[] getCartoes() {
		return cartoes;
	}

	public void setCartoes(CartaoObj[] cartoes) {
		this.cartoes = cartoes;
	}

	/**
	 * Um cartão do cliente, como o servidor o devolve (número já mascarado).
	 */
	public static class CartaoObj implements Serializable {

		private static final long serialVersionUID = 3061577285093742216L;
		/**
		 * This holds the card number in the masked form the server sends, not the full number.
		 */
		private String numero_cartao;
		private String bandeira;
		private Boolean principal;

		public String getNumero_cartao() {
			return numero_cartao;
		}

		public String getBandeira() {
			return bandeira;
		}

		public Boolean getPrincipal() {
			return principal;
		}
	}
}
