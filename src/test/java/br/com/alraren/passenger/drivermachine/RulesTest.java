/*
 * Checks rules held in enums, singletons and helpers without driving the main flow: which status
 * codes count as active or accepted, how the stored login and chosen colour survive a restart and
 * pick a theme, how the language list maps indexes to ids, what counts as online, and how
 * AppSigHelper derives its hash. reiniciar clears a class's static instance field, so the next
 * carregar reads back from shared preferences the way a new process would; a test calls it after
 * writing preferences directly or after changing a setup object.
 */
package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.ContextThemeWrapper;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import br.com.alraren.passenger.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.alraren.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.alraren.passenger.drivermachine.obj.json.IdiomaObj;
import br.com.alraren.passenger.drivermachine.obj.json.LoginObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.UFSavedObj;
import br.com.alraren.passenger.drivermachine.passageiro.EsqueceuSenhaActivity;
import br.com.alraren.passenger.drivermachine.servico.core.AppSigHelper;
import br.com.alraren.passenger.drivermachine.util.IdiomaUtil;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;
import br.com.alraren.passenger.drivermachine.util.StyleUtil;

public class RulesTest extends AppTestBase {

    @Test
    public void statusCodesDecideWhetherTheRequestIsActiveOrAccepted() throws Exception {
        // Both a null code and an unknown one map to no enum value.
        assertNull(StatusSolicitacaoEnum.getEnumData(null));
        assertNull(StatusSolicitacaoEnum.getEnumData("X"));

        // With no request stored, nothing is active and nothing is finished.
        assertFalse(StatusSolicitacaoEnum.isSolicitacaoAtiva(app));
        assertFalse(StatusSolicitacaoEnum.isFinalizado(SolicitacaoSetupObj.carregar(app)));
        // Request 9 is stored with an empty status, and the singleton is dropped so carregar reads
        // it back.
        app.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE).edit()
                .putString("SolicitacaoSetup_json", "{\"solicitacao\":{\"id\":\"9\",\"statusSolicitacao\":{}}}").commit();
        reiniciar(SolicitacaoSetupObj.class);
        SolicitacaoSetupObj sol = SolicitacaoSetupObj.carregar(app);
        // split("") yields one string per letter, P D L G A E F N C; each is set on the cached
        // object that isSolicitacaoAtiva reads through app, for example L is neither active nor
        // accepted, while A is both.
        for (String codigo : "PDLGAEFNC".split("")) {
            sol.getSolicitacao().getStatusSolicitacao().setStatus(codigo);
            assertEquals(codigo, "PDGAE".contains(codigo), StatusSolicitacaoEnum.isSolicitacaoAtiva(app));
            assertEquals(codigo, "AE".contains(codigo), StatusSolicitacaoEnum.isSolicitacaoAceita(app));
        }
        // The loop ends on C, which isCancelado reports as cancelled.
        assertTrue(StatusSolicitacaoEnum.isCancelado(sol));

