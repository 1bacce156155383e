/*
 * Cancels a ride from the passenger side through solicitacao/cancelamento, the same endpoint
 * CancelarCorridaTaxiService uses. The passenger version identifies the caller by cliente_id and
 * adds two flags, whether the cancellation fee was seen and whether the cancellation message was
 * confirmed, alongside the ride id and the reason. enviar stores the request object for
 * prepareToSend, and prepareToReceive replaces it with the parsed reply.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.CancelarCorridaPassageiroObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serviço para cancelar uma corrida na visão do passageiro
 */
public class CancelarCorridaPassageiroService extends CoreCommJ {

	private static final String URL = "solicitacao/cancelamento";
	
	private static final String USER_ID = "user_id";
	private static final String CLIENTE_ID = "cliente_id";
	/**
	 * The ride id is sent under the plain key id.
	 */
	private static final String SOLICITACAO_ID = "id";
	private static final String MOTIVO_CANCELAMENTO_ID = "motivo_cancelamento_id";
	private static final String VISUALIZOU_TAXA_CANCELAMENTO = "visualizou_taxa_cancelamento";
	private static final String CONFIRMOU_MENSAGEM_CANCELAMENTO = "confirmou_mensagem_cancelamento";

	private CancelarCorridaPassageiroObj objeto;

	public CancelarCorridaPassageiroService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		objeto = gson.fromJson(response, CancelarCorridaPassageiroObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> params = new HashMap<String, Object>();
		addParam(params, USER_ID, objeto.getUser_id());
		addParam(params, CLIENTE_ID, objeto.getCliente_id());
		addParam(params, SOLICITACAO_ID, objeto.getId());
		addParam(params, MOTIVO_CANCELAMENTO_ID,
				objeto.getMotivo_cancelamento_id());
		// Both flags are sent unchanged from the object's getters; the keys use underscores while
		// the getters are camel case, so renaming one side does not rename the other.
		addParam(params, VISUALIZOU_TAXA_CANCELAMENTO,
				objeto.getVisualizouTaxaCancelamento());
		addParam(params, CONFIRMOU_MENSAGEM_CANCELAMENTO,
				objeto.getConfirmouMensagemCancelamento());
		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (CancelarCorridaPassageiroObj) objeto;
		return super.enviar();
	}
}
