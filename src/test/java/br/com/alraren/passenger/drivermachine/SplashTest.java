/*
 * Checks where the splash sends a client whose login is already stored. A stored good password
 * leads to MainPassageiroActivity, and a changed one is logged out and sent to LoginActivity.
 * loginGravado writes the client and clears the cached instance, so the splash has to load it from
 * storage. semAvancarRelogio lets HTTP answers arrive in real time while the splash's delayed work
 * stays pending.
 */
package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;

import br.com.alraren.passenger.drivermachine.backend.BackendStandIn;
import br.com.alraren.passenger.drivermachine.obj.json.LoginObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.passageiro.MainPassageiroActivity;

public class SplashTest extends AppTestBase {

    /** Like waitFor, but the looper's clock stands still and the HTTP answers get up to 30 s of real time. */
    static void semAvancarRelogio(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms of wall time for at most 30000 ms. idle() runs only tasks already due,
        // so the splash's delayed work does not run early.
        for (long fim = System.currentTimeMillis() + 30000; !condition.getAsBoolean() && System.currentTimeMillis() < fim; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Stores the client as LoginActivity does after a login, then drops it from memory as a restart would. */
    private void loginGravado(String senha) throws Exception {
        LoginObj resposta = new Gson().fromJson("{success:true,response:{id:'1',nome:'Maria Souza',telefone:'41999990000'}}", LoginObj.class);
        ClienteSetupObj.carregar(app).carregarFromLoginObj(app, resposta, "maria@exemplo.com.br", senha, null);
        // instance is static, so set(null, null) clears it without needing an object.
        Field instance = ClienteSetupObj.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String proximaTela(SplashActivity splash) {
        // Routing must both finish the splash and start the next screen.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void storedGoodLoginGoesToMainEvenWhenTheServerAnswersAfterTheDelay() throws Exception {
        loginGravado("123456");
        SplashActivity splash;
        // Holding the lock across 3100 ms of looper time means the server's reply can only arrive
        // after the splash delay has passed.
        synchronized (BackendStandIn.class) { // the stand-in answers nothing while this is held
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle(3100);
        }
        semAvancarRelogio("the splash to route", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainPassageiroActivity.class.getName(), proximaTela(splash));
        ClienteSetupObj cliente = ClienteSetupObj.carregar(app);
        assertTrue(cliente.getLogado());
        assertEquals("1", cliente.getClienteID());
        // The app colour comes from the config fetched during the splash.
        assertEquals("ffc107", cliente.getCorApp());
    }

    @Test
    public void storedBadLoginIsLoggedOutAndGoesToLoginAfterTheDelay() throws Exception {
        loginGravado("senha-trocada");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both conditions are needed: a colour shows the config arrived, and logado false shows
        // the stored login was refused.
        semAvancarRelogio("the config and the refused login", () -> ClienteSetupObj.carregar(app).getCorApp() != null
                && !ClienteSetupObj.carregar(app).getLogado());
        // Only 2900 ms of looper time has passed, so the splash must not have started anything
        // yet.
        idle(2900);
        assertNull("left before the splash delay", shadowOf(splash).peekNextStartedActivity());
        waitFor("the splash to route", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), proximaTela(splash));
    }
}
