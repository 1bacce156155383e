/*
 * Sends a ride event record for a driver (user id, driver id, request id and record text) to the
 * same registration path the passenger variant uses. The only difference is that it sends
 * taxista_id where that one sends cliente_id. The parsed reply replaces the stored object but
 * keeps the record text that was sent.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.RegistrarEventoCorridaTaxistaObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistrarEventoCorridaTaxistaService extends CoreCommJ {

    // CONSTANTES
    private static final String URL = "solicitacao/registroCorrida";
    private static final String USER_ID = "user_id";

    private static final String SOLICITACAO_ID = "id";

    private static final String TAXI_ID = "taxista_id";
    private static final String REGISTRO = "registro";

    // ATRIBUTOS
    private RegistrarEventoCorridaTaxistaObj objeto;

    /**
     * Temporary holder for the sent record text while objeto is being replaced in
     * prepareToReceive.
     */
    private String registro_aux;

    // CONSTRUTORES
    public RegistrarEventoCorridaTaxistaService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        this.setShowProgress(true);
    }

    // PROTEGIDOS
    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // The record is read before the parsed reply overwrites objeto and then set on the reply,
        // so callers see what was sent even if the JSON lacks it.
        this.registro_aux = this.objeto.getRegistro();
        this.objeto = gson.fromJson(json, RegistrarEventoCorridaTaxistaObj.class);
        this.objeto.setRegistro(this.registro_aux);
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        // This driver id key is the one field that separates this request from the passenger
        // variant's cliente_id.
        addParam(params, TAXI_ID, this.objeto.getTaxista_id());
        addParam(params, SOLICITACAO_ID, this.objeto.getId());
        addParam(params, REGISTRO, this.objeto.getRegistro());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj param) {
        this.objeto = (RegistrarEventoCorridaTaxistaObj) param;
        return super.enviar();
    }

}
