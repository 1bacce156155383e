/*
 * Supplies the "uf" list and keeps the last successful JSON reply in UFSavedObj. enviar first
 * tries that saved JSON. If it parses, reports success and the callback is an ICallback, the
 * callback gets it directly and no request is sent. Otherwise the request goes out, and
 * prepareToReceive saves the new reply or deletes the saved copy.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.UFObj;
import br.com.alraren.passenger.drivermachine.obj.shared.UFSavedObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class UFService extends CoreCommJ {
	
	private static final String URL = "uf";
	private DefaultObj objeto;
	
	public UFService(Context context, ICallback icallback) {
		super(context, icallback, URL, true);
		setShowProgress(false);
		setShowError(false);
	}

	
	@Override
	protected Serializable prepareToReceive(String response) {
		objeto = new Gson().fromJson(response, UFObj.class);
		// The raw response string is what gets stored, so the cache can be re-parsed the same way
		// later.
		setUfInSharedPreference(objeto, response);
		return objeto;
	}
	
	private void setUfInSharedPreference(DefaultObj obj, String response) {
		UFSavedObj ufObj = UFSavedObj.carregar(ctx);
		// A failed reply clears the saved copy, so a later enviar must go to the network.
		if (obj.isSuccess())
		{
			ufObj.setUfJson(response);
			ufObj.salvar(ctx);
		}
		else
			ufObj.apagar(ctx);
	}
	
	@Override
	protected Map<String, Object> prepareToSend() {
		// The request carries no parameters.
		return null;
	}
	
	
	@Override
	public boolean enviar(DefaultObj objEnviar) {
		objeto = objEnviar;
		UFSavedObj ufObj = UFSavedObj.carregar(ctx);
		String json = ufObj.getUfJson();
		
		if (!Util.ehVazio(json))
		{
			Gson g = new Gson();
			try {
				objeto = g.fromJson(json, UFObj.class);
				if (objeto.isSuccess()) {
					// Only an ICallback can be served from the saved copy; an ICallback2 or other
					// callback always triggers the network call.
					if (callback instanceof ICallback) {
						((ICallback) callback).callback(null, objeto);
						return true;
					}
				}
			}  catch (Exception e) {
				
			}
		}
		
		return super.enviar();
	}
}
