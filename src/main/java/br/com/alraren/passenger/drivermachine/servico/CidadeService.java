/*
 * Supplies the list of cities for a state id (uf_id), using a per-state cache in CidadeSavedObj
 * before going to the network. enviar first loads the saved JSON for the state; when it parses and
 * reports success, the callback receives it directly and no request is sent. Otherwise the base
 * request runs, and prepareToReceive saves the raw reply for that state on success or deletes the
 * saved entry on failure, so a failed answer is not kept for a later call.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.CidadeObj;
import br.com.alraren.passenger.drivermachine.obj.shared.CidadeSavedObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serviço para buscar as cidades de acordo com um UF
 */
public class CidadeService extends CoreCommJ {

	private static final String URL_CIDADE = "cidade";

	private static final String UF_ID = "uf_id";

	private CidadeObj objeto;
	/**
	 * Kept apart from objeto because objeto is replaced by the parsed reply before
	 * prepareToReceive uses the id to find the cache entry.
	 */
	private String ufID;

	public CidadeService(Context ctx, ICallback callback) {
		super(ctx, callback, URL_CIDADE, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		objeto = gson.fromJson(response, CidadeObj.class);

		CidadeSavedObj savedObj = CidadeSavedObj.carregar(ctx, ufID);
		if (objeto.isSuccess()) {
			// Store list of cities in the saved object
			savedObj.setCidadeJson(response);
			savedObj.salvar(ctx);
		} else {
			savedObj.apagar(ctx);
		}

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> params = new HashMap<String, Object>();
		addParam(params, UF_ID, objeto.getUf_id());
		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (CidadeObj) objeto;
		ufID = this.objeto.getUf_id();

		// Check if there are saved data
		
		String jsonCidades = CidadeSavedObj.carregar(ctx, this.objeto.getUf_id()).getCidadeJson();
		if (!Util.ehVazio(jsonCidades)) {
			Gson gson = new Gson();
			try {
				this.objeto = gson.fromJson(jsonCidades, CidadeObj.class);
				// A cached list is served only when it reports success and the callback is an
				// ICallback; the first callback argument is null, and returning true reports the
				// call as handled without a request.
				if (this.objeto.isSuccess() && callback instanceof ICallback) {
					((ICallback)callback).callback(null, this.objeto);
					return true;
				}
			} catch (Exception e) {
				// Do nothing... fall back to do an actual request
			}
		}
		
		// Reached when nothing is saved, or when the saved list did not parse or did not report
		// success; the fetched reply then refreshes the cache in prepareToReceive.
		return super.enviar();
	}
}
