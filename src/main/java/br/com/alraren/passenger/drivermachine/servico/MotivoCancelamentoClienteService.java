/*
 * Gets the reasons a passenger can give for cancelling a ride, from
 * "motivoCancelamento/cliente20". enviar keeps the caller's MotivoCancelamentoObj. prepareToSend
 * mixes values from that object with the stored FCM token and the app version. prepareToReceive
 * parses the JSON reply into a fresh MotivoCancelamentoObj, which replaces the request object and
 * is returned.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.MotivoCancelamentoObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * web service para obter os motivos de cancelamento de corrida por parte do passageiro
 * 
 */
public class MotivoCancelamentoClienteService extends CoreCommJ {

    private static final String URL_MOT_CANC_CLIENTE = "motivoCancelamento/cliente20";
    private static final String USER_ID = "user_id";
    private static final String VERSAO = "versao";
    private static final String SOLICITACAO_ID = "solicitacao_id";
    private static final String CLIENTE_ID = "cliente_id";

    /**
     * Request object between enviar and the reply, and the parsed reply afterwards.
     */
    private MotivoCancelamentoObj objeto;

    public MotivoCancelamentoClienteService(Context ctx, ICallback callback) {
        super(ctx, callback, URL_MOT_CANC_CLIENTE, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String receivedStr) {
        Gson gson = new Gson();
        objeto = gson.fromJson(receivedStr, MotivoCancelamentoObj.class);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        // user_id comes from the stored FCM token and versao from the installed app, not from the
        // request object. Only the ride request id and the client id are taken from objeto.
        FcmConfigObj fcmConfig = FcmConfigObj.carregar(ctx);
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, fcmConfig.getToken());
        addParam(params, VERSAO, ManagerUtil.getAppVersion(ctx));
        addParam(params, SOLICITACAO_ID, objeto.getSolicitacao_id());
        addParam(params, CLIENTE_ID, objeto.getCliente_id());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj parameters) {
        // Must be a MotivoCancelamentoObj, or the cast throws.
        objeto = (MotivoCancelamentoObj) parameters;
        return super.enviar();
    }
}
