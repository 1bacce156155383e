/*
 * Requests a fare estimate from "solicitacao/estimativaValor" using user_id, cidade_id and a
 * distance sent under distancia_metros. enviar stores the EstimativaObj that prepareToSend reads.
 * prepareToReceive replaces it with the Gson-parsed EstimativaObj, and progress display is
 * enabled.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.EstimativaObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serviço depreciado.
 */

@Deprecated
public class EstimativaService extends CoreCommJ {

	/**
	 * Shared by enviar, prepareToSend and prepareToReceive: first the request, then the parsed
	 * estimate.
	 */
	private EstimativaObj objeto;

	private static final String URL 		  = "solicitacao/estimativaValor";
	private static final String USER_ID 	  = "user_id";
	private static final String CIDADE_ID     = "cidade_id";
	private static final String DISTANCIA     = "distancia_metros";

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public EstimativaService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {

		Gson g = new Gson();

		objeto = g.fromJson(response, EstimativaObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> vparams = new HashMap<>();

		addParam(vparams, USER_ID, objeto.getUser_id());
		addParam(vparams, CIDADE_ID, objeto.getCidade_id());
		// The key names the unit as metres, so getDistancia_metros must supply a distance in
		// metres.
		addParam(vparams, DISTANCIA, objeto.getDistancia_metros());

		return vparams;
	}

	public boolean enviar(DefaultObj objeto) {
		// The cast requires an EstimativaObj, and the field must be set before sending.
		this.objeto = (EstimativaObj) objeto;
		return super.enviar();
	}
}
