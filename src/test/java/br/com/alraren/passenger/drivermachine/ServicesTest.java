/*
 * Sends one request through each of many service classes and checks that the reply comes back
 * parsed, with the values the backend's data holds. Requests are filled by reflection through set
 * and ids. send clears the shared done flag, starts the request and waits until cb has stored the
 * message and reply in msg and got. ok then requires no message, the exact reply class and a true
 * success flag. The main test must keep its order, because later steps reuse results of earlier
 * ones such as the new ride's id. Two more tests cover the photo service, whose reply carries
 * image bytes, and the SMS phone check, which takes the sent code from standard output.
 */
package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.*;
import br.com.alraren.passenger.drivermachine.servico.*;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback2;

/** Each service of servico/ once against the backend stand-in, its reply parsed into its own class. */
public class ServicesTest extends AppTestBase {

    /**
     * Value put into every User_id the tests fill, and passed to the DadosVeiculoObj and
     * DetalhesCorridaClienteObj constructors.
     */
    private static final String U = "aparelho-1";
    /**
     * msg, got and done are written by cb and read after waitFor sees done, so only one request
     * may be in flight at a time; cb keeps just the last call.
     */
    private String msg;
    private Serializable got;
    private boolean done;
    /**
     * Single callback shared by every service that takes an ICallback; setting done last means the
     * test sees msg and got filled once the wait ends.
     */
    private final ICallback cb = (m, o) -> {
        msg = m;
        got = o;
        done = true;
    };

    /**
     * Asserts that enviar returns true, then waits. The wait is labelled with the service's simple
     * class name, so a timeout names the service that never answered.
     */
    private Serializable send(CoreCommJ s, DefaultObj req) {
        // Cleared before sending. Otherwise the done left by the previous request would end the
        // wait at once, and got would still hold the old reply.
        done = false;
        assertTrue(s.enviar(req));
        waitFor(s.getClass().getSimpleName(), () -> done);
        return got;
    }

    /**
     * Each failure message carries the service name. The reply's class must be exactly type, not a
     * subclass. A null reply fails at r.getClass() with a NullPointerException, not with an
     * assertion.
     */
    private <T> T ok(CoreCommJ s, DefaultObj req, Class<T> type) {
        Serializable r = send(s, req);
        String name = s.getClass().getSimpleName();
        assertNull(name, msg);
        assertSame(name, type, r.getClass());
        // Replies must extend DefaultObj to have a success flag; any other class fails here with a
        // ClassCastException.
        assertTrue(name, ((DefaultObj) r).isSuccess());
        return type.cast(r);
    }

    /** Calls o.set<name>(value) when o has that setter. */
    private static boolean setter(Object o, Object name, Object value) {
        // getMethods includes inherited public setters. Only the name and a single parameter are
        // matched, so the value's type is not checked before invoke. name is concatenated through
        // toString, so a String such as "Login" gives setLogin.
        for (java.lang.reflect.Method m : o.getClass().getMethods()) {
            if (m.getName().equals("set" + name) && m.getParameterCount() == 1) {
                try {
                    m.invoke(o, value);
                    return true;
                } catch (ReflectiveOperationException e) {
                    // An inaccessible setter, or one that throws, becomes a test failure carrying
                    // the cause.
                    throw new AssertionError(e);
                }
            }
        }
        // No such setter: set treats this as a failure, while ids treats it as a field the request
        // does not have.
        return false;
    }

    /** The request filled as by its callers: set(o, "Login", "x") calls o.setLogin("x"). */
    private static <T> T set(T o, Object... kv) {
        // kv holds name, value pairs. For set(o, "Login", "x", "Senha", "y") the loop runs with i
        // = 0 and i = 2. An odd length makes kv[i + 1] throw on the last name.
        for (int i = 0; i < kv.length; i += 2) {
            assertTrue("set" + kv[i], setter(o, kv[i], kv[i + 1]));
        }
        return o;
    }

