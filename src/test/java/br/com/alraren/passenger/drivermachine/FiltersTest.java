/*
 * Checks the filter screen before and after the company's config is loaded. Before the load it
 * shows the empty view and no save button; after RefreshDataUtil loads the config it lists four
 * checkboxes. Choices saved with the save button come back checked when the screen reopens.
 * Changes followed by the header's back button leave the saved choices as they were. A cleared
 * cached instance of FiltrosSolicitacaoSetupObj still yields the same choices.
 */
package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

import br.com.alraren.passenger.drivermachine.obj.shared.FiltrosSolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.passageiro.FiltrosActivity;
import br.com.alraren.passenger.drivermachine.util.RefreshDataUtil;

public class FiltersTest extends AppTestBase {

    /**
     * Each call builds a new activity through create, start and resume, so the screen reflects
     * whatever the filters object holds at that moment.
     */
    private static FiltrosActivity abrir() {
        return Robolectric.buildActivity(FiltrosActivity.class).setup().get();
    }

    private static CheckBox filtro(FiltrosActivity tela, int i) {
        return ((ListView) tela.findViewById(R.id.listFiltros)).getChildAt(i).findViewById(R.id.chkFiltro);
    }

    /**
     * Renders the first four checkboxes as a string, x for checked and - for unchecked; with the
     * first and fourth checked it gives x--x.
     */
    private static String marcados(FiltrosActivity tela) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            s.append(filtro(tela, i).isChecked() ? 'x' : '-');
        }
        return s.toString();
    }

    @Test
    public void choicesSavedAreCheckedAgainAndBackSavesNothing() throws Exception {
        // before the company's config is fetched there is nothing to choose
        FiltrosActivity semConfig = abrir();
        assertEquals(View.VISIBLE, semConfig.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, semConfig.findViewById(R.id.btnSalvarFiltros).getVisibility());

        boolean[] config = {false};
        // The flag records only that the callback came, not whether the fetch succeeded.
        RefreshDataUtil.refreshConfigData(app, false, (erro, ok) -> config[0] = true);
        waitFor("config", () -> config[0]);
        FiltrosActivity tela = abrir();
        assertEquals(4, ((ListView) tela.findViewById(R.id.listFiltros)).getChildCount());
        assertEquals("Pets allowed", filtro(tela, 3).getText().toString());
        assertEquals("----", marcados(tela));
        filtro(tela, 0).performClick();
        filtro(tela, 3).performClick();
        tela.findViewById(R.id.btnSalvarFiltros).performClick();
        assertTrue(tela.isFinishing());

        // leaving by the header's back button keeps what was saved
        FiltrosActivity reaberta = abrir();
        assertEquals("x--x", marcados(reaberta));
        filtro(reaberta, 0).performClick();
        filtro(reaberta, 1).performClick();
        reaberta.findViewById(R.id.btnBackHeader).performClick();
        assertTrue(reaberta.isFinishing());

        // and so does a new start of the app, which reads the choices back from storage
        Field instancia = FiltrosSolicitacaoSetupObj.class.getDeclaredField("instance");
        instancia.setAccessible(true);
        instancia.set(null, null);
        assertEquals("x--x", marcados(abrir()));
    }
}
