/*
 * Requests the client's list of evaluations from the "solicitacao/listaAvaliacoes" endpoint.
 * enviar stores the caller's ListaAvaliacoesObj, prepareToSend turns its user and client ids into
 * request parameters, and prepareToReceive parses the JSON reply with Gson into a new
 * ListaAvaliacoesObj, which replaces the stored one and is returned.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.ListaAvaliacoesObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * web service para listar as avaliações do cliente
 * 
 */
public class ListarAvaliacoesService extends CoreCommJ {

    private static final String URL = "solicitacao/listaAvaliacoes";
    private static final String USER_ID = "user_id";
    private static final String CLIENTE_ID = "cliente_id";
    /**
     * Holds the request object set by enviar until a reply is parsed, and the parsed reply after
     * that. prepareToSend dereferences it, so enviar must have set it first.
     */
    private ListaAvaliacoesObj objeto;

    public ListarAvaliacoesService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.carregandoAvaliacoes);
    }

    @Override
    protected Serializable prepareToReceive(String receivedStr) {
        Gson gson = new Gson();
        // Gson returns null for a null or empty reply string, and objeto then becomes null too.
        objeto = gson.fromJson(receivedStr, ListaAvaliacoesObj.class);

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
        // The cast throws ClassCastException if any other DefaultObj subtype is passed.
        objeto = (ListaAvaliacoesObj) parameters;
        return super.enviar();
    }
}
