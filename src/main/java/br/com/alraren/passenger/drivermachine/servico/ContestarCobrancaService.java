/*
 * Contests a charge on a ride through solicitacao/contestarCobranca. prepareToSend mixes two
 * sources: the user_id value is the token loaded from FcmConfigObj and versao is the app version,
 * while the ride id, client id and reason come from the ContestarCobrancaObj stored by enviar. The
 * parsed reply then replaces that stored object.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.ContestarCobrancaObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serviço usado para contestar uma cobrança de uma solicitação
 */
public class ContestarCobrancaService extends CoreCommJ {

	private static final String URL = "solicitacao/contestarCobranca";
	
	private static final String USER_ID = "user_id";
	private static final String VERSAO = "versao";
	private static final String SOLICITACAO_ID = "id";
	private static final String CLIENTE_ID = "cliente_id";
	private static final String MOTIVO = "motivo";

	private ContestarCobrancaObj objeto;

	public ContestarCobrancaService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		objeto = gson.fromJson(response, ContestarCobrancaObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
        // Loaded from ctx on each send, so the token used is the one saved at that moment.
        FcmConfigObj fcmObj = FcmConfigObj.carregar(ctx);

        Map<String, Object> params = new HashMap<String, Object>();
		addParam(params, USER_ID, fcmObj.getToken());
		addParam(params, VERSAO, ManagerUtil.getAppVersion(ctx));
		// The ride id is sent under the key id, read from getSolicitacao_id.
		addParam(params, SOLICITACAO_ID, objeto.getSolicitacao_id());
		addParam(params, CLIENTE_ID, objeto.getCliente_id());
		addParam(params, MOTIVO, objeto.getMotivo());
		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (ContestarCobrancaObj) objeto;
		return super.enviar();
	}
}
