/*
 * Fetches the passenger's list of scheduled rides from "solicitacao20/listaProgramadasPassageiro".
 * A caller passes a ListaCorridasAgendadasObj to enviar, which stores it in objeto and then
 * delegates to the base send. prepareToSend builds the request from that object's user_id and
 * cliente_id. prepareToReceive replaces the same field with the Gson-parsed reply and returns it.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.ListaCorridasAgendadasObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CorridasAgendadasService extends CoreCommJ {

	/**
	 * Holds the request object until the reply arrives and the parsed list afterwards;
	 * prepareToSend dereferences it, so it must be set first.
	 */
	private ListaCorridasAgendadasObj objeto;

	private static final String URL 		  = "solicitacao20/listaProgramadasPassageiro";
	private static final String USER_ID 	  = "user_id";
	private static final String CLIENTE_ID    = "cliente_id";

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public CorridasAgendadasService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();

		objeto = gson.fromJson(response, ListaCorridasAgendadasObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> vparams = new HashMap<>();

		// Both ids are added unconditionally, whatever their values.
		addParam(vparams, USER_ID, objeto.getUser_id());
		addParam(vparams, CLIENTE_ID, objeto.getCliente_id());

		return vparams;
	}

	public boolean enviar(DefaultObj objeto) {

		// The cast throws ClassCastException for any other DefaultObj subtype, and the field is
		// set before the base send because prepareToSend reads it.
		this.objeto = (ListaCorridasAgendadasObj) objeto;

		return super.enviar();
	}
}
