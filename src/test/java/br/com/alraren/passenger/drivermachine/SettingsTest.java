/*
 * Robolectric tests of the passenger settings screen and of the screens its rows and footer open,
 * run against the backend's data. Most tests first sign in through entrar, which loads the
 * bandeira config, fills LoginActivity and waits for it to finish. footerOpensItsScreens and the
 * first half of the authorization test run without it, in the logged-out state. abrir builds and
 * idles an activity, and opened clicks a view and names the screen the click started. Some tests
 * write ClienteSetupObj or SolicitacaoSetupObj directly instead of calling the server, then open a
 * fresh activity to read that stored state.
 */
package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.alraren.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.alraren.passenger.drivermachine.obj.json.CadastroCartaoObj;
import br.com.alraren.passenger.drivermachine.obj.json.DesativarCartaoObj;
import br.com.alraren.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.alraren.passenger.drivermachine.passageiro.*;
import br.com.alraren.passenger.drivermachine.servico.CadastrarCartaoService;
import br.com.alraren.passenger.drivermachine.servico.DesativarCartaoService;
import br.com.alraren.passenger.drivermachine.util.RefreshDataUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

/**
 * app, waitFor, idle, chamar and aoResponder are not declared here and come from AppTestBase.
 */
public class SettingsTest extends AppTestBase {

