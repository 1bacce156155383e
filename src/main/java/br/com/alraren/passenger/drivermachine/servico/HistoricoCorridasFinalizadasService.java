/*
 * Fetches the finished-ride history from "solicitacao/historico" for a user_id and cliente_id.
 * enviar stores a HistoricoCorridasFinalizadasObj, prepareToSend reads the two ids from it, and
 * prepareToReceive replaces it with the parsed history. Progress display is on.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.HistoricoCorridasFinalizadasObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HistoricoCorridasFinalizadasService extends CoreCommJ {

	/**
	 * The request object before the reply, the parsed history after.
	 */
	private HistoricoCorridasFinalizadasObj objeto;

	private static final String URL 		  = "solicitacao/historico";
	private static final String USER_ID 	  = "user_id";
	private static final String CLIENTE_ID    = "cliente_id";

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public HistoricoCorridasFinalizadasService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {

		Gson g = new Gson();

		objeto = g.fromJson(response, HistoricoCorridasFinalizadasObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> vparams = new HashMap<>();

		// Both ids are sent unconditionally.
		addParam(vparams, USER_ID, objeto.getUser_id());
		addParam(vparams, CLIENTE_ID, objeto.getCliente_id());

		return vparams;
	}

	public boolean enviar(DefaultObj objeto) {
		// The cast rejects any other DefaultObj subtype, and the field is set before the base send
		// because prepareToSend needs it.
		this.objeto = (HistoricoCorridasFinalizadasObj) objeto;
		return super.enviar();
	}
}
