/*
 * Feeds FCM messages built by push into TxmFirebaseMessagingService and checks where each one
 * lands: a posted notification, the request saved in shared preferences, or an IMessageReceiver
 * registered with MessageController, plus the receipts the backend records. Other tests check that
 * a new token is stored with the version code and handed only to IInstanceIdReceiver listeners,
 * and that SolicitacaoPollingService picks up a status the server changed. guardar runs before any
 * push so the service finds client 1 logged in with request 103 stored. Static fields of
 * ManagerUtil and FcmConfigObj are reset through reflection so state left by earlier tests does
 * not change the result.
 */
package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.SoundPool;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSoundPool;

import br.com.alraren.passenger.drivermachine.obj.GCM.IInstanceIdReceiver;
import br.com.alraren.passenger.drivermachine.obj.GCM.IMessageReceiver;
import br.com.alraren.passenger.drivermachine.obj.GCM.MessageController;
import br.com.alraren.passenger.drivermachine.obj.GCM.SolicitacaoPollingService;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.UFSavedObj;
import br.com.alraren.passenger.drivermachine.passageiro.AutorizacaoActivity;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

public class PushTest extends AppTestBase {

    @Test
    public void pushesReachTheControllerOrANotificationAndAreAcknowledged() throws Exception {
        // Request 103 is stored with status A, so the status push below is a change.
        guardar("103", "A");
        TxmFirebaseMessagingService fcm = Robolectric.buildService(TxmFirebaseMessagingService.class).create().get();

        // Push 901 with pid 211 posts the new-message notification under
        // Util.NOVA_MENSAGEM_NOTIFICATION_ID and stores its nl value, always "3" from push, as the
        // unread count.
        fcm.onMessageReceived(push("901", "211", "103", null, "Oi", null));
        assertEquals(app.getString(R.string.conversaNovaMensagem), texto(Util.NOVA_MENSAGEM_NOTIFICATION_ID));
        assertEquals("3", SolicitacaoSetupObj.carregar(app).getNaoLidas());

        // A status push for the stored request 103 posts notification 115 and moves the stored
        // status from A to E.
        fcm.onMessageReceived(push("902", "5", "103", "E", "Corrida em andamento.", null));
        assertEquals("Corrida em andamento.", texto(115));
        assertEquals("E", SolicitacaoSetupObj.carregar(app).getSolicitacao().getStatusSolicitacao().getStatus());
        // Android 12+ refuses a PendingIntent that states no mutability
        assertTrue(shadowOf(notificacoes().getNotification(115).contentIntent).isImmutable());

        // A pid 29 push with no sid posts notification 1, whose intent opens AutorizacaoActivity.
        fcm.onMessageReceived(push("903", "29", null, null, "Autorize a corrida", null));
        assertEquals("Autorize a corrida", texto(1));
        assertEquals(AutorizacaoActivity.class.getName(), shadowOf(notificacoes().getNotification(1).contentIntent)
                .getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(notificacoes().getNotification(1).contentIntent).isImmutable());
        // one with no text is posted all the same
        fcm.onMessageReceived(push("905", "29", null, null, null, null));
        // The second pid 29 push replaces notification 1, and the replacement carries no text.
        assertNull(notificacoes().getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT));

        // This push carries an expiration long past; the checks below show it posts nothing,
        // leaves 115 as it was and keeps the stored status at E.
        fcm.onMessageReceived(push("904", "5", "103", "F", "Corrida finalizada.", "2000-01-01 10:00"));
        // The three notifications are the new-message one, 115 and 1.
        assertEquals(3, notificacoes().size());
        assertEquals("Corrida em andamento.", texto(115));
        assertEquals("E", SolicitacaoSetupObj.carregar(app).getSolicitacao().getStatusSolicitacao().getStatus());

