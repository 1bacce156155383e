/*
 * Submits a rating of the driver to solicitacao/avaliacaoTaxista, sending user_id and the
 * solicitacao serialized as JSON text from the object handed to enviar. The reply is parsed into
 * an AvaliarTaxistaObj that replaces the stored request.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.AvaliarTaxistaObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AvaliarTaxistaService extends CoreCommJ {

	private static final String URL = "solicitacao/avaliacaoTaxista";
	static private final String USER_ID = "user_id";
	static private final String SOLICITACAO = "solicitacao";

	private AvaliarTaxistaObj objeto;

	public AvaliarTaxistaService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, false);
		// Switches off both the progress and the error display flags of the base class, while most
		// services here only turn progress on.
		setShowProgress(false);
		setShowError(false);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		objeto = gson.fromJson(response, AvaliarTaxistaObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Gson gson = new Gson();

		Map<String, Object> params = new HashMap<String, Object>();
		addParam(params, USER_ID, objeto.getUser_id());
		addParam(params, SOLICITACAO, gson.toJson(objeto.getSolicitacao()));

		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (AvaliarTaxistaObj) objeto;
		return super.enviar();
	}
}
