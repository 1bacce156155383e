/*
 * Exercises how CoreCommJ services handle replies from BackendStandIn. A refusal's message reaches
 * the callback, or is shown in a dialog when an Activity is the context. A request made while the
 * server is down can still be answered once it returns, while the login callback gets a message,
 * no object and true as its third argument. Further cases cover an address request that fails
 * without blocking the next one, a reply that survives a garbage collection before it is handled,
 * and messages split at "#@#". Replies land in got through cb.
 */
package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import br.com.alraren.passenger.drivermachine.backend.BackendStandIn;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.CancelarCorridaPassageiroObj;
import br.com.alraren.passenger.drivermachine.obj.json.IdiomaObj;
import br.com.alraren.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.alraren.passenger.drivermachine.obj.json.LoginObj;
import br.com.alraren.passenger.drivermachine.obj.shared.UFSavedObj;
import br.com.alraren.passenger.drivermachine.servico.CancelarCorridaPassageiroService;
import br.com.alraren.passenger.drivermachine.servico.IdiomaService;
import br.com.alraren.passenger.drivermachine.servico.LoginPassageiroService;
import br.com.alraren.passenger.drivermachine.servico.MarcarTaxistaService;
import br.com.alraren.passenger.drivermachine.servico.core.BaseAsyncHttpResponseHandler;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback2;
import br.com.alraren.passenger.drivermachine.util.EnderecoUtil;

/** CoreCommJ's reply handling: server refusals, connection failures and service messages. */
public class HttpHandlerTest extends AppTestBase {

    /**
     * The three slots hold the message, the reply object and an arrival flag; waits test the flag,
     * because the message itself may be null.
     */
    private final Object[] got = new Object[3];
    private final ICallback cb = (m, o) -> {
        got[0] = m;
        got[1] = o;
        got[2] = true;
    };

    /**
     * Returns null when no dialog has been shown in this test, otherwise the latest dialog's
     * message text.
     */
    static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void aRefusalsMessageReachesTheCallbackOrTheScreen() {
        CancelarCorridaPassageiroObj cancela = new CancelarCorridaPassageiroObj();
        cancela.setCliente_id("1");
        cancela.setId("101");
        new CancelarCorridaPassageiroService(app, cb).enviar(cancela);
        waitFor("refusal", () -> got[2] != null);
        assertEquals("Esta corrida já foi encerrada.", got[0]);
        assertFalse(((DefaultObj) got[1]).isSuccess());

        // over an open screen the message is shown there and not passed on
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is cleared so that the wait sees only the second call.
        got[2] = null;
        new CancelarCorridaPassageiroService(screen, cb).enviar(cancela);
        waitFor("refusal on screen", () -> got[2] != null);
        // The callback still runs, but with a null message, because the text went to the dialog.
        assertNull(got[0]);
        assertEquals("Esta corrida já foi encerrada.", dialogMessage());
    }

    @Test
    public void aFailedGetIsRetriedAndAFailedPostIsNot() throws Exception {
        Object[] post = new Object[3];
        LoginObj login = new LoginObj();
        login.setLogin("maria@exemplo.com.br");
        login.setSenha("123456");
        // The server is stopped first so that both requests fail to connect.
        BackendStandIn.stop();
        try {
            new IdiomaService(app, cb).enviar(new IdiomaObj());
            new LoginPassageiroService(app, (ICallback2) (m, o, conn) -> {
                post[0] = m;
                post[1] = o;
                post[2] = conn;
            }).enviar(login);
            // both attempts fail while the main looper is held; the server is back before the handler runs
            Thread.sleep(1000);
        } finally {
            BackendStandIn.start();
        }
        // the failures are handled without the main looper held for the pause before the retry
        long antes = SystemClock.uptimeMillis();
        idle(10);
        assertTrue(SystemClock.uptimeMillis() - antes < 2000);
        waitFor("retried get", () -> got[2] != null && post[2] != null);
        assertNull(got[0]);
        // Three entries in the reply show that the request reached the restarted server.
        assertEquals(3, ((IdiomaObj) got[1]).getResponse().length);
        // The login callback reports a message, no object and true as its third argument.
        assertEquals(true, post[2]);
        assertNotNull(post[0]);
        assertNull(post[1]);
    }

    @Test
    public void aFailedAddressRequestDoesNotRefuseTheNext() throws Exception {
        // Stores a logged-in client with ID 1, so that EnderecoUtil asks for that client's
        // addresses.
        app.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE).edit()
                .putString("ClienteSetup_json", "{\"clienteID\":\"1\",\"logado\":true}").commit();
        BackendStandIn.stop();
        try {
            EnderecoUtil.setMeusEnderecos(app);
            // The 200 rounds of 50 ms looper time plus a 10 ms sleep give the request and its
            // retries time to fail.
            for (int i = 0; i < 200; i++) {
                idle(50); // the request and its three retries fail
            }
        } finally {
            BackendStandIn.start();
        }
        assertNull(ListaEnderecosObj.getStaticResponse());
        EnderecoUtil.setMeusEnderecos(app);
        // Once the server is back, a second request must be answered; if the first failure had
        // left later requests refused, this wait would time out.
        waitFor("the addresses", () -> ListaEnderecosObj.getStaticResponse() != null);
        assertEquals("Casa", ListaEnderecosObj.getStaticResponse()[0].getApelido());
    }

    @Test
    public void aReplyReachesItsCallbackWhenMemoryIsCollectedBeforeItIsHandled() throws Exception {
        // The paused main looper runs messages only when idled, so the messages waiting in it can
        // be counted.
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        int before = queue.internalGetSize();
        new IdiomaService(app, cb).enviar(new IdiomaObj()); // nothing but the request holds the service
        // the start, the reply and the finish wait in the held main looper, and the request is done
        for (long end = System.currentTimeMillis() + 20000; queue.internalGetSize() < before + 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        // The collection runs while only the queued messages refer to the service, so the reply
        // must survive it to reach cb.
        System.gc();
        waitFor("reply", () -> got[2] != null);
        assertEquals(3, ((IdiomaObj) got[1]).getResponse().length);
    }

    @Test
    public void aServiceMessageIsSplitFromItsServiceName() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // a silent service: its messages go to the callback
        BaseAsyncHttpResponseHandler handler = new BaseAsyncHttpResponseHandler(new MarcarTaxistaService(screen, cb));
        String refusal = "{\"success\":false,\"message\":\"%s\"}";

        // A "versao" prefix is shown as a dialog, which needs the looper idled, and the callback
        // gets nothing.
        handler.onSuccess(200, String.format(refusal, "versao#@#Atualize o aplicativo."));
        idle(10);
        assertEquals("Atualize o aplicativo.", dialogMessage());
        assertNull(got[0]);

        // With no idle in between, these callbacks run within onSuccess itself. The text after the
        // prefix is passed on, an empty prefix leaves the message whole, and the text "null"
        // arrives as null.
        handler.onSuccess(200, String.format(refusal, "cupom#@#Cupom vencido."));
        assertEquals("Cupom vencido.", got[0]);
        handler.onSuccess(200, String.format(refusal, "#@#Sem serviço"));
        assertEquals("#@#Sem serviço", got[0]);
        handler.onSuccess(200, String.format(refusal, "null"));
        assertNull(got[0]);
    }
}
