/*
 * Posts the acceptance of a ride's finalization to solicitacao/aceitarFinalizacao and parses the
 * reply. enviar stores the request object in objeto before calling the base enviar, because
 * prepareToSend reads user_id and the solicitacao from that field and would find it null
 * otherwise. prepareToReceive parses the response into a new AceitarFinalizacaoObj and overwrites
 * the same field, so once a reply arrives the request data is no longer held.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.AceitarFinalizacaoObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AceitarFinalizacaoService extends CoreCommJ {

	private static final String URL = "solicitacao/aceitarFinalizacao";
	
	private static final String USER_ID = "user_id";
	private static final String SOLICITACAO = "solicitacao";

	private AceitarFinalizacaoObj objeto;

	public AceitarFinalizacaoService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		objeto = gson.fromJson(response, AceitarFinalizacaoObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Gson gson = new Gson();

		Map<String, Object> params = new HashMap<String, Object>();

		addParam(params, USER_ID, objeto.getUser_id());
		// The nested solicitacao goes as one JSON text value, while user_id is added as-is.
		addParam(params, SOLICITACAO, gson.toJson(objeto.getSolicitacao()));

		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (AceitarFinalizacaoObj) objeto;
		return super.enviar();
	}
}
