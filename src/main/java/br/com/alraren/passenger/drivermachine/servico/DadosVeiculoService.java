/*
 * Looks up vehicle data at "veiculo/pesquisa". enviar stores a DadosVeiculoObj in objeto, the
 * field that both overridden methods share. prepareToSend always sends user_id and adds the plate
 * and driver id only when they are present. prepareToReceive overwrites objeto with the
 * Gson-parsed DadosVeiculoObj. The constructor passes false to both setShowProgress and
 * setShowError.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.DadosVeiculoObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DadosVeiculoService extends CoreCommJ {

	private DadosVeiculoObj objeto;

	private static final String URL 		  = "veiculo/pesquisa";
	private static final String USER_ID 	  = "user_id";
	private static final String PLACA         = "placa";
	private static final String TAXISTA_ID    = "taxista_id";

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public DadosVeiculoService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);

		setShowProgress(false);
		setShowError(false);
	}
	
	@Override
	protected String getProgressMessage() {
		// The progress text comes from the dadosVeiculo string resource, read through the base
		// class's ctx.
		return ctx.getResources().getString(R.string.dadosVeiculo);
	}

	@Override
	protected Serializable prepareToReceive(String response) {

		Gson g = new Gson();

		objeto = g.fromJson(response, DadosVeiculoObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> vparams = new HashMap<>();

		addParam(vparams, USER_ID, objeto.getUser_id());

		// Optional keys are filtered with Util.ehVazio. For example, with a plate set and a
		// taxista_id that ehVazio rejects, the map holds only user_id and placa.
		if (!Util.ehVazio(objeto.getPlaca())) {
			addParam(vparams, PLACA, objeto.getPlaca());
		}

		if (!Util.ehVazio(objeto.getTaxista_id())) {
			addParam(vparams, TAXISTA_ID, objeto.getTaxista_id());
		}

		return vparams;
	}

	public boolean enviar(DefaultObj objeto) {
		// Must run before the send, since prepareToSend reads the stored object; any other
		// DefaultObj subtype fails the cast.
		this.objeto = (DadosVeiculoObj) objeto;
		return super.enviar();
	}
}
