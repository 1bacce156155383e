package br.com.alraren.passenger.drivermachine.obj.GCM;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.TxmFirebaseMessagingService;
import br.com.alraren.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.alraren.passenger.drivermachine.obj.enumerator.RegistroCorridaEnum;
import br.com.alraren.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.alraren.passenger.drivermachine.passageiro.MensagensActivity;
import br.com.alraren.passenger.drivermachine.servico.NotificarRecebimentoPushService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.CrashUtil;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Process-wide controller for FCM pushes and polling results. It updates the stored request,
 * forwards messages to registered listeners, decides on status-bar notifications and owns the
 * binding to SolicitacaoPollingService.
 */
public class MessageController {
    /**
     * Created once. Whichever getInstance overload runs first fixes appType and context; later
     * calls with another appType or context do not change them.
     */
    private static MessageController instance;

    /** Registro de controle da mensagem usada para evitar duplicidade de mensagens **/
    private static String ultimoRegistro = null;

    /** Status de controle da mensagem usada para evitar duplicidade de mensagens **/
    private static String ultimoStatus = null;

    /** Reference utilizada quando o cliente estiver visível para enviar informações **/
    private ArrayList<IMessageReceiver> clientReceiver;

    /** Polling que atualiza os dados da solicitação **/
    private PollingService pollingService;
    /**
     * Kept so stopDetalhePolling stops the same service that startDetalhePolling started.
     */
    private Intent intentPollingService;

    /** Instancia de Contexto Android **/
    private Context context;
    /**
     * Sent to the polling service and into the notification intent. In APP_PASSAGEIRO it also
     * keeps PASSAGEIRO_MARCA_QUE_ENTROU from being announced.
     */
    private AppTypeEnum appType;

    /** Referência ao objeto de configuração da solicitação no aplicativo **/
    private SolicitacaoSetupObj solObj;

    /** Referência ao objeto de configuração do cliente**/
    private ClienteSetupObj clienteObj;

    private TaxiSetupObj taxistaObj;

    /**
     * Id da notificação de status da corrida, usado para substituir ou cancelar a notificação
     * quando a corrida for finalizada
     **/
    private int STATUS_CORRIDA_NOTIFICATION_ID = 115;

    public static String CHAMAR_LOGIN = "MESSAGE_CONTROLLER_CHAMAR_LOGIN";

    /**
     * Set only in onServiceConnected, after the polling thread was started. While true,
     * startDetalhePolling does nothing; while false, polling results are dropped and
     * stopDetalhePolling does nothing.
     */
    private boolean serviceStarted = false;
    /**
     * Guards unbindService so it runs only after a connection actually arrived.
     */
    private boolean pollingBound = false;

    private MessageController() {
    }

    private FcmConfigObj confObj;

    /**
     * Carrega configurações iniciais do FCM e também do cliente.
     * Antes de utilizar qualquer metodo do MessageController precisa ser realizado a chamada
     * desse primeiro para a execução correta
     *
     * @return MessageController Instancia única o Controller de push FCM.
     */
    public static synchronized MessageController getInstance(Context context, AppTypeEnum appType) {
        // Check and creation run under the class lock, so concurrent callers cannot build two
        // controllers.
        if (instance == null) {
            instance = new MessageController();

            instance.appType = appType;
            instance.context = context;

            //Configuração de registro do cliente
            instance.clienteObj = ClienteSetupObj.carregar(context);

            //Configuração general de push
            instance.confObj = FcmConfigObj.carregar(context);

            //Configuração do taxista
            instance.taxistaObj = TaxiSetupObj.carregar(context);

            //Configuração da última solicitação
            instance.solObj = SolicitacaoSetupObj.carregar(context);
        }

        return instance;
    }

    /**
     * Same as the other overload, but defaults to APP_PASSAGEIRO. An instance that already exists
     * keeps its own appType.
     */
    public static synchronized MessageController getInstance(Context context) {
        if (instance == null) {
            instance = new MessageController();

            instance.appType = AppTypeEnum.APP_PASSAGEIRO;
            instance.context = context;

            //Configuração de registro do cliente
            instance.clienteObj = ClienteSetupObj.carregar(context);

            //Configuração general de push
            instance.confObj = FcmConfigObj.carregar(context);

            //Configuração do taxista
            instance.taxistaObj = TaxiSetupObj.carregar(context);

            //Configuração da última solicitação
            instance.solObj = SolicitacaoSetupObj.carregar(context);
        }

        return instance;
    }

