package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.alraren.passenger.drivermachine.backend.BackendStandIn;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

/**
 * Common ground of the tests: the backend stand-in started and reseeded, and the app's cached
 * singletons dropped, so each test starts as a fresh install. All tests share one Robolectric
 * configuration, so the stand-in runs once for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final String[] SINGLETONS = {
            "obj.shared.ClienteSetupObj", "obj.shared.FcmConfigObj", "obj.shared.SolicitacaoSetupObj",
            "obj.shared.TaxiSetupObj", "obj.shared.ConnectivityObj", "obj.shared.CidadeSavedObj",
            "obj.shared.ClienteCartoesObj", "obj.shared.FiltrosSolicitacaoSetupObj", "obj.shared.UFSavedObj",
            "obj.GCM.MessageController", "obj.GCM.Polling.FactoryPollingService", "obj.telas.EnderecoObj",
            "obj.telas.CorridasDisponiveisTaxiObj", "obj.json.ListaEnderecosObj", "util.EnderecoUtil",
            "util.IdiomaUtil", "util.LocationGooglePlayRetriever", "util.CheckApp", "servico.ListarEnderecosService", "obj.telas.CalcEnderecoObj"};

    protected Application app;

    @Before
    public void freshInstall() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (String name : SINGLETONS) {
            for (Field field : Class.forName("br.com.alraren.passenger.drivermachine." + name).getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                } else if (Modifier.isStatic(mod) && field.getType() == boolean.class) {
                    field.setAccessible(true);
                    field.setBoolean(null, false);
                }
            }
        }
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    /** The reply of the last call made through chamar. */
    protected Serializable resposta;
    protected final ICallback aoResponder = (m, o) -> resposta = o;

    /**
     * A call of the app's own service, as its callers make it (the service built with aoResponder),
     * and its reply once it has come, which must be a success.
     */
    protected <T> T chamar(CoreCommJ servico, DefaultObj pedido, Class<T> tipo) {
        resposta = null;
        servico.enviar(pedido);
        waitFor(servico.getClass().getSimpleName(), () -> resposta != null);
        assertTrue(servico.getClass().getSimpleName(), ((DefaultObj) resposta).isSuccess());
        return tipo.cast(resposta);
    }

    /** A field of the backend stand-in's state; a read that races its handlers holds BackendStandIn.class. */
    protected static Object standIn(String campo) {
        try {
            Field f = BackendStandIn.class.getDeclaredField(campo);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and lets the HTTP threads answer) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
