/*
 * Redeems a coupon by posting the user id and coupon code, then parses the reply into a
 * ResgatarCupomObj. The code that was sent is copied onto the parsed reply, so the returned object
 * still names the coupon that was asked for.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.ResgatarCupomObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResgatarCupomService extends CoreCommJ {

    // CONSTANTES
    private static final String URL = "solicitacao20/resgatarCupom";
    private static final String USER_ID = "user_id";
    private static final String CODIGO_CUPOM = "codigo_cupom";

    // ATRIBUTOS
    private ResgatarCupomObj objeto;

    // CONSTRUTORES
    public ResgatarCupomService(Context ctx, ICallback callback) {
        // The fourth base argument is true here, as in TaxiProximoService, while the other
        // CoreCommJ services in this package pass false. Error display is switched off as well.
        super(ctx, callback, URL, true);
        setShowProgress(true);
        setShowError(false);
    }

    // PROTEGIDOS
    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // The code must be read before objeto is reassigned to the parsed reply.
        String codigoCupom = objeto.getCodigoCupom();
        objeto = gson.fromJson(json, ResgatarCupomObj.class);
        objeto.setCodigoCupom(codigoCupom);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, CODIGO_CUPOM, objeto.getCodigoCupom());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj param) {
        // prepareToSend and prepareToReceive both rely on this assignment having happened first.
        this.objeto = (ResgatarCupomObj) param;
        return super.enviar();
    }

}