    /**
     * Adiciona um listener de recebimento de push. É importante sempre lembrar de desativar os
     * listeners
     *
     * @param clientReceiver
     */
    public void addClientReceiver(IMessageReceiver clientReceiver) {
        // Created lazily. Both null and empty mean no listener, which showNotification reads as no
        // screen visible.
        if (this.clientReceiver == null) {
            this.clientReceiver = new ArrayList<>();
        }

        // A listener added twice still gets each message only once.
        if (this.clientReceiver.contains(clientReceiver) == false) {
            this.clientReceiver.add(clientReceiver);
        }
    }

    /**
     * Remove o listener de recebimento de mensagem informado; os das outras telas continuam
     *
     * @param clientReceiver
     */
    public void removeClientReceiver(IMessageReceiver clientReceiver) {
        if (this.clientReceiver == null) {
            return;
        }

        this.clientReceiver.remove(clientReceiver);
    }

    /**
     * Ação ao receber notificação do serviço de push, é atualizado os dados da solicitação e
     * enviada a informação para a activity (Se estiver visível) e chamada a alerta na barra de
     * notificação
     *
     * @param context
     * @param obj
     */
    public void notificationFromGCMArrived(Context context, PushPayloadObj obj) {
        // For push type "211" the unread count is copied only if a request is accepted and the
        // push names the stored request id. Other pushes leave the count unchanged.
        if (obj.getPushType().equals(GCMConstants.PUSH_MENSAGEM_CHAT)) {

            if (StatusSolicitacaoEnum.isSolicitacaoAceita(context) &&
                    this.solObj.getSolicitacao().getId().equals(obj.getSolicitacaoId())) {
                this.solObj.setNaoLidas(obj.getMensagemNaoLidas());
            }
        }

        // Every push, "211" included, goes on to update the stored request and reach the
        // listeners.
        notificarCliente(obj);
    }

    /**
     * Para não realizar a apresentação indevidas de mensages é feita a validação de cada push,
     * através das informações de ultimoStatus e ultimaRegistro além disso preenche a mensagem
     * para que seja enviada ao cliente, isso independente do app ser apresentado ou não.
     *
     * @param msgRecebida
     * @return null se a notificação não deve ser exibida ao cliente
     */
    private String getMudancaStatusText(Object msgRecebida) {

        // Returns text only for a new status or a new ride record. Example: EM_ANDAMENTO/R1 gives
        // the status message, a repeat of EM_ANDAMENTO/R1 gives null, and EM_ANDAMENTO/R2 gives
        // R2's name.
        String msg = null;

        try {
            String statusAtual = solObj.getSolicitacao().getStatusSolicitacao().getStatus();

            if (StatusSolicitacaoEnum.ACEITO.getData().equals(statusAtual) ||
                    StatusSolicitacaoEnum.CANCELADO.getData().equals(statusAtual) ||
                    StatusSolicitacaoEnum.NAO_ATENDIDO.getData().equals(statusAtual) ||
                    StatusSolicitacaoEnum.FINALIZADO.getData().equals(statusAtual) ||
                    StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(statusAtual)) {

                // A status change wins even if the record changed too. The current record is
                // stored so it is not announced again on the next push.
                if (statusAtual.equals(ultimoStatus) == false) {
                    ultimoStatus = statusAtual;
                    ultimoRegistro = solObj.getRegistroCorrida() == null ? null : solObj.getRegistroCorrida().getRegistro();

                    msg = solObj.getSolicitacao().getStatusSolicitacao().getMensagem_cliente();
                } else if (solObj.getRegistroCorrida() == null || solObj.getRegistroCorrida().getRegistro() == null) {
                    ultimoRegistro = null;
                } else if (solObj.getRegistroCorrida().getRegistro().equals(ultimoRegistro) == false) {
                    ultimoStatus = statusAtual;

                    ultimoRegistro = solObj.getRegistroCorrida().getRegistro();

                    // In the passenger app this record is stored but yields no text.
                    if (appType != AppTypeEnum.APP_PASSAGEIRO ||
                             !solObj.getRegistroCorrida().getRegistro().equals(RegistroCorridaEnum.PASSAGEIRO_MARCA_QUE_ENTROU.getData())) {
                        msg = solObj.getRegistroCorrida().getNome();

                    }
                }
            } else {
                // Outside the tracked statuses the last status is forgotten, so returning to the
                // same status is announced again.
                ultimoStatus = null;
            }
        } catch (Exception e) {
            // Any exception while reading clears both markers. The next valid push is then treated
            // as new, and this one returns null.
            ultimoRegistro = null;
            ultimoStatus = null;
        }

        return msg;
    }