    /** Device token, client 1 and the record id where the request has them, then the rest. */
    private static <T> T ids(T o, String id, Object... kv) {
        // The three ids are optional and their results ignored, so requests without one of these
        // setters still work. A null id still calls setId(null) where the request has it. Because
        // set runs last, a pair in kv overrides these defaults.
        setter(o, "User_id", U);
        setter(o, "Cliente_id", "1");
        setter(o, "Id", id);
        return set(o, kv);
    }

    /**
     * Builds the map that Solicitacao requests carry, always starting with cliente_id "1". A later
     * pair with the same key overwrites the earlier one, and every key must be a String or the
     * cast fails.
     */
    private static Map<String, Object> solicitacao(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        m.put("cliente_id", "1");
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Kept as one method because the ride steps feed each other. nova's id is used by the active
     * ride lookup, both event registrations and the map essa. denovo is the id cancelled next.
     * Each asserted literal is the value this request is expected to get from the backend's data.
     */
    @Test
    public void eachServiceReachesTheStandInAndParsesItsReply() {
        // account
        LoginObj login = set(new LoginObj(), "User_id", U, "Login", "maria@exemplo.com.br", "Senha", "123456");
        // LoginPassageiroService takes an ICallback2; its third argument is dropped so the reply
        // still lands in msg and got through cb.
        ICallback2 splash = (m, o, conn) -> cb.callback(m, o);
        assertEquals("Maria Souza", ok(new LoginPassageiroService(app, splash), login, LoginObj.class).getResponse().getNome());
        // The same login request is reused, and the refreshed reply must carry back the Senha that
        // was sent.
        assertEquals("123456", ok(new RefreshClientService(app, cb), login, LoginObj.class).getSenha());
        assertEquals("41999990000", ok(new TokenAtivacaoService(app, cb), login, LoginObj.class).getResponse().getTelefone());
        EsqueciSenhaObj esqueci = set(new EsqueciSenhaObj(), "Login", "maria@exemplo.com.br");
        assertTrue(ok(new EsqueciSenhaService(app, cb), esqueci, EsqueciSenhaObj.class).getResponse().getMensagem().contains("maria@"));
        // Op "I" with a new name, e-mail and password; the next line expects the backend to give
        // the new record id "2".
        TratarPassageiroObj novo = set(new TratarPassageiroObj(), "Op", "I", "Nome_razao", "João", "Email", "joao@exemplo.com.br", "Senha", "abc123");
        assertEquals("2", ok(new TratarPassageiroService(app, cb), novo, TratarPassageiroObj.class).getResponse().getId());

        // configuration and fixed lists
        BandeiraConfiguracaoObj config = ids(new BandeiraConfiguracaoObj(), null);
        // Index 3 needs at least four filters. A shorter array fails with
        // ArrayIndexOutOfBoundsException instead of an assertion.
        assertEquals("Aceita animais", ok(new ConfiguracaoService(app, cb), config, BandeiraConfiguracaoObj.class).getResponse().getFiltros_solicitacao()[3].getNome());
        assertEquals("PR", ok(new UFService(app, cb), new UFObj(), UFObj.class).getResponse()[0].getSigla());
        assertEquals(3, ok(new CidadeService(app, cb), set(new CidadeObj(), "Uf_id", "16"), CidadeObj.class).getResponse().length);
        assertEquals("English", ok(new IdiomaService(app, cb), new IdiomaObj(), IdiomaObj.class).getResponse()[1].getNome());
        // Here, as in every bare ok call, only the message, the exact class and the success flag
        // are checked.
        ok(new BandeiraService(app, cb), new BandeiraObj(), BandeiraObj.class);
        ok(new MotivoCancelamentoClienteService(app, cb), ids(new MotivoCancelamentoObj(), null, "Solicitacao_id", "101"), MotivoCancelamentoObj.class);

        // addresses
        assertEquals("Casa", ok(new ListarEnderecosService(app, cb), ids(new ListaEnderecosObj(), null), ListaEnderecosObj.class).getResponse()[0].getApelido());
        // The nested Endereco object is filled with set too, so request objects inside requests
        // are built the same way as their parents.
        TratarEnderecoObj endereco = set(new TratarEnderecoObj(), "User_id", U, "Endereco", set(new TratarEnderecoObj.MeuEnderecoObj(), "Apelido", "Academia"));
        assertEquals("3", ok(new TratarEnderecoService(app, cb), endereco, TratarEnderecoObj.class).getResponse().getId());
        // Id "1" goes through ids as the record to delete; User_id and Cliente_id come along with
        // it.
        ok(new ExcluirEnderecoService(app, cb), ids(new ExcluirEnderecoObj(), "1"), ExcluirEnderecoObj.class);

        // estimates
        EstimativaObj estimativa = set(new EstimativaObj(), "Cidade_id", "4106902", "Distancia_metros", "10000");
        // The estimate is read from getEstimativa_valor on the reply itself, not from getResponse.
        assertEquals("32.50", ok(new EstimativaService(app, cb), estimativa, EstimativaObj.class).getEstimativa_valor());
        // Coordinates are passed as Double; Method.invoke unboxes them, so the setters may take
        // double or Double.
        EstimativaCorridaObj corrida = set(new EstimativaCorridaObj(), "Lat_partida", -25.4296, "Lng_partida", -49.2713, "Lat_desejado", -25.4418, "Lng_desejado", -49.2654);
        ok(new EstimativaCorridaService(app, cb), corrida, EstimativaCorridaObj.class);

        // rides: the seed's pending one, then a new one, active, through to its rating
        assertEquals("L", ok(new AutorizacaoPendenteService(app, cb), ids(new AutorizacaoPendenteObj(), null), DetalhesCorridaClienteObj.class).getResponse().getStatusSolicitacao().getStatus());
        // Built with the constructor from U, "1" and "101" instead of through ids.
        DetalhesCorridaClienteObj detalhes = ok(new DetalhesCorridaClienteService(app, cb), new DetalhesCorridaClienteObj(U, "1", "101"), DetalhesCorridaClienteObj.class);
        assertEquals("Passageiro saiu", detalhes.getResponse().getRegistroCorrida().getNome());
        assertEquals("101", ok(new DetalhesTaxistaService(app, cb), ids(new DetalhesTaxistaObj(), "101"), DetalhesTaxistaObj.class).getId());
        SolicitarTaxiObj pedido = set(new SolicitarTaxiObj(), "User_id", U, "Solicitacao", solicitacao("lat_partida", -25.4296, "lng_partida", -49.2713));
        SolicitarTaxiObj.SolicitarTaxiJson nova = ok(new SolicitarTaxiService(app, cb), pedido, SolicitarTaxiObj.class).getResponse();
        assertEquals("A", nova.getStatusSolicitacao().getStatus());
        // The third constructor argument is null here. The id must equal the ride just created, so
        // this line depends on SolicitarTaxiService having run first.
        assertEquals(nova.getId(), ok(new ObterCorridaAtivaClienteService(app, cb), new DetalhesCorridaClienteObj(U, "1", null), DetalhesCorridaClienteObj.class).getResponse().getId());
        // Goes through ids, which also fills User_id and Cliente_id. The driver's event below uses
        // set with Taxista_id instead.
        RegistrarEventoCorridaPassageiroObj entrou = ids(new RegistrarEventoCorridaPassageiroObj(), nova.getId(), "Registro", "P");
        assertEquals("P", ok(new RegistrarEventoCorridaPassageiroService(app, cb), entrou, RegistrarEventoCorridaPassageiroObj.class).getRegistro());
        RegistrarEventoCorridaTaxistaObj chegou = set(new RegistrarEventoCorridaTaxistaObj(), "Taxista_id", "11", "Id", nova.getId(), "Registro", "C");
        ok(new RegistrarEventoCorridaTaxistaService(app, cb), chegou, RegistrarEventoCorridaTaxistaObj.class);
        // One map serves all three finalization requests, so each targets nova's id with nota 5.
        Map<String, Object> essa = solicitacao("id", nova.getId(), "nota", 5);
        ok(new RejeitarFinalizacaoService(app, cb), set(new RejeitarFinalizacaoObj(), "Solicitacao", essa), RejeitarFinalizacaoObj.class);
        ok(new AceitarFinalizacaoService(app, cb), set(new AceitarFinalizacaoObj(), "Solicitacao", essa), AceitarFinalizacaoObj.class);
        ok(new AvaliarTaxistaService(app, cb), set(new AvaliarTaxistaObj(), "Solicitacao", essa), AvaliarTaxistaObj.class);
        ok(new ListarAvaliacoesService(app, cb), ids(new ListaAvaliacoesObj(), null), ListaAvaliacoesObj.class);
        assertEquals(3, ok(new HistoricoCorridasFinalizadasService(app, cb), ids(new HistoricoCorridasFinalizadasObj(), null), HistoricoCorridasFinalizadasObj.class).getResponse().length);
        // Ride 101 requested again must come back as 204, and that new id is cancelled next
        // through the driver's service.
        String denovo = ok(new SolicitarTaxiNovamenteService(app, cb), ids(new SolicitarTaxiNovamenteObj(), "101"), SolicitarTaxiNovamenteObj.class).getResponse().getId();
        assertEquals("204", denovo);
        ok(new CancelarCorridaTaxiService(app, cb), set(new CancelarCorridaTaxiObj(), "Taxista_id", "11", "Id", denovo), CancelarCorridaTaxiObj.class);
        // Ride 103 is cancelled with Motivo_cancelamento_id "2".
        ok(new CancelarCorridaPassageiroService(app, cb), ids(new CancelarCorridaPassageiroObj(), "103", "Motivo_cancelamento_id", "2"), CancelarCorridaPassageiroObj.class);
        ContestarCobrancaObj contestar = set(new ContestarCobrancaObj(), "Solicitacao_id", "102", "Cliente_id", "1", "Motivo", "Valor alto");
        ok(new ContestarCobrancaService(app, cb), contestar, ContestarCobrancaObj.class);
        // Date and time go into the Solicitacao map as strings. The scheduled list read below must
        // show this date in its second entry.
        AgendarTaxiObj agendar = set(new AgendarTaxiObj(), "User_id", U, "Solicitacao", solicitacao("data", "2030-07-01", "hora", "08:00:00"));
        ok(new AgendarTaxiService(app, cb), agendar, AgendarTaxiObj.class);
        ok(new ExcluirAgendamentoService(app, cb), ids(new ExcluirAgendamentoObj(), "201"), ExcluirAgendamentoObj.class);
        ListaCorridasAgendadasObj agendadas = ok(new CorridasAgendadasService(app, cb), ids(new ListaCorridasAgendadasObj(), null), ListaCorridasAgendadasObj.class);
        assertEquals("2030-07-01", agendadas.getResponse().getProgramadas()[1].getData());

        // drivers and vehicles
        ok(new MarcarTaxistaService(app, cb), ids(new MarcarTaxistaObj(), null, "Taxista_id", "12", "Tipo_relacionamento", "F"), MarcarTaxistaObj.class);
        ListaTaxistasFavoritosObj favoritos = ok(new ListarTaxistasFavoritosService(app, cb), ids(new ListaTaxistasFavoritosObj(), null), ListaTaxistasFavoritosObj.class);
        assertEquals("DEF4G56", favoritos.getResponse()[1].getPlaca());
        ok(new BuscarCadastroTaxistaService(app, cb), set(new BuscarCadastroTaxistaObj(), "Id", "11"), BuscarCadastroTaxistaObj.class);
        assertEquals("Toyota Corolla", ok(new DadosVeiculoService(app, cb), new DadosVeiculoObj(U, "abc-1d23"), DadosVeiculoObj.class).getResponse().getModelo());
        ok(new TaxiPosicaoService(app, cb), set(new TaxiPosicaoObj(), "Taxista_id", "13", "Latitude", -25.43, "Longitude", -49.27), TaxiPosicaoObj.class);
        TaxiProximoObj proximos = set(new TaxiProximoObj(), "Latitude", -25.43, "Longitude", -49.27);
        assertFalse(ok(new TaxiProximoService(app, cb), proximos, TaxiProximoObj.class).getForce_logout());

        // cards, coupon, push receipt
        CadastroCartaoObj cartao = ids(new CadastroCartaoObj(), null, "Numero_cartao", "4111 1111 1111 1111", "Nome_portador", "MARIA",
                "Mes_expiracao", "12", "Ano_expiracao", "2030", "Codigo_verificacao", "123");
        ok(new CadastrarCartaoService(app, cb), cartao, CadastroCartaoObj.class);
        DefinirCartaoPrincipalObj principal = set(new DefinirCartaoPrincipalObj(), "Cartao_cliente_id", "32");
        // The reply echoes the chosen card id at top level.
        assertEquals("32", ok(new DefinirCartaoPrincipalService(app, cb), principal, DefinirCartaoPrincipalObj.class).getCartao_cliente_id());
        DesativarCartaoObj desativar = set(new DesativarCartaoObj(), "Cartao_cliente_id", "31");
        // After card 31 is deactivated, the reply's principal flag must be false.
        assertFalse(ok(new DesativarCartaoService(app, cb), desativar, DesativarCartaoObj.class).getResponse().getPrincipal());
        ResgatarCupomObj cupom = set(new ResgatarCupomObj(), "User_id", U, "CodigoCupom", "bemvindo10");
        ok(new ResgatarCupomService(app, cb), cupom, ResgatarCupomObj.class);
        // The request class is nested in the service itself, and the reply must be of that same
        // nested class.
        NotificarRecebimentoPushService.RetornarPingObj ping = set(new NotificarRecebimentoPushService.RetornarPingObj(), "PushId", "77");
        ok(new NotificarRecebimentoPushService(app, cb), ping, NotificarRecebimentoPushService.RetornarPingObj.class);
    }

    /**
     * Calls the service directly instead of through send and ok. The check is that msg is null and
     * that the bytes decode, not the success flag.
     */
    @Test
    public void driverPhotoComesAsAnImage() throws Exception {
        ObterFotoObj foto = new ObterFotoObj();
        foto.setId("12");
        done = false;
        // Unlike send, the result of enviar is not asserted here.
        new ObterFotoService(app, cb).enviar(foto);
        waitFor("foto", () -> done);
        assertNull(msg);
        byte[] png = ((ObterFotoObj) got).getImageBytes();
        // ImageIO must be able to decode the bytes, or read returns null and getRGB throws. The
        // alpha byte of the pixel at (5, 5) is masked off with & 0xffffff before comparing RGB.
        assertEquals(0x1565c0, ImageIO.read(new ByteArrayInputStream(png)).getRGB(5, 5) & 0xffffff);
    }

    @Test
    public void phoneValidationSendsAndVerifiesTheSmsCode() {
        // an installed app is signed; Robolectric's package carries no signature
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("308201a4")};
        // Holds the callback's code, message and body as strings. res[0] also serves as the done
        // flag, so it is cleared before each step.
        String[] res = new String[3];
        SolicitacaoValidacaoTelefoneService sms = new SolicitacaoValidacaoTelefoneService(app, "(41) 99999-0000");
        sms.setCallback3((code, m, body) -> {
            res[0] = String.valueOf(code);
            res[1] = m;
            res[2] = body;
        });
        // The code to verify is only available from what the request prints. System.out is swapped
        // for a buffer, and finally restores it even when the wait times out.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // The argument 1 comes back as res[0], so each step's tag shows which call answered.
            sms.requestVerification(1);
            waitFor("send", () -> res[0] != null);
        } finally {
            System.setOut(out);
        }
        assertEquals("1", res[0]);
        assertNull(res[1]);
        assertTrue(res[2].contains("\"success\":true"));
        // The matcher is kept so that group(1), the four digits found, can be sent as the correct
        // code below.
        Matcher code = Pattern.compile("Seu código é (\\d{4})").matcher(printed.toString());
        assertTrue(printed.toString(), code.find());

        res[0] = null;
        // A wrong pin must answer with tag 2 and the refusal message.
        sms.verify("x", 2);
        waitFor("wrong pin", () -> res[0] != null);
        assertEquals("2", res[0]);
        assertEquals("Código inválido.", res[1]);
        res[0] = null;
        // With the printed code, success is judged by a null message and a body containing a token
        // field.
        sms.verify(code.group(1), 3);
        waitFor("pin", () -> res[0] != null);
        assertNull(res[1]);
        assertTrue(res[2].contains("\"token\""));
    }
}
