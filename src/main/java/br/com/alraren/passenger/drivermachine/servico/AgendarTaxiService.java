/*
 * Sends a new ride request to solicitacao20/nova and parses the reply into an AgendarTaxiObj.
 * enviar keeps the caller's object in objeto before calling the base enviar, because prepareToSend
 * builds the user_id, versao and solicitacao parameters from it; without that step objeto would be
 * null there. The reply parsed in prepareToReceive replaces objeto.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.AgendarTaxiObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AgendarTaxiService extends CoreCommJ {

	private static final String URL_SOLICITAR_TAXI = "solicitacao20/nova";

	private static final String USER_ID = "user_id";
	private static final String VERSAO = "versao";
	private static final String SOLICITACAO = "solicitacao";

	private AgendarTaxiObj objeto;

	public AgendarTaxiService(Context ctx, ICallback callback) {
		super(ctx, callback, URL_SOLICITAR_TAXI, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		objeto = gson.fromJson(response, AgendarTaxiObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Gson gson = new Gson();

		Map<String, Object> params = new HashMap<String, Object>();
		addParam(params, USER_ID, objeto.getUser_id());
		// Here versao comes from the caller's object, whereas ConfiguracaoService reads it from
		// the installed app version.
		addParam(params, VERSAO, objeto.getVersao());
		addParam(params, SOLICITACAO, gson.toJson(objeto.getSolicitacao()));

		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (AgendarTaxiObj) objeto;
		return super.enviar();
	}
}
