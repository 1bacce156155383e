/*
 * Cancels a scheduled ride by posting user_id, cliente_id and the ride id to
 * "solicitacao/cancelamentoProgramada". enviar stores an ExcluirAgendamentoObj, prepareToSend
 * turns its three ids into parameters, and prepareToReceive replaces the field with the parsed
 * reply. Progress display is enabled, with its text taken from a string resource.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.ExcluirAgendamentoObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ExcluirAgendamentoService extends CoreCommJ {

	private ExcluirAgendamentoObj objeto;

	private static final String URL 		  = "solicitacao/cancelamentoProgramada";
	private static final String ID      	  = "id";
	private static final String USER_ID 	  = "user_id";
	private static final String CLIENTE_ID    = "cliente_id";

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public ExcluirAgendamentoService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected String getProgressMessage() {
		// The text shown while the cancellation runs comes from the exclusaoAgendamento resource.
		return ctx.getResources().getString(R.string.exclusaoAgendamento);
	}

	@Override
	protected Serializable prepareToReceive(String response) {

		Gson g = new Gson();

		objeto = g.fromJson(response, ExcluirAgendamentoObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> vparams = new HashMap<>();

		addParam(vparams, USER_ID, objeto.getUser_id());
		addParam(vparams, CLIENTE_ID, objeto.getCliente_id());
		// The scheduled ride to cancel is identified by the object's id under the plain key "id".
		addParam(vparams, ID, objeto.getId());

		return vparams;
	}

	public boolean enviar(DefaultObj objeto) {

		// Any object that is not an ExcluirAgendamentoObj throws here; the stored object is what
		// prepareToSend dereferences.
		this.objeto = (ExcluirAgendamentoObj) objeto;

		return super.enviar();
	}

}
