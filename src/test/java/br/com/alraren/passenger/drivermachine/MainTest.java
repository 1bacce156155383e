/*
 * Tests the passenger's main screen under Robolectric: its header and buttons, the origin address,
 * the location permission request, and the life of an active ride from request to end. Screens
 * open through SettingsTest helpers. Rides and driver events are sent through the app's own
 * service classes with chamar, and waitFor and idle let the asynchronous replies and polls arrive
 * before each assertion. The ride test registers the polling service's binder before Main is
 * built, and it stops detail polling in finally, so a failing assertion leaves no polling running
 * for later tests.
 */
package br.com.alraren.passenger.drivermachine;

import static br.com.alraren.passenger.drivermachine.SettingsTest.opened;
import static br.com.alraren.passenger.drivermachine.SettingsTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.alraren.passenger.drivermachine.backend.BackendStandIn;
import br.com.alraren.passenger.drivermachine.obj.GCM.MessageController;
import br.com.alraren.passenger.drivermachine.obj.GCM.SolicitacaoPollingService;
import br.com.alraren.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.alraren.passenger.drivermachine.obj.enumerator.ErrConnStatusEnum;
import br.com.alraren.passenger.drivermachine.obj.json.AceitarFinalizacaoObj;
import br.com.alraren.passenger.drivermachine.obj.json.RegistrarEventoCorridaTaxistaObj;
import br.com.alraren.passenger.drivermachine.obj.json.SolicitarTaxiObj;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;

import br.com.alraren.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.alraren.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.alraren.passenger.drivermachine.passageiro.MensagensActivity;
import br.com.alraren.passenger.drivermachine.servico.AceitarFinalizacaoService;
import br.com.alraren.passenger.drivermachine.servico.ObterCorridaAtivaClienteService;
import br.com.alraren.passenger.drivermachine.servico.RegistrarEventoCorridaTaxistaService;
import br.com.alraren.passenger.drivermachine.servico.SolicitarTaxiService;

public class MainTest extends AppTestBase {

    /**
     * Every test opens Main the same way as the settings tests, through SettingsTest.abrir.
     */
    private static MainPassageiroActivity abrirMain() {
        return SettingsTest.abrir(MainPassageiroActivity.class);
    }

    @Test
    public void headerAndButtonsOpenTheirScreens() {
        // For each header image or button, the result of SettingsTest.opened must match the simple
        // class name of the screen that view leads to.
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
        // The origin singleton is filled before Main opens so the screen reads it on creation; the
        // field joins street and number with ", ".
        EnderecoObj origem = EnderecoObj.getInstanceOrigem();
        origem.setEndereco("Rua XV de Novembro");
        origem.setNumero("1000");
        assertEquals("Rua XV de Novembro, 1000", texto(abrirMain(), R.id.txtEnderecoOrigem));
    }

