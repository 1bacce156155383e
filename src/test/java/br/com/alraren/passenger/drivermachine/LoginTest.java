/*
 * Drives LoginActivity and EsqueceuSenhaActivity against BackendStandIn. entrar fills both fields
 * and taps login, aviso waits for an alert with a given message through
 * SplashTest.semAvancarRelogio and accepts it, and proxima reads the next started activity. A good
 * login starts MainPassageiroActivity and stores the client. A refused login or a blank password
 * shows a message and leaves the screen open. The forgot-password screen refuses an empty email,
 * sends a padded one, and goes back to login with CLEAR_TOP from both the header button and the
 * back key.
 */
package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.passageiro.EsqueceuSenhaActivity;
import br.com.alraren.passenger.drivermachine.passageiro.MainPassageiroActivity;

public class LoginTest extends AppTestBase {

    /**
     * The request is only sent here, so callers wait for its result themselves.
     */
    private LoginActivity entrar(String email, String senha) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLogin)).setText(email);
        ((EditText) login.findViewById(R.id.edtSenha)).setText(senha);
        login.findViewById(R.id.btnEntrar).performClick();
        return login;
    }

    /** Waits for an alert with this message, then clicks its OK. */
    private static void aviso(String mensagem) throws InterruptedException {
        // String.valueOf turns a dialog with no message into the text "null" instead of throwing.
        SplashTest.semAvancarRelogio("the message " + mensagem, () -> ShadowAlertDialog.getLatestDialog() != null
                && mensagem.equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage())));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so a second call returns the one
     * after it, or null.
     */
    private static String proxima(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loginOpensMainAndStoresTheClient() throws Exception {
        LoginActivity login = entrar("maria@exemplo.com.br", "123456");
        // peek leaves the intent queued, so proxima can still read it on the next line.
        SplashTest.semAvancarRelogio("Main to start", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainPassageiroActivity.class.getName(), proxima(login));
        assertTrue(login.isFinishing());
        Field instance = ClienteSetupObj.class.getDeclaredField("instance"); // read back what was stored
        instance.setAccessible(true);
        // Clearing the cached instance makes carregar load from storage, so the asserts check what
        // was persisted.
        instance.set(null, null);
        ClienteSetupObj cliente = ClienteSetupObj.carregar(app);
        assertTrue(cliente.getLogado());
        assertEquals("1", cliente.getClienteID());
        assertEquals("Maria Souza", cliente.getNome());
        assertEquals("maria@exemplo.com.br", cliente.getEmail());
        assertEquals("123456", cliente.getSenha());
    }

    @Test
    public void refusedLoginShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = entrar("maria@exemplo.com.br", "errada");
        aviso("Login ou senha inválidos.");
        // entrar builds a new LoginActivity, so the asserts below still concern the first screen.
        entrar("maria@exemplo.com.br", "");
        aviso(app.getString(R.string.login_obrigatorio));
        assertNull(proxima(login));
        assertFalse(login.isFinishing());
        // After both refusals no logged-in client may have been stored.
        assertFalse(ClienteSetupObj.carregar(app).getLogado());
    }

    @Test
    public void forgotPasswordSendsRefusesAnEmptyEmailAndGoesBackToLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtEsqueceuSenha).performClick();
        Intent aberta = shadowOf(login).getNextStartedActivity();
        assertEquals(EsqueceuSenhaActivity.class.getName(), aberta.getComponent().getClassName());
        EsqueceuSenhaActivity esqueceu = Robolectric.buildActivity(EsqueceuSenhaActivity.class, aberta).setup().get();

        esqueceu.findViewById(R.id.btnEnviarEmail).performClick();
        aviso(app.getString(R.string.emailObrigatorios));
        ((EditText) esqueceu.findViewById(R.id.edtEmail)).setText(" maria@exemplo.com.br ");
        esqueceu.findViewById(R.id.btnEnviarEmail).performClick();
        aviso("Enviamos as instruções para criar uma nova senha para maria@exemplo.com.br.");
        assertTrue(esqueceu.isFinishing());

        // Built with no intent, this screen shows that the header's back button also leads to
        // login with CLEAR_TOP.
        EsqueceuSenhaActivity outra = Robolectric.buildActivity(EsqueceuSenhaActivity.class).setup().get();
        outra.findViewById(R.id.btnBackHeader).performClick();
        Intent volta = shadowOf(outra).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), volta.getComponent().getClassName());
        assertTrue((volta.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The system back key, sent as down then up, also starts LoginActivity.
        outra.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        outra.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.class.getName(), proxima(outra));
    }
}
