/*
 * Requests the details of one ride from "solicitacao20", sending user_id, cliente_id and the ride
 * id. prepareToSend builds these parameters and copies the three ids into c_id, u_id and s_id.
 * prepareToReceive writes them back onto the Gson-parsed object, because parsing replaces objeto.
 * As a result, the returned object's ids are the ones that were sent, not whatever the reply
 * holds, and prepareToSend must have run on the same instance first.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DetalhesCorridaClienteService extends CoreCommJ {

	private DetalhesCorridaClienteObj objeto;

	private static final String URL_DETALHES    = "solicitacao20";
	private static final String USER_ID 		= "user_id";
	private static final String CLIENTE_ID 		= "cliente_id";
	private static final String SOLICITACAO_ID  = "id";

	/**
	 * c_id, u_id and s_id keep the request's ids across the reply, since objeto itself is replaced
	 * by the parse.
	 */
	private String c_id;

	private String u_id;

	private String s_id;

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public DetalhesCorridaClienteService(Context ctx, ICallback callback) {
		super(ctx, callback, URL_DETALHES, true);

		setShowProgress(false);
		setShowError(false);
	}

	@Override
	protected Serializable prepareToReceive(String response) {

		Gson g = new Gson();

		objeto = g.fromJson(response, DetalhesCorridaClienteObj.class);

		// The parsed object's own getResponse value is passed to setStaticResponse before the sent
		// ids are restored onto it.
		objeto.setStaticResponse(objeto.getResponse());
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

		// The ids are cached at send time, so the values restored later are exactly those put in
		// the request.
		c_id = objeto.getCliente_id();
		u_id = objeto.getUser_id();
		s_id = objeto.getId();

		return vparams;
	}

	public boolean enviar(DefaultObj objeto) {
		// The cast requires a DetalhesCorridaClienteObj; its ids feed the parameters and the
		// cached fields.
		this.objeto = (DetalhesCorridaClienteObj) objeto;
		return super.enviar();
	}
}
