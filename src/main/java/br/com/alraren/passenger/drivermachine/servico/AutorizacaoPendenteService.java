/*
 * Queries solicitacao/pendenteAutorizacao for a client's pending authorization, sending user_id
 * and cliente_id from the AutorizacaoPendenteObj given to enviar. The response is parsed as a
 * DetalhesCorridaClienteObj into the separate field obj, so objeto keeps the request data after
 * the reply, unlike the services that overwrite a single field.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.AutorizacaoPendenteObj;
import br.com.alraren.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AutorizacaoPendenteService extends CoreCommJ {

	private static final String URL = "solicitacao/pendenteAutorizacao";
	
	private static final String USER_ID = "user_id";
	private static final String CLIENTE_ID = "cliente_id";

	private AutorizacaoPendenteObj objeto;
	/**
	 * Holds the parsed reply; its type differs from the request type, which is why two fields are
	 * kept.
	 */
	private DetalhesCorridaClienteObj obj;

	public AutorizacaoPendenteService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		// The object handed back is the ride-details type, so the caller receives a
		// DetalhesCorridaClienteObj rather than an AutorizacaoPendenteObj.
		obj = gson.fromJson(response, DetalhesCorridaClienteObj.class);
		return obj;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> params = new HashMap<String, Object>();

		addParam(params, USER_ID, objeto.getUser_id());
		addParam(params, CLIENTE_ID, objeto.getCliente_id());

		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (AutorizacaoPendenteObj) objeto;
		return super.enviar();
	}
}
