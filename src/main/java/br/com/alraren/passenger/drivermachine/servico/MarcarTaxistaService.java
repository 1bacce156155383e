/*
 * Records the relationship type between the client and one taxi driver through
 * "passageiro/marcarTaxista". enviar keeps the caller's MarcarTaxistaObj. prepareToSend sends its
 * user, client and driver ids plus tipo_relacionamento. prepareToReceive parses the reply into a
 * new MarcarTaxistaObj and returns it.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.MarcarTaxistaObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * web service para marcar o tipo de relacionamento do cliente com um taxista
 * 
 */
public class MarcarTaxistaService extends CoreCommJ {

    private static final String URL = "passageiro/marcarTaxista";
    private static final String USER_ID = "user_id";
    private static final String CLIENTE_ID = "cliente_id";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String TIPO = "tipo_relacionamento";
    private MarcarTaxistaObj objeto;

    public MarcarTaxistaService(Context ctx, ICallback callback) {

        super(ctx, callback, URL, false);
        // Both progress and error display are switched off for this request, so its outcome
        // reaches the caller through the callback.
        setShowProgress(false);
        setShowError(false);
    }

    @Override
    protected Serializable prepareToReceive(String receivedStr) {
        Gson gson = new Gson();
        objeto = gson.fromJson(receivedStr, MarcarTaxistaObj.class);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, CLIENTE_ID, objeto.getCliente_id());
        addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        addParam(params, TIPO, objeto.getTipo_relacionamento());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj parameters) {
        // Stored before super.enviar() runs, because prepareToSend reads the ids and relationship
        // type from this field.
        objeto = (MarcarTaxistaObj) parameters;
        return super.enviar();
    }
}