    /**
     * Apresenta a notificação na barra de status, emitindo som e vibrando.
     * Não necessário chamar diretamente, pois é chamada através de notificarCliente
     *
     * @param msgRecebida
     */
    private void showNotification(Object msgRecebida) {
        // Chat pushes use their own notification id so they never replace the ride status
        // notification. They are shown only to a logged-in client.
        if (msgRecebida instanceof PushPayloadObj &&
                ((PushPayloadObj) msgRecebida).getPushType().equals(GCMConstants.PUSH_MENSAGEM_CHAT)) {
            if (clienteObj != null && clienteObj.getLogado()) {
                Util.showNotification(context, context.getString(R.string.conversaNovaMensagem),
                        Util.NOVA_MENSAGEM_NOTIFICATION_ID, MensagensActivity.class);
            }

        } else {
            String textoMidia = getMudancaStatusText(msgRecebida);

            // Null or empty text means the push was a duplicate or has nothing to show.
            if (Util.ehVazio(textoMidia) == false) {

                // On FINALIZADO the status notification is removed instead of shown, even when
                // there is text.
                if (StatusSolicitacaoEnum.FINALIZADO.getData()
                        .equals(this.solObj.getSolicitacao().getStatusSolicitacao().getStatus())) {
                    Util.hideNotification(context, STATUS_CORRIDA_NOTIFICATION_ID);
                    return;
                }

                // With no listener registered, a status-bar notification is posted. Otherwise only
                // horn and vibration play.
                if (clientReceiver == null || clientReceiver.size() == 0) {
                    Intent mainIntent = new Intent(context, MainPassageiroActivity.class);
                    mainIntent.putExtra(CHAMAR_LOGIN, true);
                    mainIntent.putExtra("appType", appType.getData());
                    mainIntent.putExtra("texto", textoMidia);

                    // FLAG_CANCEL_CURRENT with request code 0 replaces the previous PendingIntent,
                    // so tapping opens the activity with the latest "texto" extra.
                    PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    //Ícone da notificação conforme o tipo de veículo
                    int icone = R.drawable.ic_taxi_white_24;
                    // The executive taxi check comes first, so it wins over moto taxi.
                    if (Util.isTaxiExecutivo(context))
                        icone = R.drawable.ic_carro_white_24;
                    else if (Util.isMotoTaxi(context))
                        icone = R.drawable.ic_moto_machine_white_24;

                    // From Android 8.0 the notification is posted only if a channel with this id
                    // exists.
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context, "TXM_NOTIFICATION_CHANNEL_ID")
                                    .setSmallIcon(icone)
                                    .setLargeIcon(BitmapFactory.decodeResource(
                                            context.getResources(), R.drawable.ic_launcher))
                                    .setContentTitle(context.getResources().getString(R.string.app_name))
                                    .setContentText(textoMidia)
                                    .setTicker(textoMidia)
                                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(textoMidia))
                                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                                    .setAutoCancel(true).setOngoing(false).setWhen(System.currentTimeMillis())
                                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131623937"))
                            .setContentIntent(mainPendingIntent);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // A fixed id makes each new status replace the previous one and lets
                    // FINALIZADO cancel it.
                    notificationManager.notify(STATUS_CORRIDA_NOTIFICATION_ID, mBuilder.build());

                } else {
                    //App visível: apenas som e vibração
                    ManagerUtil.playHorn(context);
                    ManagerUtil.vibrate(context, 170, 2, 600);
                }
            }
        }
    }

    /**
     * Atualiza o objeto da solicitação a partir da mensagem recebida
     *
     * @param msgRecebida
     */
    private void atualizarPersistenciaSolicitacao(Object msgRecebida) {
        solObj.updateFromDetalhesCorrida(context, msgRecebida);
    }

    /**
     * Notifica o app sobre uma nova mensagem, atualizando o objeto solicitação e
     * repassando a mensagem aos listeners registrados
     *
     * @param msgRecebida
     */
    private void notificarCliente(Object msgRecebida) {
        //Atualiza o objeto da solicitação
        atualizarPersistenciaSolicitacao(msgRecebida);

        //Notifica os listeners registrados para que atualizem a tela conforme a
        //mensagem recebida (a atualização é por callback)
        boolean chamarNotificacao = true;
        // Listeners are called in registration order. An exception from one is swallowed so the
        // rest still run.
        if (clientReceiver != null && clientReceiver.size() > 0) {
            for (IMessageReceiver recx : clientReceiver) {
                try {
                    //Com a tela de mensagens aberta, a notificação na barra não é exibida
                    if (msgRecebida instanceof PushPayloadObj) {
                        // Any PushPayloadObj, not only chat, skips the status bar while this
                        // screen is registered. Polling results are not affected.
                        if (recx instanceof MensagensActivity) {
                            chamarNotificacao = false;
                        }
                    }

                    recx.notificationCallback(msgRecebida);

                } catch (Exception e) {
                }
            }
        }
        if (chamarNotificacao)
            showNotification(msgRecebida);
    }

    /**
     * Polling results that arrive after stopDetalhePolling are dropped.
     */
    public void notificationFromPollingArrived(Object msgGCM) {
        if (!serviceStarted) {
            return;
        }

        notificarCliente(msgGCM);
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service. Because we have bound to a explicit
            // service that we know is running in our own process, we can
            // cast its IBinder to a concrete class and directly access it.
            if (service instanceof SolicitacaoPollingService.SolicitacaoPollingBinder) {

                pollingService =
                        ((SolicitacaoPollingService.SolicitacaoPollingBinder) service).getService();

                pollingBound = true;

                // serviceStarted is set only after startService returns, so a failed start leaves
                // it false.
                pollingService.startService(appType);
                serviceStarted = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
        }
    };

    private void doBindDetalheService() {
        // BIND_AUTO_CREATE creates the service if it is not running.
        context.bindService(intentPollingService, mConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void doUnbindDetalheService() {
        if (pollingBound) {

            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // registered. That is ignored and the flag is cleared anyway.
                context.unbindService(mConnection);
            } catch (Exception ex) {
            }
            pollingBound = false;
        }
    }

    public void startDetalhePolling(Context context) {
        this.context = context;
        if (serviceStarted) {
            //verifica se já está bindado
            return;
        }

        intentPollingService = new Intent(context, SolicitacaoPollingService.class);
        // Started as well as bound, so unbinding alone does not destroy the service; only
        // stopService ends it.
        context.startService(intentPollingService);

        doBindDetalheService();
    }

    /**
     * Drops the binding only. The thread keeps polling and serviceStarted stays true.
     */
    public void unBindPolling(Context context) {
        this.context = context;
        doUnbindDetalheService();
    }

    public void stopDetalhePolling(Context context) {
        if (!serviceStarted) {
            return;
        }

        // Cleared first so results arriving during shutdown are dropped. Then the service is
        // unbound, its thread stopped and the service itself stopped.
        serviceStarted = false;
        this.context = context;
        doUnbindDetalheService();

        pollingService.stopService();
        try {
            context.stopService(intentPollingService);
        } catch (Exception ex) {
        }
    }

    /**
     * Only listeners implementing IInstanceIdReceiver receive the token.
     */
    public void instanceIdFromFCMArrived(TxmFirebaseMessagingService.FcmToken token) {
        callClient(token);
    }

    /**
     * Repassa o novo token do FCM aos listeners que tratam o instanceId
     */
    private void callClient(Object obj) {

        if (clientReceiver != null && clientReceiver.size() > 0) {
            for (IMessageReceiver recx : clientReceiver) {
                try {
                    if (recx instanceof IInstanceIdReceiver && obj instanceof TxmFirebaseMessagingService.FcmToken) {
                        recx.notificationCallback(obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a RetornarPingObj whose push id is the payload's tipoEvento. A null result is ignored;
     * a result with isSuccess false is logged with the error text.
     */
    public void notificationFcmPing(PushPayloadObj pushObj) {
        NotificarRecebimentoPushService svc = new NotificarRecebimentoPushService(context, new ICallback() {
            @Override
            public void callback(String erro, Serializable obj) {
                if (obj != null) {
                    NotificarRecebimentoPushService.RetornarPingObj ret = (NotificarRecebimentoPushService.RetornarPingObj) obj;
                    if (ret.isSuccess() == false) {
                        CrashUtil.logException(new Exception("Registro de push retornou erro: " +
                                ((Util.ehVazio(erro)) ? "" : erro)));
                    }
                }
            }
        });
        NotificarRecebimentoPushService.RetornarPingObj obj = new NotificarRecebimentoPushService.RetornarPingObj();
        obj.setPushId(pushObj.getTipoEvento());
        svc.enviar(obj);
    }
}
