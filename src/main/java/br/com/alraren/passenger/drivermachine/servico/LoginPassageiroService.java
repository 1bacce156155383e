/*
 * Sends the passenger's login to "passageiro/login20". enviar takes the caller's LoginObj, fills
 * in the device model, app version, OS version and network operator name, and then starts the
 * request. prepareToSend copies the credentials, the Facebook access token and those device fields
 * into the parameter map. prepareToReceive parses the reply into a LoginObj, which replaces the
 * stored object and is returned.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;
import android.telephony.TelephonyManager;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.LoginObj;
import br.com.alraren.passenger.drivermachine.servico.core.BaseCallback;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * web service para login do passageiro
 * 
 */
public class LoginPassageiroService extends CoreCommJ {

    private static final String URL_LOGIN = "passageiro/login20";
    private static final String USER_ID = "user_id";
    private static final String LOGIN = "login";
    private static final String SENHA = "senha";
    private static final String VERSAO = "versao";
    private static final String MODELO = "modelo";
    private static final String VERSAO_SO = "versao_so";
    private static final String OPERADORA = "operadora";
    private static final String FBACCESSTOKEN = "fb_access_token";
    /**
     * Request object filled in by enviar, then replaced by the parsed login reply.
     */
    private LoginObj objeto;

    public LoginPassageiroService(Context ctx, BaseCallback callback) {
        super(ctx, callback, URL_LOGIN, false);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String receivedStr) {
        Gson gson = new Gson();
        objeto = gson.fromJson(receivedStr, LoginObj.class);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, LOGIN, objeto.getLogin());
        addParam(params, SENHA, objeto.getSenha());
        addParam(params, VERSAO, objeto.getVersao());
        addParam(params, FBACCESSTOKEN, objeto.getFbAccessToken());
        addParam(params, MODELO, objeto.getModelo());
        addParam(params, VERSAO, objeto.getVersao());
        addParam(params, VERSAO_SO, objeto.getVersao_so());
        addParam(params, OPERADORA, objeto.getOperadora());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj parameters) {
        objeto = (LoginObj) parameters;
        // These setters overwrite any model, version or OS values the caller may have put in the
        // object, so the request always reports the current device and installed app.
        objeto.setModelo(ManagerUtil.getDeviceName());
        objeto.setVersao(ManagerUtil.getAppVersion(ctx));
        objeto.setVersao_so(ManagerUtil.getSOVersion());

        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // When no TelephonyManager is available, the operator parameter carries this fixed text
        // instead of an operator name.
        String operadora = (tm != null) ? tm.getNetworkOperatorName() : "Erro ao obter operadora";
        objeto.setOperadora(operadora);

        return super.enviar();
    }
}