    @Test
    public void asksLocationPermissionWith1508AndRecordsTheAnswer() {
        MainPassageiroActivity main = abrirMain();
        // No location permission is granted yet, so opening Main alone raises a request; the last
        // request is inspected for its code and permissions.
        ShadowActivity.PermissionsRequest pedido = shadowOf(main).getLastRequestedPermission();
        assertEquals(1508, pedido.requestCode);
        assertTrue(Arrays.asList(pedido.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        String[] perms = pedido.requestedPermissions;
        // When every result is denied, the PERMISSION_DENIED_BY_USER flag in SHARED_PREFS is set;
        // the default of false in the check means a missing key would fail the assertion.
        main.onRequestPermissionsResult(1508, perms, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(main.getSharedPreferences("SHARED_PREFS", 0).getBoolean("PERMISSION_DENIED_BY_USER", false));
        // Granting both clears the flag; the default of true in the check proves the key is
        // written as false rather than removed.
        main.onRequestPermissionsResult(1508, perms, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(main.getSharedPreferences("SHARED_PREFS", 0).getBoolean("PERMISSION_DENIED_BY_USER", true));

        // With both location permissions already granted, a freshly opened Main asks for nothing,
        // so its last request is null.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull(shadowOf(abrirMain()).getLastRequestedPermission());
    }

    /** A ride for maria from Rua XV, asked with this device token; the stand-in gives it to the nearest driver. */
    private String corrida(String token) {
        SolicitarTaxiObj pedido = new SolicitarTaxiObj();
        pedido.setUser_id(token);
        // The departure point is given as a map of latitude and longitude under the keys the
        // request object sends.
        pedido.setSolicitacao(Map.of("lat_partida", -25.4296, "lng_partida", -49.2713));
        // The new ride's id is read from the response, so a rejected request fails here instead of
        // returning null.
        return chamar(new SolicitarTaxiService(app, aoResponder), pedido, SolicitarTaxiObj.class).getResponse().getId();
    }

    /** Main as Login opens it, with the polling service that it binds. */
    private ActivityController<MainPassageiroActivity> mainDoLogin(LoginActivity login, SolicitacaoPollingService polling) {
        // Binding the polling component yields this very service instance, which the test later
        // drives directly with startService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SolicitacaoPollingService.class), polling.onBind(null));
        // Main is built from the intent that Login started, so it receives whatever Login put into
        // that intent.
        return Robolectric.buildActivity(MainPassageiroActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /**
     * Returns the message of the latest dialog only while it is showing; a dismissed dialog yields
     * null, so a dialog that was already answered is not read as a new message.
     */
    private static String aviso() {
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return dialogo == null || !dialogo.isShowing() ? null : String.valueOf(shadowOf(dialogo).getMessage());
    }

    @Test
    public void theActiveRideIsTakenUpAndItsStatusChangesAreShownUntilItEnds() {
        // The device token is fetched first so the ride is requested with the token this app has
        // registered.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        SolicitacaoPollingService polling = Robolectric.buildService(SolicitacaoPollingService.class).create().get();
        ActivityController<MainPassageiroActivity> main = mainDoLogin(SettingsTest.entrar(), polling);
        try {
            // no active ride: nothing is stored, polled or said
            idle(1000);
            assertNull(SolicitacaoSetupObj.carregar(app).getSolicitacao());
            assertNull(shadowOf(app).peekNextStartedService());
            assertNull(aviso());

            // a ride made meanwhile is taken up when Main comes back, and polled
            main.pause();
            // The ride is created while Main is paused, so it can only be taken up by the resume
            // that follows, not by the screen's creation.
            String id = corrida(token);
            main.resume();
            // The ride counts as taken up once the stored request id equals the id the server
            // returned.
            waitFor("the ride taken up", () -> id.equals(SolicitacaoSetupObj.carregar(app).getSolicitacaoID()));
            // its stored status is the server's, though the ride has no record yet
            Object[] status = new Object[1];
            ObterCorridaAtivaClienteService.checkStatusSolicitacao(app, (m, o) -> status[0] = o);
            waitFor("the status check", () -> status[0] != null);
            // SAME_STATUS shows that the stored status already matches what the server reports for
            // this ride.
            assertEquals(ErrConnStatusEnum.SAME_STATUS, status[0]);
            // Polling runs as a started service, so the next started service must be
            // SolicitacaoPollingService.
            waitFor("polling", () -> shadowOf(app).peekNextStartedService() != null);
            assertEquals(SolicitacaoPollingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            assertNull(aviso());

            // the driver says the passenger got in: the ride is in progress
            RegistrarEventoCorridaTaxistaObj entrou = new RegistrarEventoCorridaTaxistaObj();
            // Driver 11 records event E for this ride, which the next poll must turn into the
            // in-progress message.
            entrou.setTaxista_id("11");
            entrou.setId(id);
            entrou.setRegistro("E");
            chamar(new RegistrarEventoCorridaTaxistaService(app, aoResponder), entrou, RegistrarEventoCorridaTaxistaObj.class);
            polling.startService(AppTypeEnum.APP_PASSAGEIRO); // the next poll now, not in 10 s
            waitFor("the status message", () -> "Corrida em andamento.".equals(aviso()));
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A second poll with no change, after the first dialog was confirmed, must raise no
            // new dialog.
            polling.startService(AppTypeEnum.APP_PASSAGEIRO);
            idle(500);
            assertNull("the same status again says nothing", aviso());

            // The message header starts MensagensActivity; Main is paused, as it would be when
            // covered by that screen.
            main.get().findViewById(R.id.layHeaderMensagem).performClick();
            main.pause();
            // The conversations screen is built from the intent Main started, and its first row is
            // labelled with labelCorridaNumero, a space and the ride id.
            ListView conversas = Robolectric.buildActivity(MensagensActivity.class, shadowOf(main.get()).getNextStartedActivity())
                    .setup().get().findViewById(R.id.listConversas);
            assertEquals(app.getString(R.string.labelCorridaNumero) + " " + id,
                    texto(conversas.getAdapter().getView(0, null, conversas), R.id.txtConversaData));
            main.resume();

            // the passenger accepts the end of the ride: its message, and polling stops
            AceitarFinalizacaoObj fim = new AceitarFinalizacaoObj();
            // Client 1 accepts the end of this ride; the poll that follows must report the end.
            fim.setSolicitacao(Map.of("id", id, "cliente_id", "1"));
            chamar(new AceitarFinalizacaoService(app, aoResponder), fim, AceitarFinalizacaoObj.class);
            polling.startService(AppTypeEnum.APP_PASSAGEIRO);
            waitFor("the end of the ride", () -> "Corrida finalizada.".equals(aviso()));
            // After the final status the polling service stops itself, which isActive reports.
            waitFor("polling stopped", () -> !polling.isActive());
        } finally {
            // Detail polling is stopped here even when an assertion fails, so no poll outlives
            // this test.
            MessageController.getInstance(app).stopDetalhePolling(app);
        }
    }

    @Test
    public void aNewTokenWhileMainIsOpenReachesTheBackend() {
        // A token exists before Main opens; it is then deleted and replaced while Main is open.
        FirebaseMessaging.getInstance().getToken();
        mainDoLogin(SettingsTest.entrar(), Robolectric.buildService(SolicitacaoPollingService.class).create().get());

        FirebaseMessaging.getInstance().deleteToken();
        String novo = FirebaseMessaging.getInstance().getToken().getResult();
        // The backend's sessions map is read while holding the BackendStandIn class lock, until it
        // contains the new token.
        waitFor("the new token at the backend", () -> {
            synchronized (BackendStandIn.class) {
                return ((Map<?, ?>) standIn("sessoes")).containsKey(novo);
            }
        });
        // A ride requested with the new token must get an id back, proving the backend accepts
        // that token.
        corrida(novo);
    }
}
