/*
 * Sends a ride event record for a passenger (user id, client id, request id and the record text)
 * to the ride registration path, and parses the reply into the same object type. enviar keeps the
 * outgoing object and prepareToSend reads its fields. prepareToReceive replaces the object with
 * the parsed reply but keeps the record text that was sent.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.RegistrarEventoCorridaPassageiroObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistrarEventoCorridaPassageiroService extends CoreCommJ {

    // CONSTANTES
    private static final String URL = "solicitacao/registroCorrida";
    private static final String USER_ID = "user_id";

    private static final String SOLICITACAO_ID = "id";

    private static final String CLIENTE_ID = "cliente_id";
    private static final String REGISTRO = "registro";

    // ATRIBUTOS
    private RegistrarEventoCorridaPassageiroObj objeto;

    /**
     * Holds the record text only during prepareToReceive, between reading it from the sent object
     * and writing it into the parsed reply.
     */
    private String registro_aux;

    // CONSTRUTORES
    public RegistrarEventoCorridaPassageiroService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        this.setShowProgress(true);
    }

    // PROTEGIDOS
    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // This must run before objeto is overwritten by the parsed reply, because after that the
        // sent record is no longer reachable.
        this.registro_aux = this.objeto.getRegistro();
        this.objeto = gson.fromJson(json, RegistrarEventoCorridaPassageiroObj.class);
        this.objeto.setRegistro(this.registro_aux);
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, CLIENTE_ID, this.objeto.getCliente_id());
        // The request id goes out under the plain key "id", not a request-specific name.
        addParam(params, SOLICITACAO_ID, this.objeto.getId());
        addParam(params, REGISTRO, this.objeto.getRegistro());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj param) {
        this.objeto = (RegistrarEventoCorridaPassageiroObj) param;
        return super.enviar();
    }

}
