/*
 * Loads the passenger configuration from configuracao/passageiro, sending user_id, cliente_id and
 * the lat and lng position from the BandeiraConfiguracaoObj passed to enviar, plus the installed
 * app version. The reply is parsed into a BandeiraConfiguracaoObj that replaces the stored
 * request. Besides the progress display, the constructor turns on the base class's forced-retry
 * setting.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConfiguracaoService extends CoreCommJ {

	private static final String URL = "configuracao/passageiro";
	private static final String USER_ID = "user_id";
	private static final String CLIENTE_ID = "cliente_id";
	private static final String VERSAO = "versao";
	private static final String LAT = "lat";
	private static final String LNG = "lng";

	private BandeiraConfiguracaoObj objeto;

	public ConfiguracaoService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		super.setForceRetry(true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		objeto = gson.fromJson(response, BandeiraConfiguracaoObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> params = new HashMap<String, Object>();
		addParam(params, USER_ID, objeto.getUser_id());
		addParam(params, CLIENTE_ID, objeto.getCliente_id());
		addParam(params, LAT, objeto.getLat());
		addParam(params, LNG, objeto.getLng());
		// The version is read from the running app through ManagerUtil, not from the request
		// object, so callers need not set it.
		addParam(params, VERSAO, ManagerUtil.getAppVersion(ctx));

		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (BandeiraConfiguracaoObj) objeto;
		return super.enviar();
	}
}
