/*
 * Sends two server refreshes and merges successful replies into the stored client setup: a login
 * replay that refreshes account data, and a configuration fetch that also records the position and
 * whether it ran before login. Each call loads ClienteSetupObj into the shared static cliObj and
 * sends the request. It later reports only a Boolean success to the caller's callback, with a null
 * error.
 */
package br.com.alraren.passenger.drivermachine.util;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.gps.GPSDataObj;
import br.com.alraren.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.alraren.passenger.drivermachine.obj.json.LoginObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.servico.ConfiguracaoService;
import br.com.alraren.passenger.drivermachine.servico.RefreshClientService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import java.io.Serializable;

public class RefreshDataUtil {

    public static int MIN_DISTANCE_CONFIG = 50;
    private static ClienteSetupObj cliObj;

    /**
     * The FCM token goes in user_id, and the stored email and password are resent unless a
     * Facebook access token exists, which is sent instead. The caller gets true only for a
     * non-null reply whose isSuccess is true, and a server error string is not passed on.
     */
    public static void refreshClientData(final Context ctx, final ICallback callback){
        cliObj = ClienteSetupObj.carregar(ctx);
        RefreshClientService cli = new RefreshClientService(ctx, new ICallback() {
            @Override
            public void callback(String erro, Serializable item) {
                boolean rtClient = false;
                if(item != null)
                {
                    LoginObj loginObj = (LoginObj) item;
                    if (loginObj.isSuccess()) {
                        rtClient = true;
                        cliObj.carregarFromLoginObj(ctx, loginObj);
                    } else {
                        rtClient = false;
                    }
                }

                if(callback != null){
                    callback.callback(null, rtClient);
                }
            }
        });

        FcmConfigObj fcmConfig = FcmConfigObj.carregar(ctx);
        LoginObj req = new LoginObj();
        req.setUser_id(fcmConfig.getToken());

        if(Util.ehVazio(cliObj.getFb_access_token())){
            req.setLogin(cliObj.getEmail());
            req.setSenha(cliObj.getSenha());
        }else{
            req.setFb_access_token(cliObj.getFb_access_token());
        }
        // The version carries the A prefix from getAppVersion, for example A3.2.
        req.setVersao(ManagerUtil.getAppVersion(ctx));
        cli.enviar(req);
    }

    /**
     * Same as the full overload, with no GPS position.
     */
    public static void refreshConfigData(Context context, boolean showProgress, final ICallback callback){
        refreshConfigData(context, null, showProgress, callback);
    }

    public static void refreshConfigData(final Context ctx, final GPSDataObj gps, boolean showProgress, final ICallback callback){
        cliObj = ClienteSetupObj.carregar(ctx);
        ConfiguracaoService c = new ConfiguracaoService(ctx, new ICallback() {
            @Override
            public void callback(String erro, Serializable item) {
                boolean rtClient = false;
                if(item != null)
                {
                    BandeiraConfiguracaoObj bandeiraObj = (BandeiraConfiguracaoObj) item;
                    if (bandeiraObj.isSuccess()) {
                        rtClient = true;
                        cliObj.carregarFromBandeiraConfiguracaoObj(ctx, bandeiraObj);
                        // gps is null here when the short overload was used.
                        cliObj.setConfigPosition(gps);
                        // The login flag is read from a fresh load of the stored setup, and
                        // configBeforeLogin is true when no one is logged in.
                        ClienteSetupObj beforeLoginCliObj = ClienteSetupObj.carregar(ctx);
                        cliObj.setConfigBeforeLogin(!beforeLoginCliObj.getLogado());
                    } else {
                        rtClient = false;
                    }
                }

                if(callback != null){
                    callback.callback(null, rtClient);
                }
            }
        });
        FcmConfigObj fcmConfig = FcmConfigObj.carregar(ctx);
        // This local copy shadows the static cliObj and only builds the request; the callback
        // above writes into the static one.
        ClienteSetupObj cliObj = ClienteSetupObj.carregar(ctx);
        BandeiraConfiguracaoObj req = new BandeiraConfiguracaoObj();
        req.setUser_id(fcmConfig.getToken());
        // The client id and coordinates are sent only for a logged-in client, and the coordinates
        // only when gps is given.
        if(cliObj.getLogado()){
            req.setCliente_id(cliObj.getClienteID());

            if(gps != null){
                req.setLat(gps.getLatitude());
                req.setLng(gps.getLongitude());
            }
        }
        c.setShowProgress(showProgress);
        c.enviar(req);
    }

}
