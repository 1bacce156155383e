/*
 * Fetches the client's favourite taxi drivers from "solicitacao/listaTaxistasFavoritos". The
 * caller's ListaTaxistasFavoritosObj goes into objeto in enviar, and its user and client ids
 * become the request parameters. The JSON reply is parsed back into a new
 * ListaTaxistasFavoritosObj, which overwrites objeto and is handed on as the result.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.ListaTaxistasFavoritosObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * web service para listar os taxistas favoritos do cliente
 * 
 */
public class ListarTaxistasFavoritosService extends CoreCommJ {

    private static final String URL = "solicitacao/listaTaxistasFavoritos";
    private static final String USER_ID = "user_id";
    private static final String CLIENTE_ID = "cliente_id";
    /**
     * Request object until the reply arrives, then the parsed reply; prepareToSend reads its ids,
     * so enviar has to set it before sending.
     */
    private ListaTaxistasFavoritosObj objeto;

    public ListarTaxistasFavoritosService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.carregandoTaxistasFavoritos);
    }

    @Override
    protected Serializable prepareToReceive(String receivedStr) {
        Gson gson = new Gson();
        // A null or empty reply string makes Gson return null, leaving objeto null.
        objeto = gson.fromJson(receivedStr, ListaTaxistasFavoritosObj.class);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, CLIENTE_ID, objeto.getCliente_id());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj parameters) {
        // Passing any DefaultObj that is not a ListaTaxistasFavoritosObj fails here with
        // ClassCastException.
        objeto = (ListaTaxistasFavoritosObj) parameters;
        return super.enviar();
    }
}
