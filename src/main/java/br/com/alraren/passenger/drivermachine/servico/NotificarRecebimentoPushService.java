/*
 * Tells "marcaAplicativo/notificarRecebimentoPush" that a push message reached this device. The
 * caller only supplies the push id in a RetornarPingObj. enviar fills in the user id from the
 * stored FCM token, the client id from the stored client setup, and the app version, device model,
 * OS version and network operator. prepareToSend copies those seven values into the parameters.
 * The reply is parsed into another RetornarPingObj.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;
import android.telephony.TelephonyManager;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NotificarRecebimentoPushService extends CoreCommJ {

    private static final String URL = "marcaAplicativo/notificarRecebimentoPush";

    private static final String USER_ID = "user_id";
    private static final String CLIENTE_ID = "cliente_id";
    private static final String PUSH_ID = "push_id";
    private static final String VERSAO = "versao";
    private static final String VERSAO_SO = "versao_so";
    private static final String MODELO = "modelo";
    private static final String OPERADORA = "operadora";

    /**
     * Holds the request built by enviar until prepareToReceive replaces it with the parsed reply.
     */
    private RetornarPingObj objeto;

    public NotificarRecebimentoPushService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        setForceRetry(true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String receivedStr) {
        Gson gson = new Gson();
        objeto = gson.fromJson(receivedStr, RetornarPingObj.class);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, CLIENTE_ID, objeto.getCliente_id());
        addParam(params, PUSH_ID, objeto.getPushId());
        addParam(params, VERSAO, objeto.getVersao());
        addParam(params, VERSAO_SO, objeto.getVersao_so());
        addParam(params, MODELO, objeto.getModelo());
        addParam(params, OPERADORA, objeto.getOperadora());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj parameters) {
        objeto = (RetornarPingObj) parameters;
        // Each identifying field except push_id is overwritten here. FcmConfigObj and
        // ClienteSetupObj are loaded from ctx on every send, so later changes to the stored
        // settings are picked up by the next notification.
        objeto.setUser_id(FcmConfigObj.carregar(ctx).getToken());
        objeto.setCliente_id(ClienteSetupObj.carregar(ctx).getClienteID());
        objeto.setVersao(ManagerUtil.getAppVersion(ctx));
        objeto.setModelo(ManagerUtil.getDeviceName());
        objeto.setVersao_so(ManagerUtil.getSOVersion());

        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // If the system returns no TelephonyManager, the operator field carries this fixed text
        // rather than an operator name.
        String operadora = (tm != null) ? tm.getNetworkOperatorName() : "Erro ao obter operadora";
        objeto.setOperadora(operadora);

        return super.enviar();
    }

    /**
     * Serves as both the request and the reply type. enviar fills it, prepareToSend reads it, and
     * prepareToReceive lets Gson build a new instance, filling the fields whose names match keys
     * in the reply JSON.
     */
    public static class RetornarPingObj extends DefaultObj {

        /**
         * A fixed serialVersionUID keeps serialized instances readable across builds while the
         * fields stay the same.
         */
        private static final long serialVersionUID = 6569270775961491395L;
        private String cliente_id;
        private String user_id;
        private String push_id;
        private String versao;
        private String versao_so;
        private String imei;
        private String modelo;
        private String operadora;

        public String getCliente_id() {
            return cliente_id;
        }

        public void setCliente_id(String cliente_id) {
            this.cliente_id = cliente_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getVersao() {
            return versao;
        }

        public void setVersao(String versao) {
            this.versao = versao;
        }

        public String getVersao_so() {
            return versao_so;
        }

        public void setVersao_so(String versao_so) {
            this.versao_so = versao_so;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getModelo() {
            return modelo;
        }

        public void setModelo(String modelo) {
            this.modelo = modelo;
        }

        /**
         * The push id is the one value enviar leaves alone, so callers set it here before sending.
         */
        public void setPushId(String push_id) {
            this.push_id = push_id;
        }

        public String getPushId() {
            return push_id;
        }

        public String getOperadora() {
            return operadora;
        }

        public void setOperadora(String operadora) {
            this.operadora = operadora;
        }
    }
}
