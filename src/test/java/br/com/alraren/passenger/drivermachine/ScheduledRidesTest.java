/*
 * Tests the scheduled-rides screen: the rows listed from the backend, cancelling one through a
 * confirmation dialog, the reload when the screen resumes, a reload that fails while the backend
 * is stopped, and the empty-list message. cancelar clicks a row's cancel link, checks that the
 * confirmation names the row's address, confirms, and waits for the row to be hidden. The second
 * half works on the single remaining row, so it depends on the first cancellation having reached
 * the backend.
 */
package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.alraren.passenger.drivermachine.backend.BackendStandIn;
import br.com.alraren.passenger.drivermachine.passageiro.ListaCorridasAgendadasActivity;

public class ScheduledRidesTest extends AppTestBase {

    private static void cancelar(View linha) {
        linha.findViewById(R.id.txtCancelar).performClick();
        // The short idle lets the confirmation dialog appear before it is read.
        idle(10);
        AlertDialog confirmacao = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String endereco = SettingsTest.texto(linha, R.id.txtEndr);
        assertEquals(true, String.valueOf(shadowOf(confirmacao).getMessage()).contains(endereco));
        confirmacao.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A cancelled row is hidden with GONE rather than removed from its parent.
        waitFor("cancellation of " + endereco, () -> linha.getVisibility() == View.GONE);
    }

    @Test
    public void listedOneCancelledThenNoneLeft() throws Exception {
        SettingsTest.entrar();
        // The passenger logs in first, then the screen is built and waits for its two rows.
        ActivityController<ListaCorridasAgendadasActivity> tela = Robolectric.buildActivity(ListaCorridasAgendadasActivity.class).setup();
        ViewGroup linhas = tela.get().findViewById(R.id.layAgendamentos);
        waitFor("the list", () -> linhas.getChildCount() == 2);
        // The first row shows date, address and note; the second row's note view is GONE.
        assertEquals("15/06/2030 07:30", SettingsTest.texto(linhas.getChildAt(0), R.id.txtData));
        assertEquals("Rua XV de Novembro, 1000", SettingsTest.texto(linhas.getChildAt(0), R.id.txtEndr));
        assertEquals("Voo às 10h", SettingsTest.texto(linhas.getChildAt(0), R.id.txtObs));
        assertEquals(View.GONE, linhas.getChildAt(1).findViewById(R.id.txtObs).getVisibility());

        // the first is cancelled: its row goes, the other stays, and the server lists only the other
        cancelar(linhas.getChildAt(0));
        // The other row stays visible, and the empty message stays hidden while a row remains.
        assertEquals(View.VISIBLE, linhas.getChildAt(1).getVisibility());
        assertEquals(View.GONE, tela.get().findViewById(R.id.txtMensagem).getVisibility());
        // Pausing and resuming reloads the list, which the server now returns with one row.
        tela.pause().resume();
        waitFor("the list again", () -> linhas.getChildCount() == 1);
        assertEquals("Avenida Sete de Setembro, 2775", SettingsTest.texto(linhas.getChildAt(0), R.id.txtEndr));

        // a refresh that fails leaves the row; when it goes, the list says it is empty, and so does
        // the screen opened again
        BackendStandIn.stop();
        try {
            // With the backend stopped, the reload shows the internetNOK dialog and leaves the row
            // in place.
            tela.pause().resume();
            waitFor("the failed refresh", () -> String.valueOf(HttpHandlerTest.dialogMessage()).startsWith(app.getString(R.string.internetNOK)));
        } finally {
            BackendStandIn.start();
            ((JsonObject) standIn("dados")).getAsJsonArray("programadas").remove(0); // it starts from its seed
        }
        // Cancelling the last row shows the empty message, and a new screen also shows it with no
        // rows.
        cancelar(linhas.getChildAt(0));
        assertEquals(View.VISIBLE, tela.get().findViewById(R.id.txtMensagem).getVisibility());
        ListaCorridasAgendadasActivity vazia = Robolectric.buildActivity(ListaCorridasAgendadasActivity.class).setup().get();
        waitFor("the empty list", () -> vazia.findViewById(R.id.txtMensagem).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) vazia.findViewById(R.id.layAgendamentos)).getChildCount());
    }
}
