/*
 * Deactivates a stored card by posting user_id and cartao_cliente_id to "cartao/desativar". The
 * object given to enviar becomes objeto. prepareToSend reads it to build the parameters, and
 * prepareToReceive reads its card id before replacing it with the parsed reply. Progress and error
 * display are both switched off in the constructor.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.DesativarCartaoObj;
import br.com.alraren.passenger.drivermachine.servico.core.BaseCallback;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DesativarCartaoService extends CoreCommJ {

	private DesativarCartaoObj objeto;

	private static final String URL 		  = "cartao/desativar";
	private static final String USER_ID 	  = "user_id";
	private static final String CARTAO_CLIENTE_ID = "cartao_cliente_id";

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public DesativarCartaoService(Context ctx, BaseCallback callback) {
		super(ctx, callback, URL, false);
		
		setShowProgress(false);
		setShowError(false);
	}

	
	@Override
	protected Serializable prepareToReceive(String response) {
		
		Gson g = new Gson();
		
		// The request's card id is saved here and set on the new object, so callers can tell which
		// card the reply refers to even though the Gson result replaced objeto.
		String id = objeto.getCartao_cliente_id();

		objeto = g.fromJson(response, DesativarCartaoObj.class);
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
		// Storing the cast object first is required; both prepare methods dereference the field.
		this.objeto = (DesativarCartaoObj) objeto;
		return super.enviar();
	}
}
