/*
 * Saves an address by posting the user id and the address object as one JSON string to the address
 * path. On a successful reply it writes the server's id into the local address and updates the
 * stored address list through EnderecoUtil. The address is taken from the sent object before the
 * reply replaces objeto.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.TratarEnderecoObj;
import br.com.alraren.passenger.drivermachine.servico.core.BaseCallback;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.util.EnderecoUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TratarEnderecoService extends CoreCommJ {

    // CONSTANTES
    private static final String URL = "endereco";

    private static final String USER_ID = "user_id";
    private static final String ENDERECO = "endereco";

    // ATRIBUTOS
    private TratarEnderecoObj objeto;

    // CONSTRUTORES
    public TratarEnderecoService(Context ctx, BaseCallback callback) {
        super(ctx, callback, URL, false);
        this.setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
       // Replaces the base progress text with the salvandoEndereco string resource.
       return ctx.getResources().getString(R.string.salvandoEndereco);
    }

    // PROTEGIDOS
    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();

        TratarEnderecoObj.MeuEnderecoObj endereco = this.objeto.getEndereco();
        // Whether the address is new is decided before the reply overwrites objeto. For example,
        // if Util.ehVazio reports the sent id as empty and the server answers with id "42", the
        // address gets "42" and is passed on with isEnderecoNovo true. An address sent with id
        // "42" is passed with false.
        boolean isEnderecoNovo = Util.ehVazio(endereco.getId());

        this.objeto = gson.fromJson(json, TratarEnderecoObj.class);

        // On failure, the local address and the stored list are left as they were, and only the
        // parsed reply is returned.
        if (this.objeto.isSuccess()) {
            endereco.setId(this.objeto.getResponse().getId());
            EnderecoUtil.atualizarListaEnderecos(ctx, endereco, isEnderecoNovo);
        }

        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        // The whole address, including any id it already has, is sent as one JSON text under the
        // endereco key.
        String json_endereco = gson.toJson(this.objeto.getEndereco());
        addParam(params, ENDERECO, json_endereco);
        return params;
    }

    @Override
    public boolean enviar(DefaultObj param) {
        this.objeto = (TratarEnderecoObj) param;
        return super.enviar();
    }

}