        // Every main button must have its own string id, and each string must be non-empty.
        Set<Integer> textos = new HashSet<>();
        for (StatusMainButtonEnum b : StatusMainButtonEnum.values()) {
            assertTrue(b.name(), textos.add(b.getText(app)) && !app.getString(b.getText(app)).isEmpty());
        }
        assertEquals(R.string.mainbuttonEntrar, StatusMainButtonEnum.ENTRAR.getText(app));
    }

    @Test
    public void storedLoginSurvivesARestartAndTheChosenColourPicksTheTheme() throws Exception {
        LoginObj login = new Gson().fromJson("{\"success\":true,\"response\":{\"id\":\"1\",\"nome\":\"Maria Souza\","
                + "\"telefone\":\"41999990000\"}}", LoginObj.class);
        // Loads the login response with email and password, then sets force logout and the colour
        // 00bcd4 before the restart.
        ClienteSetupObj.carregar(app).carregarFromLoginObj(app, login, "maria@exemplo.com.br", "123456", null);
        ClienteSetupObj.carregar(app).setForceLogout(true);
        ClienteSetupObj.carregar(app).setCorAppEscolhida(app, "00bcd4");
        reiniciar(ClienteSetupObj.class);
        ClienteSetupObj cli = ClienteSetupObj.carregar(app);
        // After the restart the login fields are read back, but force logout is false although it
        // was set to true.
        assertTrue(cli.getLogado());
        assertFalse(cli.isForceLogout());
        assertEquals(Arrays.asList("1", "Maria Souza", "maria@exemplo.com.br", "123456"),
                Arrays.asList(cli.getClienteID(), cli.getNome(), cli.getEmail(), cli.getSenha()));

        // the flag's colour from the server does not replace the passenger's choice
        cli.carregarFromBandeiraConfiguracaoObj(app, new Gson().fromJson("{\"success\":true,\"response\":"
                + "{\"id\":\"7\",\"cor_app\":\"ffc107\",\"sigla_moeda\":\"R$ \"}}", BandeiraConfiguracaoObj.class));
        // 00bcd4 selects the Acqua theme, and the name lookup finds Acqua from the upper-case code
        // although the choice was stored in lower case.
        assertEquals(R.style.AppTheme_AcquaTheme, cli.getCorAppTheme(app));
        assertEquals("Acqua", cli.getNomeCorApp(app, "00BCD4"));
        // A screen created now takes the Acqua theme, so its primary colour is Acqua's and its
        // button font colour is not the light theme's.
        EsqueceuSenhaActivity tela = Robolectric.buildActivity(EsqueceuSenhaActivity.class).setup().get();
        assertEquals(app.getColor(R.color.acqua_theme_color_primary), StyleUtil.getThemeColorPrimary(tela));
        assertNotEquals(app.getColor(R.color.light_theme_btn_font_color), StyleUtil.getBtnFontColor(tela, 0));

        // An unknown colour falls back to the yellow theme, and its name is the code itself.
        cli.setCorAppEscolhida(app, "123456");
        assertEquals(R.style.AppTheme_YellowTheme, cli.getCorAppTheme(app));
        assertEquals("123456", cli.getNomeCorApp(app, "123456"));
        // a theme without the app's attributes falls back to the yellow colours
        Context semTema = new ContextThemeWrapper(app, android.R.style.Theme_Material);
        assertEquals(app.getColor(R.color.amarelo_theme_color_primary), StyleUtil.getThemeColorPrimary(semTema));
        assertEquals(app.getColor(R.color.light_theme_btn_font_color), StyleUtil.getBtnFontColor(semTema, 0));
    }

    @Test
    public void languageListKeepsNamesAndIdsInStep() {
        // Before data is set, index 0 gives an empty id; after, an index past the two entries,
        // such as 2, also gives an empty id.
        IdiomaUtil idiomas = IdiomaUtil.getInstance();
        assertEquals("", idiomas.getIdFromIndex(0));
        idiomas.setData(new Gson().fromJson("{\"success\":true,\"response\":[{\"id\":\"pt\",\"nome\":\"Português\"},"
                + "{\"id\":\"en\",\"nome\":\"English\"}]}", IdiomaObj.class));
        assertEquals(Arrays.asList("Português", "English"), Arrays.asList(idiomas.getTextoIdiomas()));
        assertEquals("en", idiomas.getIdFromIndex(1));
        assertEquals("", idiomas.getIdFromIndex(2));
        assertEquals("English", idiomas.getIdiomaById("en").getNome());
        // An unknown id returns an object with a null id rather than null.
        assertNull(idiomas.getIdiomaById("fr").getId());
    }

    @Test
    public void onlineMeansAConnectedActiveNetwork() {
        // Robolectric's default active network is connected, so the device counts as online.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(ManagerUtil.isDeviceOnline(app));
        // An active network that is still connecting counts as offline, and so does having no
        // active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(ManagerUtil.isDeviceOnline(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(ManagerUtil.isDeviceOnline(app));
    }

    @Test
    public void signatureHashIsElevenBase64CharsOfPackageAndSignature() throws Exception {
        // The package's signatures are replaced with one known signature so the expected hash can
        // be computed here.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Signature assinatura = new Signature("3082abcd");
        info.signatures = new Signature[] {assinatura};
        // The digest covers the package name, a space and the signature's hex characters; its
        // first 9 bytes encode to exactly 12 Base64 characters without padding, cut to 11.
        byte[] sha = MessageDigest.getInstance("SHA-256").digest((app.getPackageName() + " " + assinatura.toCharsString())
                .getBytes(StandardCharsets.UTF_8));
        String esperado = Base64.encodeToString(Arrays.copyOf(sha, 9), Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11);
        // One signature gives a list holding one hash.
        assertEquals(Arrays.asList(esperado), new AppSigHelper(app).getAppSignatures());
    }

    /** Drops the cached singleton, as a restart of the app does. */
    private static void reiniciar(Class<?> classe) throws ReflectiveOperationException {
        // Clears the static instance field so the next carregar builds the object again from
        // storage.
        java.lang.reflect.Field instance = classe.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
