/*
 * Asks "solicitacao20/ativa" for the client's active ride and, through checkStatus, compares it
 * with the ride saved on the device. prepareToSend remembers the user and client ids it sends, and
 * prepareToReceive puts them back onto the parsed reply, so the reply carries the ids it was
 * requested for. The static checkStatus helpers build a request from the stored FCM and client
 * settings and send it. They report on the main thread whether the saved request status or ride
 * record still matches the server's answer.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.enumerator.ErrConnStatusEnum;
import br.com.alraren.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * web services para obter os detalhes de uma corrida ativa do Cliente
 * 
 */
public class ObterCorridaAtivaClienteService extends CoreCommJ {

    private static final String URL_DETALHES = "solicitacao20/ativa";
    private static final String USER_ID = "user_id";
    private static final String CLIENTE_ID = "cliente_id";
    /**
     * When true, the next getProgressMessage call returns the poor-connection text and clears the
     * flag, so it affects a single message.
     */
    private boolean retry = false;

    public ObterCorridaAtivaClienteService(Context ctx, ICallback callback) {
        super(ctx, callback, URL_DETALHES, true);
        setShowProgress(false);
        setShowError(false);
    }

    private DetalhesCorridaClienteObj objeto;

    @Override
    protected String getProgressMessage() {
        if (retry) {
            retry = false;
            return ctx.getResources().getString(R.string.internetRuim);
        }

        return super.getProgressMessage();
    }

    @Override
    protected Serializable prepareToReceive(String receivedStr) {

        Util.log("ObtendoCorrida --- PREPARETORECEIVE");
        Gson gson = new Gson();
        objeto = gson.fromJson(receivedStr, DetalhesCorridaClienteObj.class);
        // The ids are restored from the values saved at send time, because the parsed reply has
        // replaced objeto and its own ids may be absent.
        objeto.setCliente_id(c_id);
        objeto.setUser_id(u_id);
        Util.log("ObtendoCorrida --- RECEIVED");
        return objeto;
    }

    private String u_id;
    private String c_id;

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, CLIENTE_ID, objeto.getCliente_id());

        // Saved for prepareToReceive, which copies them onto the reply object.
        c_id = objeto.getCliente_id();
        u_id = objeto.getUser_id();
        Util.log("ObtendoCorrida --- PREPARETOSEND");
        return params;
    }

    @Override
    public boolean enviar(DefaultObj parameters) {
        objeto = (DetalhesCorridaClienteObj) parameters;
        return super.enviar();
    }

    public static void checkStatusRegistroCorrida(Context ctx, final ICallback callback) {
        checkStatus(ctx, true, callback);
    }

    public static void checkStatusSolicitacao(Context ctx, final ICallback callback) {
        checkStatus(ctx, false, callback);
    }

    /**
     * Runs one request and turns its outcome into SAME_STATUS or DIFF_STATUS, delivered as the
     * response argument with a null message. A null callback returns before anything is loaded or
     * sent.
     */
    private static void checkStatus(final Context ctx, final boolean isForRegistroCorrida, final ICallback callback) {

        if (callback == null) {
            return;
        }

        // The saved state is loaded before sending, so the comparison uses what was stored when
        // the check began.
        final SolicitacaoSetupObj solObj = SolicitacaoSetupObj.carregar(ctx);

        // Handler on the main looper. Both outcomes are posted through it, so the caller's
        // callback runs on the UI thread whichever thread delivers the reply.
        final Handler uiThread = new Handler(Looper.getMainLooper());

        ObterCorridaAtivaClienteService service = new ObterCorridaAtivaClienteService(ctx, new ICallback() {

            @Override
            public void callback(String msg, Serializable response) {
                // Only the field being compared is read. A null anywhere along its chain throws
                // here and is swallowed, so the code falls through to DIFF_STATUS.
                try {
                    String idSolicitacao = solObj.getSolicitacaoID();
                    String statusSolicitacao = isForRegistroCorrida ? null : solObj.getSolicitacao().getStatusSolicitacao().getStatus();
                    String registroCorrida = isForRegistroCorrida ? solObj.getRegistroCorrida().getRegistro() : null;

                    if (response != null) {
                        DetalhesCorridaClienteObj obj = (DetalhesCorridaClienteObj) response;
                        // SAME_STATUS needs a successful reply, a non-null response, the same
                        // request id and an equal compared value. Example: a saved id "42" with
                        // status "A" against a reply for "42" with status "A" gives SAME_STATUS.
                        // Status "B", id "43", a failed reply or a null response all give
                        // DIFF_STATUS.
                        if (obj.isSuccess()
                                && obj.getResponse() != null
                                && idSolicitacao.equals(obj.getResponse().getId())
                                && (isForRegistroCorrida ? obj.getResponse().getRegistroCorrida().getRegistro().equals(registroCorrida)
                                        : obj.getResponse().getStatusSolicitacao().getStatus().equals(statusSolicitacao))

                        ) {

                            String logMensagem = "----- checkStatusRegistro: N\u00c3O HOUVE ALTERA\u00c7\u00c3O DO REGISTRO DA CORRIDA";

                            if (!isForRegistroCorrida) {
                                logMensagem = "----- checkStatusSolicita\u00e7\u00e3o: N\u00c3O HOUVE ALTERA\u00c7\u00c3O DE STATUS";
                            }

                            final String logFinal = logMensagem;
                            final ErrConnStatusEnum execStatusFinal = ErrConnStatusEnum.SAME_STATUS; // igual

                            uiThread.post(new Runnable() {

                                @Override
                                public void run() {
                                    Util.log(logFinal);
                                    callback.callback(null, execStatusFinal);
                                }
                            });

                            // Skips the DIFF_STATUS post below. Every other path through the
                            // callback reaches it.
                            return;

                        }
                    }
                }
                catch (Exception e) {
                }

                final String logFinal = (!isForRegistroCorrida ? "----- checkStatusSolicita\u00e7\u00e3o: STATUS ALTERADO"
                        : "----- checkStatusRegistro: STATUS ALTERADO");
                final ErrConnStatusEnum execStatusFinal = ErrConnStatusEnum.DIFF_STATUS; // diferente

                uiThread.post(new Runnable() {

                    @Override
                    public void run() {
                        Util.log(logFinal);
                        callback.callback(null, execStatusFinal);
                    }
                });

            }
        });

        FcmConfigObj fcm = FcmConfigObj.carregar(ctx);
        ClienteSetupObj cli = ClienteSetupObj.carregar(ctx);

        DetalhesCorridaClienteObj obj = new DetalhesCorridaClienteObj();
        obj.setUser_id(fcm.getToken());
        obj.setCliente_id(cli.getClienteID());

        // Setting retry and then calling getProgressMessage consumes the flag at once: the call
        // returns the poor-connection text and resets retry to false before enviar runs.
        service.retry = true;
        service.getProgressMessage();

        // The result reaches the caller only through the callback built above, posted to the main
        // thread.
        service.enviar(obj);
    }
}
