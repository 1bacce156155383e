/*
 * Looks up a driver's registration at taxista/pesquisa, sending user_id and the driver id taken
 * from the BuscarCadastroTaxistaObj passed to enviar. prepareToReceive parses the reply into the
 * same type and stores it in objeto, replacing the request. The progress text is overridden with
 * the carregandoDados string resource.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.BuscarCadastroTaxistaObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BuscarCadastroTaxistaService extends CoreCommJ {

	private static final String URL = "taxista/pesquisa";
	
	private static final String USER_ID = "user_id";
	/**
	 * The driver id is sent under the plain key id, not a driver-specific name.
	 */
	private static final String TAXISTA = "id";

	private BuscarCadastroTaxistaObj objeto;

	public BuscarCadastroTaxistaService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		setShowProgress(true);
	}

	@Override
	protected String getProgressMessage() {
		// Read through ctx on each call, so the text follows the current resource configuration,
		// such as the locale.
		return ctx.getResources().getString(R.string.carregandoDados);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		objeto = gson.fromJson(response, BuscarCadastroTaxistaObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> params = new HashMap<String, Object>();

		addParam(params, USER_ID, objeto.getUser_id());
		addParam(params, TAXISTA, objeto.getId());

		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (BuscarCadastroTaxistaObj) objeto;
		return super.enviar();
	}
}
