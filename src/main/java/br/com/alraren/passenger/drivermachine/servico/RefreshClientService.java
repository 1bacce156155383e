/*
 * Posts a passenger's stored user id, login and password to the passenger login path and parses
 * the reply into a LoginObj. enviar stores the outgoing object. prepareToSend turns that object
 * into form parameters. prepareToReceive then replaces it with the parsed reply but carries the
 * sent password over.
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

public class RefreshClientService extends CoreCommJ {

    // CONSTANTES
    private static final String URL_LOGIN = "passageiro/login";
    private static final String LOGIN = "login";
    private static final String SENHA = "senha";
    private static final String USER_ID = "user_id";

    // ATRIBUTOS
    private LoginObj objeto;

    // CONSTRUTORES
    public RefreshClientService(Context ctx, ICallback callback) {
        super(ctx, callback, URL_LOGIN, false);
        setShowProgress(false);
        setShowError(false);
    }

    // PROTEGIDOS
    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // The password must be read before objeto is overwritten by the parsed reply. It is then
        // written back into the reply, so the returned object always holds the password that was
        // sent, whatever the JSON contains.
        String senha = objeto.getSenha();
        objeto = gson.fromJson(json, LoginObj.class);
        objeto.setSenha(senha);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, LOGIN, objeto.getLogin());
        addParam(params, SENHA, objeto.getSenha());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj param) {
        // This object must be stored before super.enviar runs, because prepareToSend and
        // prepareToReceive both read objeto.
        this.objeto = (LoginObj) param;
        return super.enviar();
    }

}
