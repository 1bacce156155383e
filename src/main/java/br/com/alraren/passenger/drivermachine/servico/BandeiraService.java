/*
 * Fetches the card brands accepted for vouchers from bandeira/bandeirasVoucher and parses the
 * reply into a BandeiraObj. No request parameters are built: prepareToSend returns null, and the
 * object given to enviar is only stored, then replaced by the parsed reply.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.BandeiraObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

/**
 * Serviço para obter as bandeiras aceitas em voucher
 */
public class BandeiraService extends CoreCommJ {
	private static final String URL = "bandeira/bandeirasVoucher";
	/**
	 * Typed as DefaultObj, so enviar accepts any object without a cast.
	 */
	private DefaultObj objeto;

	public BandeiraService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		setShowProgress(false);
		setShowError(false);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		objeto = gson.fromJson(response, BandeiraObj.class);
		return objeto;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = objeto;
		return super.enviar();
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		return null;
	}

}
