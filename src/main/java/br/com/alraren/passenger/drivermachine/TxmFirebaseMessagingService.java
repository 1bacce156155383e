/*
 * Receives FCM pushes and token refreshes and passes them on. Each push's data pairs are copied
 * into an Intent for GCMIntentService, and then MessageController gets a ping that carries only
 * the event type. A new token is saved with the app version code before MessageController hears of
 * it.
 */
package br.com.alraren.passenger.drivermachine;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.Serializable;
import java.util.Map;

import br.com.alraren.passenger.drivermachine.obj.GCM.MessageController;
import br.com.alraren.passenger.drivermachine.obj.GCM.PushPayloadObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;

/**
 * Receives the FCM pushes and tokens. A push's data keeps the short keys that GCMIntentService
 * reads; its receipt is acknowledged to the server.
 */
public class TxmFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, GCMIntentService.class);
        // Every data key is copied unchanged as a String extra, so no key is renamed.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        GCMIntentService.enqueueWork(this, intent);

        PushPayloadObj payloadObj = new PushPayloadObj();
        // Only the "tp" value is set on the ping payload, and it is null when the push lacks that
        // key.
        payloadObj.setTipoEvento(remoteMessage.getData().get("tp"));
        MessageController.getInstance(this).notificationFcmPing(payloadObj);
    }

    @Override
    public void onNewToken(String token) {
        FcmConfigObj fcmConfigObj = FcmConfigObj.carregar(this);
        fcmConfigObj.setToken(token);
        fcmConfigObj.setVersion(ManagerUtil.getAppVersionCode(this));
        // The token is saved first, so readers of FcmConfigObj already see it when receivers are
        // notified.
        fcmConfigObj.salvar(this);

        MessageController.getInstance(this).instanceIdFromFCMArrived(new FcmToken(token));
    }

    /**
     * The token is wrapped in its own type so notificationCallback receivers can tell it apart
     * from other messages.
     */
    public static class FcmToken implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String token;

        public FcmToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
