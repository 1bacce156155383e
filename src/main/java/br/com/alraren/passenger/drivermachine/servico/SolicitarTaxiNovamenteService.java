/*
 * Asks for a new ride based on an existing request by posting the user id, the existing request id
 * under "id" and the client id. It parses the reply into a SolicitarTaxiNovamenteObj. enviar must
 * store the outgoing object before prepareToSend reads it. prepareToReceive replaces that object
 * with the reply without carrying any sent field over.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.SolicitarTaxiNovamenteObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SolicitarTaxiNovamenteService extends CoreCommJ {

    // CONSTANTES
    private static final String URL_SOLICITAR_TAXI = "solicitacao/novaBaseadaExistente";

    private static final String USER_ID = "user_id";

    private static final String CLIENTE_ID = "cliente_id";
    private static final String SOLICITACAO_ID = "id";

    // ATRIBUTOS
    private SolicitarTaxiNovamenteObj objeto;

    // CONSTRUTORES
    public SolicitarTaxiNovamenteService(Context ctx, ICallback callback) {
        super(ctx, callback, URL_SOLICITAR_TAXI, false);
        this.setShowProgress(true);
    }

    // PROTEGIDOS
    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // After a response, objeto holds only the parsed server data, not the ids that were sent.
        this.objeto = gson.fromJson(json, SolicitarTaxiNovamenteObj.class);
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only these three identifiers are sent, with no location or trip details.
        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, SOLICITACAO_ID, this.objeto.getId());
        addParam(params, CLIENTE_ID, this.objeto.getCliente_id());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj param) {
        this.objeto = (SolicitarTaxiNovamenteObj) param;
        return super.enviar();
    }

}
