/*
 * Sends a passenger registration object to the "passageiro/cadastro" endpoint and parses the
 * reply. The shared objeto field carries state between calls. enviar stores the outgoing object
 * and stamps it with the app version. prepareToSend then reads that field to build the request
 * parameters, and prepareToReceive overwrites it with the parsed response. enviar must therefore
 * run before prepareToSend.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.TratarPassageiroObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TratarPassageiroService extends CoreCommJ {
	
	private static final String OP = "op";
	private static final String USER_ID = "user_id";
	private static final String CLIENTE = "cliente";
	private static final String SMSCODE = "sms_code";
	private static final String FBACCESSTOKEN = "fb_access_token";
	private static final String TXMSMSTOKEN = "txm_sms_token";
	private static final String VERSAO = "versao";
	private static final String URL_TRATAR_PASSAGEIRO = "passageiro/cadastro";
	
	private TratarPassageiroObj objeto;
	
	public TratarPassageiroService(Context context, ICallback icallback) {
		super(context, icallback, URL_TRATAR_PASSAGEIRO, false);
		setShowProgress(true);
		setShowError(false);
	}

	
	@Override
	protected Serializable prepareToReceive(String response) {
		// Replaces the outgoing object held in objeto with the parsed reply, so its fields are no
		// longer available to prepareToSend.
		objeto = new Gson().fromJson(response, TratarPassageiroObj.class);
		return objeto;
	}
	
	@Override
	protected Map<String, Object> prepareToSend() {
		Gson g = new Gson();
		Map<String, Object> json = new HashMap<String, Object>();
		addParam(json, OP, objeto.getOp());
		addParam(json, USER_ID, objeto.getUser_id());
		// The nested cliente object is sent as one parameter whose value is a JSON string, not as
		// separate fields.
		addParam(json, CLIENTE, g.toJson(objeto.getCliente()));
		addParam(json, SMSCODE, objeto.getSmsCode());
		addParam(json, FBACCESSTOKEN, objeto.getFb_access_token());
		addParam(json, TXMSMSTOKEN, objeto.getTxm_sms_token());
		addParam(json, VERSAO, objeto.getVersao());
		return json;
	}
	
	
	@Override
	public boolean enviar(DefaultObj objEnviar) {
		// Any DefaultObj that is not a TratarPassageiroObj fails this cast with
		// ClassCastException.
		objeto = (TratarPassageiroObj) objEnviar;
		// The version is written into the object itself, so the caller's instance is changed too.
		objeto.setVersao(ManagerUtil.getAppVersion(ctx));
		return super.enviar();
	}
}
