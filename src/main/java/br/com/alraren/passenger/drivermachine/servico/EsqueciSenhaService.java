/*
 * Starts password recovery by posting user_id and login to "passageiro/esqueci". enviar stores the
 * EsqueciSenhaObj that prepareToSend reads. prepareToReceive replaces it with the Gson-parsed
 * reply of the same type and returns it. Progress display is turned on.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.EsqueciSenhaObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EsqueciSenhaService extends CoreCommJ {

	/**
	 * Request object until the reply arrives, then the parsed reply.
	 */
	private EsqueciSenhaObj objeto;

	private static final String URL_ESQUECI   = "passageiro/esqueci";
	private static final String USER_ID 	  = "user_id";
	private static final String LOGIN    	  = "login";

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public EsqueciSenhaService(Context ctx, ICallback callback) {
		super(ctx, callback, URL_ESQUECI, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {

		Gson g = new Gson();

		objeto = g.fromJson(response, EsqueciSenhaObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> vparams = new HashMap<>();

		// Both values are sent as they are, with no emptiness check.
		addParam(vparams, USER_ID, objeto.getUser_id());
		addParam(vparams, LOGIN, objeto.getLogin());

		return vparams;
	}

	public boolean enviar(DefaultObj objeto) {
		// The object must be stored before the base send, since prepareToSend reads it; the cast
		// rejects other types.
		this.objeto = (EsqueciSenhaObj) objeto;
		return super.enviar();
	}
}
