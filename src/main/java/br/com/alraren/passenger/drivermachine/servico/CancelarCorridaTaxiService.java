/*
 * Cancels a ride from the driver side at solicitacao/cancelamento, the same endpoint as the
 * passenger cancellation. The two differ only in their parameters: this one sends taxista_id where
 * the passenger version sends cliente_id, and it has no fee or confirmation flags. The
 * CancelarCorridaTaxiObj given to enviar supplies user_id, taxista_id, the ride id and the
 * cancellation reason id; the parsed reply then replaces it.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.CancelarCorridaTaxiObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serviço para cancelar uma corrida na visão do taxista
 */
public class CancelarCorridaTaxiService extends CoreCommJ {

	private static final String URL = "solicitacao/cancelamento";
	
	private static final String USER_ID = "user_id";
	/**
	 * The constant TAXI_ID maps to the key taxista_id, the value that marks this as a driver-side
	 * cancellation.
	 */
	private static final String TAXI_ID = "taxista_id";
	private static final String SOLICITACAO_ID = "id";
	private static final String MOTIVO_CANCELAMENTO_ID = "motivo_cancelamento_id";

	private CancelarCorridaTaxiObj objeto;

	public CancelarCorridaTaxiService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		objeto = gson.fromJson(response, CancelarCorridaTaxiObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> params = new HashMap<String, Object>();
		addParam(params, USER_ID, objeto.getUser_id());
		addParam(params, TAXI_ID, objeto.getTaxista_id());
		addParam(params, SOLICITACAO_ID, objeto.getId());
		addParam(params, MOTIVO_CANCELAMENTO_ID, objeto.getMotivo_cancelamento_id());

		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (CancelarCorridaTaxiObj) objeto;
		return super.enviar();
	}
}
