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

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.alraren.passenger.drivermachine.backend.BackendStandIn;
import br.com.alraren.passenger.drivermachine.obj.telas.CalcEnderecoObj;
import br.com.alraren.passenger.drivermachine.passageiro.EstimarTarifaActivity;
import br.com.alraren.passenger.drivermachine.passageiro.EstimarTarifaDestinoActivity;
import br.com.alraren.passenger.drivermachine.passageiro.EstimarTarifaSaidaActivity;
import br.com.alraren.passenger.drivermachine.passageiro.LocalizacaoAtualActivity;
import br.com.alraren.passenger.drivermachine.passageiro.RefinarEnderecoActivity;
import br.com.alraren.passenger.drivermachine.util.EnderecoUtil;
import br.com.alraren.passenger.drivermachine.util.RefreshDataUtil;

public class EstimateTest extends AppTestBase {

    /** The device's position: a fix from the GPS provider, as LocationManager hands it over. */
    private void gps(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(lat, lng));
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

    /** The passenger drags the map until the point is under the pin, and the balloon shows its address. */
    private static void moverMapa(ActivityController<? extends LocalizacaoAtualActivity> tela, double lat, double lng) {
        ((SupportMapFragment) tela.get().getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(mapa -> mapa.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng))));
        esperarEndereco(tela.get());
    }

    private static void esperarEndereco(Activity tela) {
        waitFor("the address", () -> !texto(tela, R.id.txtBalloonEndereco).equals(tela.getString(R.string.localizacao_buscando)));
    }

    /** From the departure step, as the user leaves it: the destination picked on the map, then the estimate. */
    private static EstimarTarifaActivity estimarAte(ActivityController<EstimarTarifaSaidaActivity> saida, double lat, double lng) {
        saida.get().findViewById(R.id.btnContinue).performClick();
        saida.pause();
        ActivityController<EstimarTarifaDestinoActivity> destino = Robolectric.buildActivity(EstimarTarifaDestinoActivity.class,
                shadowOf(saida.get()).getNextStartedActivity()).setup();
        esperarEndereco(destino.get());
        moverMapa(destino, lat, lng);
        destino.get().findViewById(R.id.btnContinue).performClick();
        EstimarTarifaActivity estimativa = abrir(destino.get(), EstimarTarifaActivity.class);
        waitFor("fare", () -> texto(estimativa, R.id.txtValor).startsWith("R$"));
        return estimativa;
    }

    private static double valor(EstimarTarifaActivity estimativa) {
        return Double.parseDouble(texto(estimativa, R.id.txtValor).replace("R$ ", "").replace(",", "."));
    }

    /**
     * Restart goes back to the departure step and clears the screens above it (CLEAR_TOP); in the
     * standard launch mode Android starts that step anew, which restores the stored departure.
     */
    private static ActivityController<EstimarTarifaSaidaActivity> reiniciar(EstimarTarifaActivity estimativa) {
        estimativa.findViewById(R.id.btnReiniciar).performClick();
        Intent volta = shadowOf(estimativa).getNextStartedActivity();
        assertEquals(EstimarTarifaSaidaActivity.class.getName(), volta.getComponent().getClassName());
        assertTrue((volta.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(estimativa.isFinishing());
        return Robolectric.buildActivity(EstimarTarifaSaidaActivity.class, volta).setup();
    }

    /** "Refinar" on the departure step opens the refine screen over it. */
    private static RefinarEnderecoActivity refinar(ActivityController<EstimarTarifaSaidaActivity> saida) {
        saida.get().findViewById(R.id.btnRefinar).performClick();
        saida.pause();
        return abrir(saida.get(), RefinarEnderecoActivity.class);
    }

    /** Saving closes the refine screen, and the departure step resumes. */
    private static void salvar(RefinarEnderecoActivity refinar, ActivityController<EstimarTarifaSaidaActivity> saida) {
        refinar.findViewById(R.id.btnSalvarEndereco).performClick();
        assertTrue(refinar.isFinishing());
        saida.resume();
    }

    @Test
    public void departureAndDestinationPickedOnTheMapGiveTheFare() {
        dadosDoSplash();
        gps(-25.4296, -49.2713);
        ActivityController<EstimarTarifaSaidaActivity> saida = Robolectric.buildActivity(EstimarTarifaSaidaActivity.class).setup();
        esperarEndereco(saida.get());

        // about 1.2 km: the fare of the route between the two points
        moverMapa(saida, -25.4350, -49.2700);
        assertEquals("Rua XV de Novembro, 1000", texto(saida.get(), R.id.txtBalloonEndereco));
        EstimarTarifaActivity perto = estimarAte(saida, -25.4450, -49.2650);
        assertEquals(-25.4350, CalcEnderecoObj.getInstanceSaida().getLat(), 0);
        assertEquals(-25.4450, CalcEnderecoObj.getInstanceDestino().getLat(), 0);
        assertEquals("R$ 8,79", texto(perto, R.id.txtValor));
        assertEquals("2 min", texto(perto, R.id.txtTempo));

        // a pair further apart costs more
        saida = reiniciar(perto);
        moverMapa(saida, -25.4200, -49.2800);
        EstimarTarifaActivity longe = estimarAte(saida, -25.4700, -49.2400);
        assertTrue(texto(longe, R.id.txtValor), valor(longe) > valor(perto));

        // the departure's number refined: the state stays whole and the city is still found
        saida = reiniciar(longe);
        RefinarEnderecoActivity refinar = refinar(saida);
        assertEquals("Paraná", texto(refinar, R.id.edtUf));
        ((TextView) refinar.findViewById(R.id.edtNumero)).setText("1200");
        salvar(refinar, saida);
        assertEquals("Rua XV de Novembro, 1200", texto(saida.get(), R.id.txtBalloonEndereco));
        EstimarTarifaActivity refinada = estimarAte(saida, -25.4700, -49.2400);
        assertEquals(texto(longe, R.id.txtValor), texto(refinada, R.id.txtValor));

        // the departure's city refined to another seed city: that city's rates (a fee of R$ 1,00 more)
        saida = reiniciar(refinada);
        refinar = refinar(saida);
        ((TextView) refinar.findViewById(R.id.edtCidade)).setText("São José dos Pinhais");
        ((TextView) refinar.findViewById(R.id.edtUf)).setText("PR");
        salvar(refinar, saida);
        assertEquals(valor(longe) + 1, valor(estimarAte(saida, -25.4700, -49.2400)), 0.001);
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
