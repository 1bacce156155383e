/*
 * Sets a stored card as the main one by posting user_id and cartao_cliente_id to
 * "cartao/definirPrincipal". enviar stores the DefinirCartaoPrincipalObj that both prepareToSend
 * and prepareToReceive read, so it has to come first. The constructor takes a BaseCallback, passes
 * false as the last base argument, and turns off progress and error display.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.DefinirCartaoPrincipalObj;
import br.com.alraren.passenger.drivermachine.servico.core.BaseCallback;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DefinirCartaoPrincipalService extends CoreCommJ {

	private DefinirCartaoPrincipalObj objeto;

	private static final String URL 		  = "cartao/definirPrincipal";
	private static final String USER_ID 	  = "user_id";
	private static final String CARTAO_CLIENTE_ID = "cartao_cliente_id";

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public DefinirCartaoPrincipalService(Context ctx, BaseCallback callback) {
		super(ctx, callback, URL, false);
		
		setShowProgress(false);
		setShowError(false);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		
		Gson g = new Gson();
		
		// The card id is read before parsing, because parsing replaces objeto. Writing it back
		// means the result always carries the id that was sent: with 42 sent, the result reports
		// 42 whatever the JSON holds for that field.
		String id = objeto.getCartao_cliente_id();

		objeto = g.fromJson(response, DefinirCartaoPrincipalObj.class);
		objeto.setCartao_cliente_id(id);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> vparams = new HashMap<>();

		addParam(vparams, USER_ID, objeto.getUser_id());
		addParam(vparams, CARTAO_CLIENTE_ID, objeto.getCartao_cliente_id());

		return vparams;
	}

	public boolean enviar(DefaultObj objeto) {
		// The cast requires a DefinirCartaoPrincipalObj; the stored object supplies the request
		// parameters and the card id kept across the reply.
		this.objeto = (DefinirCartaoPrincipalObj) objeto;
		return super.enviar();
	}
}