        // Every push is acknowledged, the one that was not shown included, so five receipts are
        // expected.
        waitFor("the five receipts", () -> dados().has("pushes_recebidos") && dados().getAsJsonArray("pushes_recebidos").size() == 5);
        // A TreeSet sorts the receipts, so the order in which they reach the backend does not
        // matter; each pairs the push's tp with client 1 from guardar, for example 901/1.
        Set<String> ids = new TreeSet<>();
        for (JsonElement r : dados().getAsJsonArray("pushes_recebidos")) {
            ids.add(r.getAsJsonObject().get("push_id").getAsString() + "/" + r.getAsJsonObject().get("cliente_id").getAsString());
        }
        assertEquals("[901/1, 902/1, 903/1, 904/1, 905/1]", ids.toString());
    }

    @Test
    public void aStatusPushOverAnOpenScreenReachesItsListenerAndHornsOnceTheSoundIsLoaded() throws Exception {
        guardar("103", "A");
        // soundPool and horn are private static fields of ManagerUtil, reached through reflection
        // so the horn starts from an empty pool.
        Field pool = ManagerUtil.class.getDeclaredField("soundPool"), horn = ManagerUtil.class.getDeclaredField("horn");
        pool.setAccessible(true);
        horn.setAccessible(true);
        pool.set(null, null); // the process's first horn
        horn.setInt(null, 0);
        // One receiver stays registered and one is added and then removed, so only the first may
        // receive the push.
        List<Object> main = new ArrayList<>(), mensagens = new ArrayList<>();
        IMessageReceiver aberta = main::add, fechada = mensagens::add;
        MessageController.getInstance(app).addClientReceiver(aberta);
        MessageController.getInstance(app).addClientReceiver(fechada);
        MessageController.getInstance(app).removeClientReceiver(fechada);

        Robolectric.buildService(TxmFirebaseMessagingService.class).create().get()
                .onMessageReceived(push("902", "5", "103", "E", "Corrida em andamento.", null));
        // While a receiver is registered, the status push is delivered to it and notification 115
        // is not posted.
        assertEquals(1, main.size());
        assertTrue(mensagens.isEmpty());
        assertNull(notificacoes().getNotification(115));
        // The push created a new sound pool, whose shadow reports what was played.
        ShadowSoundPool som = shadowOf((SoundPool) pool.get(null));
        assertFalse(som.wasResourcePlayed(R.raw.taxichegou)); // a sample still loading plays nothing
        // Once loading ends, the pending sample is played, so the horn waits for the load to
        // finish rather than being dropped.
        som.notifyResourceLoaded(R.raw.taxichegou, true);
        assertTrue(som.wasResourcePlayed(R.raw.taxichegou));
    }

    @Test
    public void newTokenIsStoredWithTheVersionAndReachesTheIdReceivers() throws Exception {
        // The first receiver is cast to IInstanceIdReceiver; the second goes through the other
        // overload and must not get the token.
        List<Object> ids = new ArrayList<>(), outros = new ArrayList<>();
        MessageController.getInstance(app).addClientReceiver((IInstanceIdReceiver) ids::add);
        MessageController.getInstance(app).addClientReceiver(outros::add);

        // Fetching the token raises the new-token handling that the checks below observe.
        String token = FirebaseMessaging.getInstance().getToken().getResult();

        // The cached FcmConfigObj is dropped so carregar reads the token and version back from
        // storage, proving they were saved.
        Field instance = FcmConfigObj.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(token, FcmConfigObj.carregar(app).getToken());
        assertEquals(BuildConfig.VERSION_CODE, FcmConfigObj.carregar(app).getVersion());
        assertEquals(1, ids.size());
        // The id receiver gets the token wrapped in TxmFirebaseMessagingService.FcmToken.
        assertEquals(token, ((TxmFirebaseMessagingService.FcmToken) ids.get(0)).getToken());
        assertTrue(outros.isEmpty());
    }

    @Test
    public void pollingFetchesTheRideAndAnnouncesItsNewStatus() throws Exception {
        // the backend moves the stored ride on: a driver accepts it, no record yet
        dados().getAsJsonArray("solicitacoes").get(2).getAsJsonObject().addProperty("status", "A");
        // The app stores request 103 as P while the server's copy was moved to A above.
        guardar("103", "P");

        SolicitacaoPollingService servico = Robolectric.buildService(SolicitacaoPollingService.class).create().get();
        // Binding the polling component yields this instance, whose isActive is checked at the
        // end.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SolicitacaoPollingService.class), servico.onBind(null));
        MessageController mc = MessageController.getInstance(app);
        // Polling is stopped in finally even if the wait times out.
        mc.startDetalhePolling(app);
        try {
            waitFor("the status notification", () -> notificacoes().getNotification(115) != null);
        } finally {
            mc.stopDetalhePolling(app);
        }
        // The change from P to A posts notification 115 with the accepted text and stores A; no
        // ride record is stored, as the server has none yet.
        assertEquals("Um taxista aceitou sua corrida e está a caminho.", texto(115));
        assertEquals("A", SolicitacaoSetupObj.carregar(app).getSolicitacao().getStatusSolicitacao().getStatus());
        assertNull(SolicitacaoSetupObj.carregar(app).getRegistroCorrida());
        assertFalse(servico.isActive());
    }

    /** Maria logged in, with this request stored in this status. */
    private void guardar(String id, String status) {
        // Writes the client and request JSON under the keys the setup objects read; commit writes
        // them before the push is handled, for example guardar("103", "A") stores request 103 with
        // status A.
        app.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE).edit()
                .putString("ClienteSetup_json", "{\"clienteID\":\"1\",\"logado\":true}")
                .putString("SolicitacaoSetup_json", "{\"solicitacao\":{\"id\":\"" + id + "\",\"statusSolicitacao\":{\"status\":\"" + status + "\"}}}")
                .commit();
    }

    private static RemoteMessage push(String tp, String pid, String sid, String st, String message, String expiration) {
        // message and nl are always added, while sid, st and expiration are added only when given,
        // so a push can lack them.
        RemoteMessage.Builder b = new RemoteMessage.Builder("app").addData("tp", tp).addData("pid", pid).addData("message", message).addData("nl", "3");
        if (sid != null) b.addData("sid", sid);
        if (st != null) b.addData("st", st);
        if (expiration != null) b.addData("expiration", expiration);
        return b.build();
    }

    private ShadowNotificationManager notificacoes() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Returns the notification's text, or null when no notification with that id is posted.
     */
    private String texto(int id) {
        Notification n = notificacoes().getNotification(id);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * The backend's data as a JSON object, where receipts and stored requests are read and
     * changed.
     */
    private static JsonObject dados() {
        return (JsonObject) standIn("dados");
    }
}
