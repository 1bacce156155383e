package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * web service para listar os endereços do cliente
 * 
 */
public class ListarEnderecosService extends CoreCommJ {

    private static final String URL = "endereco/lista";
    private static final String USER_ID = "user_id";
    private static final String CLIENTE_ID = "cliente_id";

    /**
     * Static, so every instance shares it: at most one address request is pending in the process
     * at a time.
     */
    private static boolean isRunning;

    private ListaEnderecosObj objeto;

    public ListarEnderecosService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.enderecosCliente);
    }

    @Override
    protected Serializable prepareToReceive(String receivedStr) {
        Gson gson = new Gson();
        objeto = gson.fromJson(receivedStr, ListaEnderecosObj.class);
        // The list is also stored in ListaEnderecosObj's static holder, so it can be read without
        // this service instance.
        ListaEnderecosObj.setStaticResponse(objeto.getResponse());

        // The flag is cleared here and, whatever the result, in hideProgress when the request ends.
        isRunning = false;

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, CLIENTE_ID, objeto.getCliente_id());

        return params;
    }

    /**
     * The handler calls this when a request ends, also after a network error or a reply that
     * cannot be read, so such a request does not refuse the later ones.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        isRunning = false;
    }

    @Override
    public synchronized boolean enviar(DefaultObj parameters) {

        // A call made while a request is pending returns false and sends nothing.
        if (isRunning) {
            return false;
        }

        isRunning = true;

        // Must be a ListaEnderecosObj, or the cast throws. prepareToSend reads the ids from it.
        objeto = (ListaEnderecosObj) parameters;
        return super.enviar();
    }
}
