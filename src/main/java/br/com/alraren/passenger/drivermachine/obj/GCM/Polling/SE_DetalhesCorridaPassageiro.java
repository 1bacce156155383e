/*
 * Polls the server for the passenger's current ride details and adapts the polling delay to the
 * server's answer. execute builds a request from the stored token, client ID and request ID and
 * sends it. Whatever comes back goes to the passenger MessageController, and a successful reply
 * with a body also overwrites the static polling_interval. getTimeWaitingNextPolling reads that
 * static value, which all instances share, to give the wait in milliseconds.
 */
package br.com.alraren.passenger.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.GCM.MessageController;
import br.com.alraren.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.alraren.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.alraren.passenger.drivermachine.servico.DetalhesCorridaClienteService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import java.io.Serializable;

public class SE_DetalhesCorridaPassageiro extends ServiceExecutor {

    /**
     * Used while polling_interval is still null.
     */
    public static final int DEFAULT_POLLING_INTERVAL_SECONDS = 10;

    /**
     * In seconds. It is static, so a value learned by one executor carries over to later ones made
     * by the factory. It starts null.
     */
    public static Integer polling_interval;

    public SE_DetalhesCorridaPassageiro(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        DetalhesCorridaClienteObj obj = new DetalhesCorridaClienteObj(
                confObj.getToken(),
                clienteSetupObj.getClienteID(),
                solObj.getSolicitacaoID()
        );

        new DetalhesCorridaClienteService(context,
                new ICallback() {
                    @Override
                    public void callback(String code, Serializable data) {
                        // Forwarded before any type or success check, so the controller also
                        // receives replies that are not successful.
                        MessageController.getInstance(context, AppTypeEnum.APP_PASSAGEIRO).notificationFromPollingArrived(data);

                        if (data instanceof DetalhesCorridaClienteObj) {
                            DetalhesCorridaClienteObj resp = (DetalhesCorridaClienteObj) data;

                            // Only a successful reply with a response body may change the
                            // interval; other replies keep the last known value.
                            if (resp.isSuccess() && resp.getResponse() != null){
                                SE_DetalhesCorridaPassageiro.polling_interval = resp.getResponse().getTempo_atualizacao();
                            }
                        }
                    }
                }).enviar(obj);
    }

    @Override
    public int getTimeWaitingNextPolling() {
        int waitingTime = DEFAULT_POLLING_INTERVAL_SECONDS;

        if (SE_DetalhesCorridaPassageiro.polling_interval != null) {
            waitingTime = SE_DetalhesCorridaPassageiro.polling_interval;
        }

        // Converts seconds to milliseconds: the default 10 gives 10000, and a server value of 5
        // gives 5000.
        return (waitingTime * 1000);
    }
}
