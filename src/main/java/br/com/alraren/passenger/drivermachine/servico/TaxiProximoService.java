/*
 * Posts the user id and a latitude and longitude pair to the nearby taxis path and parses the
 * reply into a TaxiProximoObj. Besides returning the reply, prepareToReceive copies its
 * forced-logout flag and message into the ClienteSetupObj loaded from the context. enviar must run
 * first so prepareToSend can read the stored object.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.TaxiProximoObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TaxiProximoService extends CoreCommJ {

    // CONSTANTES
    private static final String URL = "taxi/proximos";
    private static final String USER_ID = "user_id";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lng";

    // ATRIBUTOS
    private TaxiProximoObj objeto;

    // CONSTRUTORES
    public TaxiProximoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(false);
    }

    // PROTEGIDOS
    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        this.objeto = gson.fromJson(json, TaxiProximoObj.class);

        // The setup is loaded again on every reply rather than kept in a field.
        ClienteSetupObj clienteSetup = ClienteSetupObj.carregar(ctx);

        try {
            // The flag and message are set only when the reply is non-null and its force_logout
            // getter returns true. A null reply or a false flag clears the flag and leaves the
            // earlier message as it was. Any exception thrown inside the try is ignored, and the
            // parsed reply is still returned.
            if (this.objeto != null && this.objeto.getForce_logout()) {
                clienteSetup.setForceLogout(true);
                clienteSetup.setMessageLogout(this.objeto.getMessage());
            } else
                clienteSetup.setForceLogout(false);
        } catch (Exception e) { }

        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, LATITUDE, this.objeto.getLatitude());
        addParam(params, LONGITUDE, this.objeto.getLongitude());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj param) {
        this.objeto = (TaxiProximoObj) param;
        return super.enviar();
    }

}
