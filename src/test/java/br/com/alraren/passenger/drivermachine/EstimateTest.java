package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.alraren.passenger.drivermachine.backend.BackendStandIn;
import br.com.alraren.passenger.drivermachine.obj.telas.CalcEnderecoObj;
import br.com.alraren.passenger.drivermachine.passageiro.EstimarTarifaActivity;
import br.com.alraren.passenger.drivermachine.passageiro.EstimarTarifaDestinoActivity;
import br.com.alraren.passenger.drivermachine.passageiro.EstimarTarifaSaidaActivity;
import br.com.alraren.passenger.drivermachine.passageiro.RefinarEnderecoActivity;
import br.com.alraren.passenger.drivermachine.util.EnderecoUtil;
import br.com.alraren.passenger.drivermachine.util.RefreshDataUtil;

public class EstimateTest extends AppTestBase {

    /** The device's position: a fix from the GPS provider, as LocationManager hands it over. */
    private LocationManager gps(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(lat, lng));
        return lm;
    }

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** What the splash loads before any estimate: the company's config and the UFs with their cities. */
    private void dadosDoSplash() {
        CalcEnderecoObj.getInstanceSaida().apagar();
        CalcEnderecoObj.getInstanceDestino().apagar();
        boolean[] config = {false};
        RefreshDataUtil.refreshConfigData(app, false, (erro, ok) -> config[0] = (Boolean) ok);
        EnderecoUtil.setListaUFs(app);
        waitFor("config and cities", () -> config[0] && EnderecoUtil.getCidadeIDFromTextos(app, "Curitiba", "PR") != null);
    }

    private static <T extends Activity> T abrir(Activity de, Class<T> tela) {
        Intent intent = shadowOf(de).getNextStartedActivity();
        assertEquals(tela.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void departureRefinedThenDestinationShowFareAndTime() {
        dadosDoSplash();
        LocationManager lm = gps(-25.4296, -49.2713);
        ActivityController<EstimarTarifaSaidaActivity> saida = Robolectric.buildActivity(EstimarTarifaSaidaActivity.class).setup();
        waitFor("departure lookup", () -> !texto(saida.get(), R.id.txtBalloonEndereco).equals(app.getString(R.string.localizacao_buscando)));

        // the geocoder knows no street here: the passenger types it in
        saida.get().findViewById(R.id.btnRefinar).performClick();
        saida.pause();
        RefinarEnderecoActivity refinar = abrir(saida.get(), RefinarEnderecoActivity.class);
        ((TextView) refinar.findViewById(R.id.edtRua)).setText("Rua XV de Novembro");
        ((TextView) refinar.findViewById(R.id.edtNumero)).setText("1000");
        ((TextView) refinar.findViewById(R.id.edtCidade)).setText("Curitiba");
        ((TextView) refinar.findViewById(R.id.edtUf)).setText("PR");
        refinar.findViewById(R.id.btnSalvarEndereco).performClick();
        // Robolectric's geocoder never answers a search by name: Geocoder gives up after 15 s
        waitFor("refined address saved", refinar::isFinishing);
        saida.resume();
        assertEquals("Rua XV de Novembro, 1000", texto(saida.get(), R.id.txtBalloonEndereco));

        // the device has moved on when the destination is picked
        shadowOf(lm).simulateLocation(fix(-25.4418, -49.2654));
        idle(10);
        saida.get().findViewById(R.id.btnContinue).performClick();
        EstimarTarifaDestinoActivity destino = abrir(saida.get(), EstimarTarifaDestinoActivity.class);
        waitFor("destination lookup", () -> !texto(destino, R.id.txtBalloonEndereco).equals(app.getString(R.string.localizacao_buscando)));
        destino.findViewById(R.id.btnContinue).performClick();

        EstimarTarifaActivity estimativa = abrir(destino, EstimarTarifaActivity.class);
        waitFor("fare", () -> texto(estimativa, R.id.txtValor).startsWith("R$"));
        assertEquals("R$ 9,50", texto(estimativa, R.id.txtValor));
        assertEquals("3 min", texto(estimativa, R.id.txtTempo));
    }

    /** The points as the destination step leaves them, the departure in the given city. */
    private EstimarTarifaActivity estimar(String cidade) {
        CalcEnderecoObj saida = CalcEnderecoObj.getInstanceSaida(), destino = CalcEnderecoObj.getInstanceDestino();
        saida.setEndereco("Rua XV de Novembro");
        saida.setCidade(cidade);
        saida.setUf("PR");
        saida.setLat(-25.4296);
        saida.setLng(-49.2713);
        destino.setLat(-25.4418);
        destino.setLng(-49.2654);
        return Robolectric.buildActivity(EstimarTarifaActivity.class).setup().get();
    }

    private static AlertDialog aviso(String mensagem) {
        waitFor(mensagem, () -> ShadowAlertDialog.getLatestDialog() != null
                && mensagem.equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage())));
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void fareOrRouteThatCannotBeMadeIsSaid() {
        dadosDoSplash();
        // a city the company does not serve: the time is shown, the value is refused, the screen stays
        EstimarTarifaActivity semCidade = estimar("Atlântida");
        aviso(app.getString(R.string.valorNaoCalculado)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("3 min", texto(semCidade, R.id.txtTempo));
        assertEquals("", texto(semCidade, R.id.txtValor));
        assertFalse(semCidade.isFinishing());

        // the route service cannot be reached: its message closes the screen once acknowledged
        BackendStandIn.stop();
        EstimarTarifaActivity semRota = estimar("Curitiba");
        aviso(app.getString(R.string.internetNOK)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(semRota.isFinishing());
    }
}
