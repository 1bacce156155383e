/*
 * Posts a passenger's user id and login to the activation token path and parses the reply into a
 * LoginObj. It reuses the object type of the login call but sends no password. enviar stores the
 * object that prepareToSend reads, and the reply fully replaces it.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.LoginObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TokenAtivacaoService extends CoreCommJ {

    // CONSTANTES
    private static final String URL_LOGIN = "passageiro/tokenAtivacao";
    private static final String LOGIN = "login";
    private static final String USER_ID = "user_id";

    // ATRIBUTOS
    private LoginObj objeto;

    // CONSTRUTORES
    public TokenAtivacaoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL_LOGIN, false);
        this.setShowProgress(true);
    }

    // PROTEGIDOS
    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // Unlike RefreshClientService, no field of the sent object is copied into the reply, so
        // the returned object holds only what the JSON holds.
        this.objeto = gson.fromJson(json, LoginObj.class);
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        // Only user id and login are sent. Any password held in the LoginObj is not included.
        addParam(params, LOGIN, this.objeto.getLogin());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj param) {
        this.objeto = (LoginObj) param;
        return super.enviar();
    }

}
