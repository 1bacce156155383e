/*
 * Places a new ride request by posting the user id, a version value and the full request object as
 * one JSON string. It parses the reply into a SolicitarTaxiObj that replaces the stored object.
 * enviar stores the outgoing object that prepareToSend reads, so the request data must be filled
 * in before enviar is called.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.SolicitarTaxiObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SolicitarTaxiService extends CoreCommJ {

    // CONSTANTES
    private static final String URL_SOLICITAR_TAXI = "solicitacao20/nova";

    private static final String USER_ID = "user_id";
    private static final String VERSAO = "versao";

    private static final String SOLICITACAO = "solicitacao";

    // ATRIBUTOS
    private SolicitarTaxiObj objeto;

    // CONSTRUTORES
    public SolicitarTaxiService(Context ctx, ICallback callback) {
        super(ctx, callback, URL_SOLICITAR_TAXI, false);
        this.setShowProgress(true);
    }

    // PROTEGIDOS
    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        this.objeto = gson.fromJson(json, SolicitarTaxiObj.class);
        // The reply replaces the sent object, so the request data is no longer held here after a
        // response.
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, VERSAO, this.objeto.getVersao());
        // Gson serializes the nested request and everything inside it into one text value, so the
        // map carries three entries: user id, version and this string.
        String json_solicitacao = gson.toJson(this.objeto.getSolicitacao());
        addParam(params, SOLICITACAO, json_solicitacao);
        return params;
    }

    @Override
    public boolean enviar(DefaultObj param) {
        this.objeto = (SolicitarTaxiObj) param;
        return super.enviar();
    }

}