    /** As the app does it: the Splash fetches the bandeira config, then Login signs maria in and opens Main. */
    static LoginActivity entrar() {
        // A one-element array lets the lambda set it. The callback ignores its arguments, so a
        // failed config fetch also ends the wait.
        final boolean[] config = {false};
        RefreshDataUtil.refreshConfigData(RuntimeEnvironment.getApplication(), false, (msg, obj) -> config[0] = true);
        waitFor("config", () -> config[0]);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLogin)).setText("maria@exemplo.com.br");
        ((EditText) login.findViewById(R.id.edtSenha)).setText("123456");
        login.findViewById(R.id.btnEntrar).performClick();
        // Success is judged only by LoginActivity finishing; the activity is returned so callers
        // can inspect what it started.
        waitFor("login", login::isFinishing);
        return login;
    }

    /**
     * getNextStartedActivity takes the oldest intent not yet taken. Each call therefore consumes
     * one started screen, and the result is null when nothing was started.
     */
    static String opened(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        idle(10);
        Intent it = shadowOf(from).getNextStartedActivity();
        // The regex drops everything up to the last dot, so ".passageiro.MainPassageiroActivity"
        // becomes "MainPassageiroActivity".
        return it == null ? null : it.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static <T extends Activity> T abrir(Class<T> tela) {
        T activity = Robolectric.buildActivity(tela).setup().get();
        idle(10);
        return activity;
    }

    static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so any view in the activity's window can be read.
     */
    static String texto(Activity a, int id) {
        return texto(a.getWindow().getDecorView(), id);
    }

    @Test
    public void rowsOpenTheirScreensAndTheColourRowIsHiddenOutsideTrial() {
        // Signed in, the card, scheduling and favourites rows are expected to be visible, unlike
        // the case where the config turns them off.
        entrar();
        ConfiguracaoActivity conf = abrir(ConfiguracaoActivity.class);
        for (int id : new int[] {R.id.layMeusCartoes, R.id.layConfAgendamento, R.id.layConfFavoritos})
            assertEquals(View.VISIBLE, conf.findViewById(id).getVisibility());
        assertEquals("DadosPessoaisActivity", opened(conf, R.id.layConfNome));
        assertEquals("MeusCartoesActivity", opened(conf, R.id.layMeusCartoes));
        assertEquals("MinhasCorridasActivity", opened(conf, R.id.layConfHist));
        assertEquals("MeusTaxistasFavoritosActivity", opened(conf, R.id.layConfFavoritos));
        assertEquals("ListaCorridasAgendadasActivity", opened(conf, R.id.layConfAgendamento));
        assertEquals("MensagensActivity", opened(conf, R.id.layConversas));
        assertEquals("SobrePassageiroActivity", opened(conf, R.id.layConfSobre));
        assertEquals("MainPassageiroActivity", opened(conf, R.id.btnBackHeader));
        // For this login the colour row stays GONE.
        assertEquals(View.GONE, conf.findViewById(R.id.layMudarCorApp).getVisibility());
    }

    @Test
    public void bandeiraConfigHidesCardsSchedulingAndFavourites() {
        // Gson accepts the unquoted keys and single quotes because fromJson parses leniently.
        // Scheduling and driver selection are off, and only one payment type is listed.
        BandeiraConfiguracaoObj semNada = new Gson().fromJson("{success:true,response:{permitir_agendamento:false,"
                + "permite_selecao_taxista:false,tipos_pagamento:[{id:'1',tipo:'D'}]}}", BandeiraConfiguracaoObj.class);
        // The config is stored directly, with no login or server call, and the screen opened next
        // reads it.
        ClienteSetupObj.carregar(app).carregarFromBandeiraConfiguracaoObj(app, semNada);
        ConfiguracaoActivity conf = abrir(ConfiguracaoActivity.class);
        // Each hidden row's divider must be hidden too, while the history row stays visible.
        for (int id : new int[] {R.id.layMeusCartoes, R.id.divider_one, R.id.layConfAgendamento, R.id.divider_five,
                R.id.layConfFavoritos, R.id.divider_six})
            assertEquals(View.GONE, conf.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, conf.findViewById(R.id.layConfHist).getVisibility());
    }

    @Test
    public void logoutGoesBackToLogin() {
        entrar();
        // An origin is set first, so the test can show that logout clears it.
        EnderecoObj.getInstanceOrigem().setEndereco("Rua XV de Novembro");
        ConfiguracaoActivity conf = abrir(ConfiguracaoActivity.class);
        assertEquals("LoginActivity", opened(conf, R.id.layConfSair));
        assertFalse(ClienteSetupObj.carregar(app).getLogado());
        assertNull(EnderecoObj.getInstanceOrigem().getEndereco());
    }

    @Test
    public void footerOpensItsScreens() {
        // No entrar here, so the footer works from the logged-out state.
        ConfiguracaoActivity conf = abrir(ConfiguracaoActivity.class);
        // the origin is still unknown: the footer resolves it first, then opens the screen
        conf.findViewById(R.id.imgMensagem).performClick();
        // peek leaves the intent in place, so the next line can take it with
        // getNextStartedActivity.
        waitFor("messages", () -> shadowOf(conf).peekNextStartedActivity() != null);
        assertEquals(MensagensActivity.class.getName(), shadowOf(conf).getNextStartedActivity().getComponent().getClassName());
        conf.findViewById(R.id.imgCalculadora).performClick();
        waitFor("the estimate", () -> shadowOf(conf).peekNextStartedActivity() != null);
        Intent estimativa = shadowOf(conf).getNextStartedActivity();
        assertEquals(EstimarTarifaSaidaActivity.class.getName(), estimativa.getComponent().getClassName());
        // The estimate screen must be opened with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((estimativa.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("MainPassageiroActivity", opened(conf, R.id.imgMainButton));
        // The settings tab starts nothing, so opened returns null.
        assertNull("Settings' own tab stays", opened(conf, R.id.imgConfig));
    }

    @Test
    public void historyAndFavouritesComeFromTheServer() {
        entrar();
        ViewGroup corridas = abrir(MinhasCorridasActivity.class).findViewById(R.id.layCorridas);
        // Rows appear only after the server answers. The wait needs exactly two children, so any
        // other count times out.
        waitFor("history", () -> corridas.getChildCount() == 2);
        assertEquals("Avenida Sete de Setembro, 2775", texto(corridas.getChildAt(0), R.id.txtDestino));
        assertEquals("R$ 14,90", texto(corridas.getChildAt(0), R.id.txtValor));
        assertEquals("10/03/2025 08:15", texto(corridas.getChildAt(0), R.id.txtData));
        ViewGroup taxistas = abrir(MeusTaxistasFavoritosActivity.class).findViewById(R.id.layTaxistas);
        waitFor("favourites", () -> taxistas.getChildCount() == 1);
        assertEquals("João Pereira", texto(taxistas.getChildAt(0), R.id.txtLabel));
        assertEquals("ABC1D23", texto(taxistas.getChildAt(0), R.id.txtValor));
    }

    @Test
    public void storedDataScreens() {
        entrar();
        DadosPessoaisActivity dados = abrir(DadosPessoaisActivity.class);
        assertEquals("Maria Souza", texto(dados, R.id.txtNome));
        assertEquals("maria@exemplo.com.br", texto(dados, R.id.txtEmail));
        assertEquals("41999990000", texto(dados, R.id.txtTelefone));

        ListView conversas = abrir(MensagensActivity.class).findViewById(R.id.listConversas);
        // No ride is stored yet, so there is no conversation to list.
        assertEquals(0, conversas.getAdapter().getCount());
        SolicitacaoSetupObj sol = SolicitacaoSetupObj.carregar(app);
        // A ride 101 with status A is stored with two unread messages; after salvar, a freshly
        // opened MensagensActivity must list it as one conversation.
        sol.updateFromDetalhesCorrida(app, new Gson().fromJson("{success:true,response:{id:'101',statusSolicitacao:{status:'A'}}}",
                DetalhesCorridaClienteObj.class));
        sol.setNaoLidas("2");
        sol.salvar(app);
        conversas = abrir(MensagensActivity.class).findViewById(R.id.listConversas);
        assertEquals(1, conversas.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row to read.
        View linha = conversas.getAdapter().getView(0, null, conversas);
        assertEquals(app.getString(R.string.labelCorridaNumero) + " 101", texto(linha, R.id.txtConversaData));
        assertEquals("2", texto(linha, R.id.txtNaoLidos));

        assertEquals(Util.getAppVersionFormated(app), texto(abrir(SobrePassageiroActivity.class), R.id.txtVersaoApp));
    }

    @Test
    public void cardsComeWithTheLogin() {
        entrar();
        ViewGroup lista = abrir(MeusCartoesActivity.class).findViewById(R.id.layCartoes);
        // The only card at this point is the one that came with the login, shown as the main card.
        assertEquals(1, lista.getChildCount());
        assertEquals("Visa", texto(lista.getChildAt(0), R.id.txtLabel));
        assertEquals("**** **** **** 1111 - " + app.getString(R.string.cartaoPrincipal), texto(lista.getChildAt(0), R.id.txtValor));

        // a card registered through the app's service shows after the next login
        String token = FcmConfigObj.carregar(app).getToken();
        CadastroCartaoObj novo = new CadastroCartaoObj();
        novo.setUser_id(token);
        novo.setCliente_id(ClienteSetupObj.carregar(app).getClienteID());
        novo.setNumero_cartao("5555 5555 5555 4444");
        novo.setNome_portador("MARIA SOUZA");
        novo.setMes_expiracao("12");
        novo.setAno_expiracao("2031");
        novo.setCodigo_verificacao("123");
        chamar(new CadastrarCartaoService(app, aoResponder), novo, CadastroCartaoObj.class);
        // The card list shown comes with the login, so entrar runs again before reopening the
        // screen.
        entrar();
        lista = abrir(MeusCartoesActivity.class).findViewById(R.id.layCartoes);
        assertEquals(2, lista.getChildCount());
        assertEquals("Mastercard", texto(lista.getChildAt(1), R.id.txtLabel));
        assertEquals("**** **** **** 4444", texto(lista.getChildAt(1), R.id.txtValor));

        // with none left, the screen says so
        for (String id : new String[] {"31", "32"}) {
            DesativarCartaoObj desativar = new DesativarCartaoObj();
            desativar.setUser_id(token);
            desativar.setCartao_cliente_id(id);
            chamar(new DesativarCartaoService(app, aoResponder), desativar, DesativarCartaoObj.class);
        }
        entrar();
        MeusCartoesActivity nenhum = abrir(MeusCartoesActivity.class);
        assertEquals(0, ((ViewGroup) nenhum.findViewById(R.id.layCartoes)).getChildCount());
        assertEquals(View.VISIBLE, nenhum.findViewById(R.id.txtMensagem).getVisibility());
    }

    @Test
    public void pendingRideAwaitsAuthorizationAndARefusalIsShown() {
        // Opened before any login, so the server refuses the client, and the refusal appears in an
        // AlertDialog.
        AutorizacaoActivity semLogin = abrir(AutorizacaoActivity.class);
        waitFor("refusal", () -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("Cliente não encontrado.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, semLogin.findViewById(R.id.txtMensagem).getVisibility());
        // Clears the remembered dialog so later getLatestDialog calls do not see this one.
        ShadowAlertDialog.reset();

        entrar();
        AutorizacaoActivity aut = abrir(AutorizacaoActivity.class);
        // The ride block becomes visible only after the pending ride arrives from the server.
        waitFor("pending ride", () -> aut.findViewById(R.id.layCorrida).getVisibility() == View.VISIBLE);
        assertEquals("103", texto(aut, R.id.txtCorridaNumero));
        assertEquals("Your ride is awaiting authorization.", texto(aut, R.id.txtSituacao));
        assertEquals(View.GONE, aut.findViewById(R.id.txtMensagem).getVisibility());
    }
}
