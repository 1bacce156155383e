/*
 * Background worker that turns incoming push intents into app actions. enqueueWork schedules an
 * intent under the fixed job id, and onHandleWork passes it to onHandleIntent, which copies the
 * short extras keys into a PushPayloadObj. Pushes that have not expired go either to
 * MessageController, when GCMConstants treats them as a new message, or to sendNotification, which
 * posts a system notification opening AutorizacaoActivity or MainPassageiroActivity. Every intent
 * that carries extras ends with a non-fatal exception logged through CrashUtil.
 */
package br.com.alraren.passenger.drivermachine;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import br.com.alraren.passenger.drivermachine.obj.GCM.GCMConstants;
import br.com.alraren.passenger.drivermachine.obj.GCM.MessageController;
import br.com.alraren.passenger.drivermachine.obj.GCM.PushPayloadObj;
import br.com.alraren.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.alraren.passenger.drivermachine.passageiro.AutorizacaoActivity;
import br.com.alraren.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.alraren.passenger.drivermachine.util.CrashUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

public class GCMIntentService extends JobIntentService {

    private NotificationManager mNotificationManager;
    /**
     * JobIntentService needs the same job id for all work enqueued for one service class.
     */
    private static int JOB_ID = 150801;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, GCMIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        onHandleIntent(intent);
    }

    /**
     * Runs on the JobIntentService worker thread, not the main thread.
     */
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();

        // Without extras the intent is dropped before anything is logged.
        if (extras == null) {
            return;
        }

        // Each field comes from a short extras key; a key that is absent leaves that field null.
        PushPayloadObj payloadObj = new PushPayloadObj();

        payloadObj.setDateTime(extras.getString("dt"));
        payloadObj.setId(extras.getString("id"));
        payloadObj.setLatitude(extras.getString("lat"));
        payloadObj.setLongitude(extras.getString("lng"));
        payloadObj.setRegistroCorrida(extras.getString("re"));
        payloadObj.setSolicitacaoId(extras.getString("sid"));
        payloadObj.setStatus(extras.getString("st"));
        payloadObj.setTicketStatus(extras.getString("stk"));
        payloadObj.setTipoEvento(extras.getString("tp"));
        payloadObj.setTipoFinalizacao(extras.getString("tf"));
        payloadObj.setDistanceKm(extras.getString("dkm"));
        payloadObj.setPushExpirationDate(extras.getString("expiration"));
        payloadObj.setMessage(extras.getString("message"));
        payloadObj.setTipoPush(extras.getString("pid"));
        payloadObj.setCid(extras.getString("cid"));
        payloadObj.setUltimoSequencial(extras.getString("sq"));
        payloadObj.setMensagemNaoLidas(extras.getString("nl"));

        // Expired pushes skip both branches but still reach the log call below.
        if (!Util.pushIsExpired(payloadObj.getPushExpirationDate())) {

            if (GCMConstants.isMensagemNova(payloadObj)) {

                // New messages go to the controller for the passenger app instead of becoming a
                // plain notification.
                MessageController.getInstance(this, AppTypeEnum.APP_PASSAGEIRO).notificationFromGCMArrived(this, payloadObj);

            } else {

                // Passes the raw message extra as text, together with the push type read from the
                // payload.
                sendNotification(extras.getString("message"), payloadObj.getPushType());

            }
        }

        // Reached for every intent with extras, whether or not anything was shown.
        CrashUtil.logException(new Exception("Push sendo tratado por método deprecado."));

    }

    /**
     * Returns a one-element array built from a single string resource.
     */
    public String[] getSenderIds(Context context) {
        return new String[]{context.getResources().getString(R.string.gcm_gaudium_id)};
    }

    // Put the message into a notification and post it.
    // This is just one simple example of what you might choose to do with
    // a GCM message.
    private void sendNotification(String msg, String pushType) {
        // Each call posts with notification id 1, so a newer push replaces one still on screen
        // rather than adding another.
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);


        Intent intent;
        // Authorization pushes open AutorizacaoActivity. Chat pushes and every other type,
        // including a null type, open MainPassageiroActivity, because equals is called on the
        // constant.
        if (GCMConstants.PUSH_AUTORIZACAO.equals(pushType)) {
            intent = new Intent(this, AutorizacaoActivity.class);
        } else if (GCMConstants.PUSH_MENSAGEM_CHAT.equals(pushType)) {
            intent = new Intent(this, MainPassageiroActivity.class);
        } else {

            intent = new Intent(this, MainPassageiroActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and ONE_SHOT make the pending intent usable for a single tap;
        // FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The small icon follows the app variant: the executive check wins over the moto-taxi
        // check, and the taxi icon is the fallback. The builder below uses the channel id created
        // in CustomApplication, with lights and vibration as defaults and a sound given as an
        // android.resource URI.
        int icone;
        if (Util.isTaxiExecutivo(this)) {
            icone = R.drawable.ic_carro_white_24;

        } else if (Util.isMotoTaxi(this)) {
            icone = R.drawable.ic_moto_machine_white_24;
        } else {
            icone = R.drawable.ic_taxi_white_24;
        }

        // Constrói a notificação
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "TXM_NOTIFICATION_CHANNEL_ID")
                        // Define o ícone
                        .setSmallIcon(icone)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                        // define o título
                        .setContentTitle(getResources().getString(R.string.app_name))
                        // mensagem dentro da notificação
                        .setContentText(msg)
                        .setTicker(msg)
                        // substitui mensagem pelo conteudo expandido
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        // sobrescrevendo defaults anteriores
                        // DEFAULT_SOUND = 0x00000001
                        // DEFAULT_VIBRATE = 0x00000002
                        // DEFAULT_LIGHTS = 0x00000004
                        // DEFAULT_ALL =0x00000007
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE)
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/2131623937"))
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(contentIntent);

        // Notifica a criação com ID = 1
        mNotificationManager.notify(1, mBuilder.build());

    }

}
