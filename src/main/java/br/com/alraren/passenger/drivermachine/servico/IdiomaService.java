/*
 * Downloads language data from "idioma" with no request parameters and parses the reply into an
 * IdiomaObj. Progress display is enabled.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.IdiomaObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class IdiomaService extends CoreCommJ {
	
	/**
	 * Typed as DefaultObj, so it can hold both the object given to enviar and the parsed
	 * IdiomaObj.
	 */
	private DefaultObj objeto;
	
	private static final String URL_IDIOMA    = "idioma";

	 /***************************************************************************************
		*
		* 		Construtor
		*
		 **************************************************************************************/

	public IdiomaService(Context ctx, ICallback callback) {
		super(ctx, callback, URL_IDIOMA, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {

		Gson g = new Gson();

		// The parsed IdiomaObj replaces whatever enviar stored, and it is what callers receive.
		objeto = g.fromJson(response, IdiomaObj.class);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		// Returns null rather than a map, since this request sends no parameters.
		return null;
	}

	public boolean enviar(DefaultObj objeto) {

		// The object passed in is not read by this class.
		this.objeto = objeto;

		return super.enviar();
	}
}
