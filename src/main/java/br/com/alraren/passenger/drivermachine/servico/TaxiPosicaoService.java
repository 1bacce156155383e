/*
 * Posts the user id, a driver id, and a latitude and longitude pair to the taxi position path,
 * then parses the reply into a TaxiPosicaoObj. enviar keeps the object that prepareToSend reads,
 * and the parsed reply then replaces it.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.TaxiPosicaoObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TaxiPosicaoService extends CoreCommJ {

    // CONSTANTES
    private static final String URL = "taxi/posicao";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lng";

    // ATRIBUTOS
    private TaxiPosicaoObj objeto;

    // CONSTRUTORES
    public TaxiPosicaoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        // Progress display is off here, as in TaxiProximoService, while most of the other services
        // in this package switch it on.
        setShowProgress(false);
    }

    // PROTEGIDOS
    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        this.objeto = gson.fromJson(json, TaxiPosicaoObj.class);
        // No sent field is copied over, so the coordinates that were posted are gone once the
        // reply is parsed.
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, TAXI_ID, this.objeto.getTaxista_id());
        // Coordinates go out under the short keys lat and lng, the same keys TaxiProximoService
        // uses.
        addParam(params, LATITUDE, this.objeto.getLatitude());
        addParam(params, LONGITUDE, this.objeto.getLongitude());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj param) {
        this.objeto = (TaxiPosicaoObj) param;
        return super.enviar();
    }

}
