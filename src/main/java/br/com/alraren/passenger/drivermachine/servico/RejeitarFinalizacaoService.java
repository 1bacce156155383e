/*
 * Posts a rejection of a ride's completion and parses the reply into a RejeitarFinalizacaoObj that
 * replaces the object enviar stored. The post carries the user id plus the whole request object
 * serialized to one JSON string.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.RejeitarFinalizacaoObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RejeitarFinalizacaoService extends CoreCommJ {

    // CONSTANTES
    private static final String URL = "solicitacao/rejeitarFinalizacao";

    private static final String USER_ID = "user_id";
    private static final String SOLICITACAO = "solicitacao";

    // ATRIBUTOS
    private RejeitarFinalizacaoObj objeto;

    // CONSTRUTORES
    public RejeitarFinalizacaoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        this.setShowProgress(true);
    }

    // PROTEGIDOS
    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // Nothing from the sent object is carried over, so the reply fully replaces it.
        this.objeto = gson.fromJson(json, RejeitarFinalizacaoObj.class);
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        // The nested request is not flattened into separate parameters. Gson turns it into a
        // single JSON text, which is sent as the value of the solicitacao parameter.
        String json_solicitacao = gson.toJson(this.objeto.getSolicitacao());
        addParam(params, SOLICITACAO, json_solicitacao);
        return params;
    }

    @Override
    public boolean enviar(DefaultObj param) {
        // This cast throws ClassCastException if any other DefaultObj subtype is passed.
        this.objeto = (RejeitarFinalizacaoObj) param;
        return super.enviar();
    }
}
