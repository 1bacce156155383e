/*
 * Fetches the driver details for a ride from "solicitacao/detalhesTaxista" using user_id,
 * cliente_id and the ride id. The object given to enviar is read by prepareToSend, which also
 * caches its three ids. prepareToReceive then parses the reply into a new DetalhesTaxistaObj and
 * overwrites its ids with those cached values. Unlike the ride-details service, this one shows
 * progress and leaves the error setting at the base default.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.DetalhesTaxistaObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DetalhesTaxistaService extends CoreCommJ {

	private DetalhesTaxistaObj objeto;

	private static final String URL_DETALHES    = "solicitacao/detalhesTaxista";
	private static final String USER_ID 		= "user_id";
	private static final String CLIENTE_ID 		= "cliente_id";
	private static final String SOLICITACAO_ID  = "id";

	/**
	 * These three fields survive the replacement of objeto by the parsed reply; they are filled
	 * only in prepareToSend.
	 */
	private String c_id;

	private String u_id;

	private String s_id;

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public DetalhesTaxistaService(Context ctx, ICallback callback) {
		super(ctx, callback, URL_DETALHES, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {

		Gson g = new Gson();

		objeto = g.fromJson(response, DetalhesTaxistaObj.class);

		// The ids sent take precedence: whatever the JSON carries in these fields is overwritten
		// by the cached values.
		objeto.setCliente_id(c_id);
		objeto.setId(s_id);
		objeto.setUser_id(u_id);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> vparams = new HashMap<>();

		addParam(vparams, USER_ID, objeto.getUser_id());
		addParam(vparams, CLIENTE_ID, objeto.getCliente_id());
		addParam(vparams, SOLICITACAO_ID, objeto.getId());

		// The ids are captured from the same object the parameters came from, so request and
		// result stay paired.
		c_id = objeto.getCliente_id();
		u_id = objeto.getUser_id();
		s_id = objeto.getId();

		return vparams;
	}

	public boolean enviar(DefaultObj objeto) {
		// Any DefaultObj that is not a DetalhesTaxistaObj throws on this cast.
		this.objeto = (DetalhesTaxistaObj) objeto;
		return super.enviar();
	}
}
