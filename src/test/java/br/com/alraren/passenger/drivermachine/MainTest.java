package br.com.alraren.passenger.drivermachine;

import static br.com.alraren.passenger.drivermachine.SettingsTest.opened;
import static br.com.alraren.passenger.drivermachine.SettingsTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import br.com.alraren.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.alraren.passenger.drivermachine.passageiro.MainPassageiroActivity;

public class MainTest extends AppTestBase {

    private static MainPassageiroActivity abrirMain() {
        return SettingsTest.abrir(MainPassageiroActivity.class);
    }

    @Test
    public void headerAndButtonsOpenTheirScreens() {
        MainPassageiroActivity main = abrirMain();
        assertEquals("ConfiguracaoActivity", opened(main, R.id.imgHeaderMenu));
        assertEquals("MensagensActivity", opened(main, R.id.layHeaderMensagem));
        assertEquals("MinhasCorridasActivity", opened(main, R.id.imgHistorico));
        assertEquals("MeusTaxistasFavoritosActivity", opened(main, R.id.imgFavoritos));
        assertEquals("FiltrosActivity", opened(main, R.id.btnFiltros));
        assertEquals("EstimarTarifaSaidaActivity", opened(main, R.id.btnCalculadora));
    }

    @Test
    public void showsTheOriginAddress() {
        EnderecoObj origem = EnderecoObj.getInstanceOrigem();
        origem.setEndereco("Rua XV de Novembro");
        origem.setNumero("1000");
        assertEquals("Rua XV de Novembro, 1000", texto(abrirMain(), R.id.txtEnderecoOrigem));
    }

    @Test
    public void asksLocationPermissionWith1508AndRecordsTheAnswer() {
        MainPassageiroActivity main = abrirMain();
        ShadowActivity.PermissionsRequest pedido = shadowOf(main).getLastRequestedPermission();
        assertEquals(1508, pedido.requestCode);
        assertTrue(Arrays.asList(pedido.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        String[] perms = pedido.requestedPermissions;
        main.onRequestPermissionsResult(1508, perms, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(main.getSharedPreferences("SHARED_PREFS", 0).getBoolean("PERMISSION_DENIED_BY_USER", false));
        main.onRequestPermissionsResult(1508, perms, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(main.getSharedPreferences("SHARED_PREFS", 0).getBoolean("PERMISSION_DENIED_BY_USER", true));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(null, shadowOf(abrirMain()).getLastRequestedPermission());
    }
}
