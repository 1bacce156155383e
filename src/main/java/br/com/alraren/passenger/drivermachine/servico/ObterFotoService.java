/*
 * Fetches a photo by id from the "foto" endpoint through ImageCoreCommJ, whose reply may arrive as
 * text or as raw bytes. enviar stores the ObterFotoObj holding the user and photo ids that
 * prepareToSend sends. prepareToReceive either parses a JSON reply into a new ObterFotoObj or
 * attaches the image bytes to the object already stored.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.ObterFotoObj;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.servico.core.ImageCoreCommJ;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * web service para obter uma foto pelo id
 * 
 */
public class ObterFotoService extends ImageCoreCommJ {

    private static final String URL = "foto";
    private static final String USER_ID = "user_id";
    private static final String FOTO_ID = "id";
    private ObterFotoObj objeto;

    public ObterFotoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.obterFoto);
    }

    @Override
    protected Serializable prepareToReceive(Object response) {

        if (response == null) {
            return null;
        }

        if (response instanceof String) {
            String receivedStr = (String) response;
            // Only text containing "success" is parsed. Other text leaves objeto unchanged, so the
            // object already held is returned.
            if (receivedStr.contains("success")) {
                Gson gson = new Gson();
                objeto = gson.fromJson(receivedStr, ObterFotoObj.class);
            }
        }
        else if (response instanceof byte[]) {
            byte[] bytesFromImage = (byte[]) response;
            // The bytes go onto whatever objeto holds now: the request object from enviar, or a
            // reply parsed earlier.
            objeto.setImageBytes(bytesFromImage);
        }
        else {
            // Reply types other than String and byte[] give null, as does a null reply.
            return null;
        }

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, FOTO_ID, objeto.getId());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj parameters) {
        objeto = (ObterFotoObj) parameters;
        return super.enviar();
    }
}
