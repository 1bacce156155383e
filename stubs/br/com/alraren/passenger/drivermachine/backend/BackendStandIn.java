/*
 * Stand-in for the app's backend server (and for its route and SMS-verification services): a plain
 * HTTP server on the loopback address, in the same JVM as the tests and the start runner. Its state
 * lives in memory, seeded from stubs/backend/seed.json (read relative to the working directory), and
 * every reply is computed from the request and that state.
 */
package br.com.alraren.passenger.drivermachine.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves the app's backend, route and SMS-verification calls from one in-memory JSON tree. atender
 * reads query and form parameters (or keeps the raw JSON body) into one map, finds a handler by
 * path in acoes (any rota/ path goes to rota), runs it under the class lock and writes back its
 * JsonObject or PNG bytes. Handlers read and change the lists in dados through lista, achar and
 * filtrar, and link a device user_id to a client through sessoes after login or signup. A Recusa
 * thrown by a handler becomes a success-false reply, or a plain 400 for sms/ paths.
 */
public final class BackendStandIn {

	private static final String SEED = "stubs/backend/seed.json";

	/**
	 * Null until start binds and again after stop; start uses it to tell whether this class loader
	 * already runs the server.
	 */
	private static HttpServer server;
	/**
	 * The whole mutable state: top-level keys hold lists such as passageiros, solicitacoes and
	 * taxistas, and settings such as configuracao, raio_taxis_km, velocidade_media_kmh and
	 * status_solicitacao; reset replaces it wholesale.
	 */
	private static JsonObject dados;
	/** user_id (token do aparelho) -> id do cliente, gravado no login e no cadastro */
	private static final Map<String, String> sessoes = new HashMap<>();
	/** telefone -> código enviado por SMS */
	private static final Map<String, String> codigosSms = new HashMap<>();
	/**
	 * Maps a path without leading or trailing slashes to its handler; the static block below fills
	 * it once, and rota/ paths bypass it.
	 */
	private static final Map<String, Acao> acoes = new HashMap<>();
	/**
	 * Draws the activation codes, SMS codes and verification tokens.
	 */
	private static final SecureRandom random = new SecureRandom();
	private static final Gson gson = new Gson();

	/**
	 * A handler gets the merged request parameters and returns either a JsonObject, sent as JSON,
	 * or a byte[], sent as a PNG; finalizacao and avaliacaoTaxista also write keys into the map.
	 */
	private interface Acao {
		Object executar(Map<String, String> p) throws Recusa;
	}

	/** A refused request: answered with success false and this message. */
	private static class Recusa extends Exception {
		private static final long serialVersionUID = 1L;
		Recusa(String mensagem) {
			super(mensagem);
		}
	}

	private BackendStandIn() {
	}

	/**
	 * Starts the server once; later calls return its port. When the port is already taken (a copy of
	 * this class from another class loader, e.g. another Robolectric sandbox, started it) that server
	 * is used as it is.
	 */
	public static synchronized int start() throws IOException {
		// Later calls in the same class loader only report the bound port and do not reload the
		// seed.
		if (server != null)
			return server.getAddress().getPort();
		// The seed loads before binding, so dados is set when the first request arrives; a missing
		// or malformed seed throws here and no server starts.
		reset();
		// The system property backend.port overrides the default 18080.
		int porta = Integer.getInteger("backend.port", 18080);
		HttpServer s;
		try {
			// A backlog of 0 leaves the queue length to the system default.
			s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		} catch (BindException e) {
			System.out.println("[backend] porta " + porta + " já em uso; usando o servidor que já está nela");
			// server stays null, so a later start tries to bind again. This class loader's dados
			// was loaded, but requests reach the server that holds the port, so reset here does
			// not change what that server answers.
			return porta;
		}
		// One context covers every path, and atender does the dispatching.
		s.createContext("/", BackendStandIn::atender);
		s.start();
		server = s;
		return porta;
	}

	public static synchronized void stop() {
		if (server != null) {
			// A delay of 0 closes at once without waiting for exchanges that are still running.
			server.stop(0);
			server = null;
		}
	}

	/** Reloads the seed: every change made by earlier requests is dropped. */
	public static synchronized void reset() throws IOException {
		// Decodes the file as UTF-8 and requires a JSON object at the top; the new tree replaces
		// the old one, so lists that handlers changed come back as seeded.
		dados = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
		// Sessions and pending SMS codes are not in the seed, so they are emptied separately.
		sessoes.clear();
		codigosSms.clear();
	}

	// ------------------------------------------------------------------ HTTP

	private static void atender(HttpExchange ex) throws IOException {
		try {
			// Strips leading and trailing slashes, so /passageiro/login/ finds the
			// passageiro/login handler.
			String caminho = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
			// The body is read in full first because it serves both as form data and as the raw
			// _json value.
			byte[] corpo = ex.getRequestBody().readAllBytes();
			String texto = new String(corpo, StandardCharsets.UTF_8);
			Map<String, String> p = new HashMap<>();
			// The query is parsed first, so a body field of the same name read afterwards
			// overwrites it.
			lerParametros(ex.getRequestURI().getRawQuery(), p);
			String tipo = ex.getRequestHeaders().getFirst("Content-Type");
			// The raw body is always kept under _json; the sms handlers parse it with json(p,
			// "_json").
			p.put("_json", texto);
			// The body is also parsed as form pairs whenever Content-Type is missing or does not
			// contain json.
			if (tipo == null || !tipo.contains("json"))
				lerParametros(texto, p);

			Object resposta;
			// Dispatch and handler run under the same class lock that start, stop and reset take,
			// so no request sees dados half-changed or while reset swaps it.
			synchronized (BackendStandIn.class) {
				// Any path starting with rota/ goes to rota, whatever follows the prefix.
				Acao acao = caminho.startsWith("rota/") ? BackendStandIn::rota : acoes.get(caminho);
				if (acao == null) {
					responder(ex, 404, "text/plain", ("Caminho desconhecido: " + caminho).getBytes(StandardCharsets.UTF_8));
					return;
				}
				try {
					resposta = acao.executar(p);
				} catch (Recusa r) {
					// Only sms/ paths answer a refusal with status 400; every other refusal is
					// answered 200 with the JSON below.
					if (caminho.startsWith("sms/")) {
						// the SMS service refuses with an HTTP error whose body is the message
						responder(ex, 400, "text/plain; charset=utf-8", r.getMessage().getBytes(StandardCharsets.UTF_8));
						return;
					}
					JsonObject erro = new JsonObject();
					erro.addProperty("success", false);
					erro.addProperty("message", r.getMessage());
					resposta = erro;
				}
			}
			// Only the foto handler returns bytes; every other result is a JsonElement serialized
			// with Gson.
			if (resposta instanceof byte[])
				responder(ex, 200, "image/png", (byte[]) resposta);
			else
				responder(ex, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) resposta).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			// A runtime failure in a handler, such as a NumberFormatException from parsing,
			// becomes a 500 whose body is the exception's toString.
			e.printStackTrace();
			responder(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			// Closing in finally ends the exchange on every path, including the early 404 and 400
			// returns.
			ex.close();
		}
	}

	/**
	 * Splits on & and keeps only pairs with a non-empty name before the first =: in a=1&b&=x&c=
	 * only a and c are kept, c with an empty value. URLDecoder turns + into a space, and a later
	 * pair with the same name wins.
	 */
	private static void lerParametros(String texto, Map<String, String> p) {
		if (texto == null || texto.isEmpty())
			return;
		for (String par : texto.split("&")) {
			int i = par.indexOf('=');
			if (i > 0)
				p.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static void responder(HttpExchange ex, int status, String tipo, byte[] corpo) throws IOException {
		ex.getResponseHeaders().set("Content-Type", tipo);
		// The exact length is announced first, so the whole body must be written before the stream
		// closes.
		ex.sendResponseHeaders(status, corpo.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(corpo);
		}
	}

	// ------------------------------------------------------------------ helpers

	private static JsonObject ok(JsonElement response) {
		// Wraps most answers as {success: true, response: ...}; estimativaValor, the sms handlers
		// and rota build their own. A null response is sent as JSON null rather than left out.
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		o.add("response", response == null ? JsonNull.INSTANCE : response);
		return o;
	}

	/**
	 * Creates a missing list in dados on first use, so handlers can add to lists that the seed
	 * lacks.
	 */
	private static JsonArray lista(String nome) {
		if (!dados.has(nome))
			dados.add(nome, new JsonArray());
		return dados.getAsJsonArray(nome);
	}

	/**
	 * Reads a field as its string form; a null object, a missing field or JSON null give null, and
	 * a number such as 1.5 comes back as "1.5".
	 */
	private static String s(JsonObject o, String campo) {
		JsonElement e = o == null ? null : o.get(campo);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/**
	 * A missing, null or empty field reads as 0; a non-numeric string throws
	 * NumberFormatException, which atender answers with a 500.
	 */
	private static double d(JsonObject o, String campo) {
		String v = s(o, campo);
		return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
	}

	/**
	 * The literal text null also counts as empty, so a parameter sent as "null" is treated as
	 * absent.
	 */
	private static boolean vazio(String v) {
		return v == null || v.trim().isEmpty() || "null".equals(v);
	}

	/**
	 * Accepts a decimal comma, so "12,5" parses as 12.5; a missing parameter and bad text both
	 * become a refusal rather than a 500.
	 */
	private static double num(Map<String, String> p, String campo) throws Recusa {
		try {
			return Double.parseDouble(p.get(campo).replace(',', '.'));
		} catch (RuntimeException e) {
			throw new Recusa("Valor inválido em " + campo + ".");
		}
	}

	/**
	 * Two decimals with a dot in any default locale: 7.5 gives "7.50" and 3.14159 gives "3.14".
	 */
	private static String valor(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	/**
	 * Linear search that returns the live object in dados, not a copy, so a caller that changes it
	 * changes the state; the first match by string value wins, and a null value never matches.
	 */
	private static JsonObject achar(String nomeLista, String campo, String valor) {
		if (valor == null)
			return null;
		for (JsonElement e : lista(nomeLista))
			if (valor.equals(s(e.getAsJsonObject(), campo)))
				return e.getAsJsonObject();
		return null;
	}

	/**
	 * Looks the object up by id and turns a miss into a refusal carrying the caller's message.
	 */
	private static JsonObject exigir(String nomeLista, String id, String mensagem) throws Recusa {
		JsonObject o = achar(nomeLista, "id", id);
		if (o == null)
			throw new Recusa(mensagem);
		return o;
	}

	/**
	 * Returns deep copies, so changing the result never touches dados; a null value gives an empty
	 * array.
	 */
	private static JsonArray filtrar(String nomeLista, String campo, String valor) {
		JsonArray r = new JsonArray();
		for (JsonElement e : lista(nomeLista))
			if (valor != null && valor.equals(s(e.getAsJsonObject(), campo)))
				r.add(e.deepCopy());
		return r;
	}

	/**
	 * One more than the largest numeric id, skipping ids that are missing or not integers: an
	 * empty list gives "1", and ids 3, 7 and x give "8".
	 */
	private static String novoId(String nomeLista) {
		long max = 0;
		for (JsonElement e : lista(nomeLista))
			try {
				max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), "id")));
			} catch (RuntimeException ignorado) {
			}
		return String.valueOf(max + 1);
	}

	/**
	 * The parameter must hold a JSON object; a missing parameter, bad JSON, an array or a
	 * primitive all become the same refusal.
	 */
	private static JsonObject json(Map<String, String> p, String campo) throws Recusa {
		try {
			JsonElement e = JsonParser.parseString(p.get(campo));
			if (e.isJsonObject())
				return e.getAsJsonObject();
		} catch (RuntimeException ignorado) {
		}
		throw new Recusa("Dados inválidos em " + campo + ".");
	}

	/** The client named by cliente_id, or else the one logged in with this user_id. */
	private static JsonObject cliente(Map<String, String> p) throws Recusa {
		// An explicit cliente_id wins; only when it is empty, null or "null" is the session stored
		// for user_id used.
		String id = p.get("cliente_id");
		if (vazio(id))
			id = sessoes.get(p.get("user_id"));
		// A miss either way, including a user_id with no session, is refused.
		JsonObject c = achar("passageiros", "id", id);
		if (c == null)
			throw new Recusa("Cliente não encontrado.");
		return c;
	}

	/**
	 * A copy without senha, used for answers; the stored passenger keeps its password.
	 */
	private static JsonObject semSenha(JsonObject passageiro) {
		JsonObject r = passageiro.deepCopy();
		r.remove("senha");
		return r;
	}

	/** Haversine distance in metres. */
	private static double distancia(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		// One degree of latitude along a meridian gives 6371000 × π/180 ≈ 111195 m.
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Seconds to drive the given metres at the seed's average speed. */
	private static double duracao(double metros) {
		// A velocidade_media_kmh of 36 is 10 m/s, so 1500 m take 150 s; a missing speed divides by
		// 0 and gives Infinity, or NaN for 0 m.
		return metros / (d(dados, "velocidade_media_kmh") / 3.6);
	}

	// ------------------------------------------------------------------ rides

	/** The ride as the app reads it: status and registro objects. */
	private static JsonObject detalhes(JsonObject corrida) {
		// Works on a copy, so the added display fields are never stored in solicitacoes.
		JsonObject r = corrida.deepCopy();
		// Replaces the ride's status letter with the matching object from the seed's
		// status_solicitacao map.
		r.add("statusSolicitacao", dados.getAsJsonObject("status_solicitacao").get(s(corrida, "status")).deepCopy());
		String registro = s(corrida, "registro");
		if (registro != null) {
			JsonObject reg = new JsonObject();
			reg.addProperty("registro", registro);
			// The registro code is looked up in registros_corrida for its display name; an unknown
			// code gives a null nome.
			reg.addProperty("nome", s(dados.getAsJsonObject("registros_corrida"), registro));
			r.add("registroCorrida", reg);
		}
		// Every detailed ride answer also carries the seed's tempo_atualizacao value.
		r.add("tempo_atualizacao", dados.get("tempo_atualizacao"));
		return r;
	}

	/**
	 * The client must resolve first; a ride that exists but belongs to another client gets the
	 * same refusal as a missing id.
	 */
	private static JsonObject corridaDoCliente(Map<String, String> p) throws Recusa {
		JsonObject c = cliente(p);
		JsonObject corrida = achar("solicitacoes", "id", p.get("id"));
		if (corrida == null || !s(c, "id").equals(s(corrida, "cliente_id")))
			throw new Recusa("Solicitação não encontrada.");
		return corrida;
	}

	/**
	 * Statuses F, C and N count as ended.
	 */
	private static boolean encerrada(JsonObject corrida) {
		return "FCN".contains(s(corrida, "status"));
	}

	/**
	 * Takes a new ride: a scheduled one (with data and hora) goes to the scheduled list; otherwise the
	 * nearest free driver within the seed's radius takes it, or nobody does (status N).
	 */
	private static JsonObject novaCorrida(JsonObject pedido, JsonObject cliente) {
		// Copies the request, so every field the app sent is stored with the ride.
		JsonObject corrida = pedido.deepCopy();
		corrida.addProperty("cliente_id", s(cliente, "id"));
		// rides and scheduled rides share one id space
		corrida.addProperty("id", String.valueOf(Math.max(Long.parseLong(novoId("solicitacoes")), Long.parseLong(novoId("programadas")))));
		// A ride with both data and hora is only stored as scheduled: no driver is chosen and no
		// status is set, so resposta reports it as P.
		if (!vazio(s(pedido, "data")) && !vazio(s(pedido, "hora"))) {
			lista("programadas").add(corrida);
			return corrida;
		}
		// An immediate ride takes today's date and the current time to the second, e.g. 14:03:27
		// (or 14:03 when the seconds are zero), overwriting any data or hora the app sent.
		corrida.addProperty("data", LocalDate.now().toString());
		corrida.addProperty("hora", LocalTime.now().withNano(0).toString());
		// A taxista_id in the request picks that driver directly, even if the driver is busy or
		// out of range; the search below runs only without one.
		JsonObject escolhido = achar("taxistas", "id", s(pedido, "taxista_id"));
		if (escolhido == null) {
			// The best distance starts at the radius in metres, so only drivers within it qualify
			// and each closer free driver replaces the last; on a tie the later driver in the list
			// wins, because the test is <=.
			double melhor = d(dados, "raio_taxis_km") * 1000;
			for (JsonElement e : lista("taxistas")) {
				JsonObject t = e.getAsJsonObject();
				double dist = distancia(d(pedido, "lat_partida"), d(pedido, "lng_partida"), d(t, "lat"), d(t, "lng"));
				if (dist <= melhor && !ocupado(s(t, "id"))) {
					melhor = dist;
					escolhido = t;
				}
			}
		}
		// addProperty with a null String stores JSON null.
		corrida.addProperty("taxista_id", escolhido == null ? null : s(escolhido, "id"));
		// Status A when a driver was found, N when none was.
		corrida.addProperty("status", escolhido == null ? "N" : "A");
		lista("solicitacoes").add(corrida);
		return corrida;
	}

	/**
	 * A driver counts as busy while any ride of theirs has status A or E.
	 */
	private static boolean ocupado(String taxistaId) {
		for (JsonElement e : lista("solicitacoes")) {
			JsonObject c = e.getAsJsonObject();
			if (taxistaId.equals(s(c, "taxista_id")) && "AE".contains(s(c, "status")))
				return true;
		}
		return false;
	}

	/**
	 * cliente_id from the parameters is used only when the JSON request lacks it.
	 */
	private static JsonObject pedidoDeCorrida(Map<String, String> p) throws Recusa {
		JsonObject pedido = json(p, "solicitacao");
		if (!pedido.has("cliente_id") && p.containsKey("cliente_id"))
			pedido.addProperty("cliente_id", p.get("cliente_id"));
		return pedido;
	}

	/**
	 * A short answer with the id and the status object; a ride with no status, such as a scheduled
	 * one, is shown as status P.
	 */
	private static JsonObject resposta(JsonObject corrida) {
		JsonObject r = new JsonObject();
		r.addProperty("id", s(corrida, "id"));
		r.add("statusSolicitacao", dados.getAsJsonObject("status_solicitacao").get(s(corrida, "status") == null ? "P" : s(corrida, "status")).deepCopy());
		return r;
	}

	// ------------------------------------------------------------------ handlers

	static {
		// passageiro
		acoes.put("passageiro/login20", BackendStandIn::login);
		// Same handler as login20.
		acoes.put("passageiro/login", BackendStandIn::login);
		acoes.put("passageiro/tokenAtivacao", p -> {
			// passageiroPorLogin refuses unknown logins, so c is never null below.
			JsonObject c = passageiroPorLogin(p.get("login"));
			// Six digits with leading zeros (42 gives 000042), stored on the passenger and printed
			// to standard output in place of an email.
			String codigo = String.format("%06d", random.nextInt(1000000));
			c.addProperty("token_ativacao", codigo);
			System.out.println("[backend] e-mail para " + s(c, "email") + ": código de ativação " + codigo);
			return ok(semSenha(c));
		});
		acoes.put("passageiro/esqueci", p -> {
			// Only prints a line and answers with a message; no state changes.
			JsonObject c = passageiroPorLogin(p.get("login"));
			JsonObject r = new JsonObject();
			r.addProperty("mensagem", "Enviamos as instruções para criar uma nova senha para " + s(c, "email") + ".");
			System.out.println("[backend] e-mail para " + s(c, "email") + ": redefinição de senha");
			return ok(r);
		});
		acoes.put("passageiro/cadastro", BackendStandIn::cadastro);
		acoes.put("passageiro/marcarTaxista", p -> {
			JsonObject c = cliente(p);
			exigir("taxistas", p.get("taxista_id"), "Taxista não encontrado.");
			String tipo = p.get("tipo_relacionamento");
			// Accepts a type whose first letter, in any case, is B, N or F; only that upper-cased
			// letter is stored, and listaTaxistasFavoritos later reads type F.
			if (vazio(tipo) || !"BNF".contains(tipo.substring(0, 1).toUpperCase()))
				throw new Recusa("Tipo de relacionamento inválido.");
			// Any earlier relation for this pair is dropped first, so a client and a driver have
			// at most one; when none exists, removing null changes nothing.
			lista("relacionamentos").remove(relacionamento(s(c, "id"), p.get("taxista_id")));
			// A type starting with N only clears the relation and stores nothing.
			if (!tipo.toUpperCase().startsWith("N")) {
				JsonObject r = new JsonObject();
				r.addProperty("cliente_id", s(c, "id"));
				r.addProperty("taxista_id", p.get("taxista_id"));
				r.addProperty("tipo_relacionamento", tipo.substring(0, 1).toUpperCase());
				lista("relacionamentos").add(r);
			}
			return ok(null);
		});
		acoes.put("marcaAplicativo/notificarRecebimentoPush", p -> {
			JsonObject r = new JsonObject();
			// Records the six listed parameters as they arrived, null for any that are missing,
			// and echoes them back.
			for (String k : new String[] {"cliente_id", "push_id", "versao", "versao_so", "modelo", "operadora"})
				r.addProperty(k, p.get(k));
			lista("pushes_recebidos").add(r);
			return ok(r);
		});

		// configuração e listas fixas
		acoes.put("configuracao/passageiro", p -> {
			// A given client id must exist, but every client gets the same configuration.
			if (!vazio(p.get("cliente_id")))
				cliente(p);
			return ok(dados.get("configuracao").deepCopy());
		});
		acoes.put("uf", p -> ok(lista("ufs").deepCopy()));
		acoes.put("cidade", p -> {
			// An unknown uf_id is refused rather than answered with an empty list.
			exigir("ufs", p.get("uf_id"), "UF não encontrada.");
			return ok(filtrar("cidades", "uf_id", p.get("uf_id")));
		});
		acoes.put("idioma", p -> ok(lista("idiomas").deepCopy()));
		acoes.put("bandeira/bandeirasVoucher", p -> ok(lista("bandeiras_voucher").deepCopy()));
		acoes.put("motivoCancelamento/cliente20", p -> {
			// The ride id is optional; when given it must exist, but the list of reasons does not
			// depend on it.
			if (!vazio(p.get("solicitacao_id")) && achar("solicitacoes", "id", p.get("solicitacao_id")) == null)
				throw new Recusa("Solicitação não encontrada.");
			return ok(lista("motivos_cancelamento").deepCopy());
		});

		// endereços
		acoes.put("endereco/lista", p -> ok(filtrar("enderecos", "cliente_id", s(cliente(p), "id"))));
		acoes.put("endereco", p -> {
			// Inserts and updates through one path: an address with no id is new, and one with an
			// id must already exist.
			JsonObject e = json(p, "endereco");
			// The address's own cliente_id wins; cliente(p) is consulted, and may refuse, only
			// when the address has none.
			String clienteId = vazio(s(e, "cliente_id")) ? s(cliente(p), "id") : s(e, "cliente_id");
			JsonObject atual = achar("enderecos", "id", s(e, "id"));
			if (!vazio(s(e, "id")) && atual == null)
				throw new Recusa("Endereço não encontrado.");
			// A new address gets the next id and an empty object in the list, which the copy loop
			// below fills.
			if (atual == null) {
				e.addProperty("id", novoId("enderecos"));
				atual = new JsonObject();
				lista("enderecos").add(atual);
			}
			// Copies every field sent onto the stored object, so fields that were not sent keep
			// their old values.
			for (Map.Entry<String, JsonElement> c : e.entrySet())
				atual.add(c.getKey(), c.getValue());
			// Runs last, so the resolved cliente_id is always what is stored.
			atual.addProperty("cliente_id", clienteId);
			JsonObject r = new JsonObject();
			r.addProperty("id", s(atual, "id"));
			return ok(r);
		});
		acoes.put("endereco/exclusao", p -> {
			JsonObject e = achar("enderecos", "id", p.get("id"));
			// Deletion checks ownership: another client's address is refused like a missing one.
			if (e == null || !s(cliente(p), "id").equals(s(e, "cliente_id")))
				throw new Recusa("Endereço não encontrado.");
			lista("enderecos").remove(e);
			return ok(null);
		});

		// estimativas
		acoes.put("solicitacao/estimativaValor", p -> {
			JsonObject cidade = exigir("cidades", p.get("cidade_id"), "Cidade não encontrada.");
			// distancia_metros is required and may use a decimal comma.
			double km = num(p, "distancia_metros") / 1000;
			JsonObject r = new JsonObject();
			r.addProperty("success", true);
			// For 5000 m with taxa 2, bandeirada 4.5 and 2 per km: 2 + 4.5 + 5 × 2 = 16.5, sent as
			// "16.50" in a flat answer without the ok wrapper.
			r.addProperty("estimativa_valor", valor(d(cidade, "valor_taxa_cobranca") + d(cidade, "valor_bandeirada") + km * d(cidade, "valor_kilometragem")));
			return r;
		});
		acoes.put("solicitacao/estimativasCorrida", BackendStandIn::estimativasCorrida);

		// corridas
		acoes.put("solicitacao20/nova", p -> ok(resposta(novaCorrida(pedidoDeCorrida(p), cliente(p)))));
		acoes.put("solicitacao/novaBaseadaExistente", p -> {
			// Builds a fresh request from one of this client's rides by dropping its id, driver,
			// status and outcome fields, so novaCorrida treats it as new and picks a driver again.
			JsonObject antiga = corridaDoCliente(p);
			JsonObject pedido = antiga.deepCopy();
			for (String k : new String[] {"id", "taxista_id", "status", "registro", "valor", "data", "hora", "motivo_cancelamento_id"})
				pedido.remove(k);
			return ok(resposta(novaCorrida(pedido, cliente(p))));
		});
		acoes.put("solicitacao20", p -> ok(detalhes(corridaDoCliente(p))));
		acoes.put("solicitacao20/ativa", p -> {
			// Returns the first of the client's rides, in list order, whose status is P, D, G, A
			// or E; with none, the response is JSON null.
			for (JsonElement e : filtrar("solicitacoes", "cliente_id", s(cliente(p), "id")))
				if ("PDGAE".contains(s(e.getAsJsonObject(), "status")))
					return ok(detalhes(e.getAsJsonObject()));
			return ok(null);
		});
		acoes.put("solicitacao/pendenteAutorizacao", p -> {
			// The same search, for status L.
			for (JsonElement e : filtrar("solicitacoes", "cliente_id", s(cliente(p), "id")))
				if ("L".equals(s(e.getAsJsonObject(), "status")))
					return ok(detalhes(e.getAsJsonObject()));
			return ok(null);
		});
		acoes.put("solicitacao/detalhesTaxista", p -> {
			// A ride without a driver, or whose driver is missing from taxistas, is refused.
			JsonObject taxista = achar("taxistas", "id", s(corridaDoCliente(p), "taxista_id"));
			if (taxista == null)
				throw new Recusa("Nenhum taxista nesta corrida.");
			return ok(taxistaCompleto(taxista));
		});
		acoes.put("solicitacao/cancelamento", p -> {
			JsonObject corrida;
			// A driver cancels by sending taxista_id, which must match the ride's driver; without
			// it, the ride must belong to the client.
			if (!vazio(p.get("taxista_id"))) {
				corrida = achar("solicitacoes", "id", p.get("id"));
				if (corrida == null || !p.get("taxista_id").equals(s(corrida, "taxista_id")))
					throw new Recusa("Solicitação não encontrada.");
			} else
				corrida = corridaDoCliente(p);
			// Rides already in F, C or N cannot be cancelled.
			if (encerrada(corrida))
				throw new Recusa("Esta corrida já foi encerrada.");
			// The reason is optional but must exist when given; whatever was sent, including
			// nothing, is stored on the ride.
			if (!vazio(p.get("motivo_cancelamento_id")))
				exigir("motivos_cancelamento", p.get("motivo_cancelamento_id"), "Motivo de cancelamento não encontrado.");
			corrida.addProperty("status", "C");
			corrida.addProperty("motivo_cancelamento_id", p.get("motivo_cancelamento_id"));
			return ok(resposta(corrida));
		});
		acoes.put("solicitacao/cancelamentoProgramada", p -> {
			JsonObject c = cliente(p);
			// Scheduled rides are removed outright rather than given a status.
			JsonObject corrida = achar("programadas", "id", p.get("id"));
			if (corrida == null || !s(c, "id").equals(s(corrida, "cliente_id")))
				throw new Recusa("Agendamento não encontrado.");
			lista("programadas").remove(corrida);
			return ok(null);
		});
		acoes.put("solicitacao20/listaProgramadasPassageiro", p -> {
			JsonObject r = new JsonObject();
			r.add("programadas", filtrar("programadas", "cliente_id", s(cliente(p), "id")));
			return ok(r);
		});
		// The history holds only the client's rides with status F.
		acoes.put("solicitacao/historico", p -> {
			JsonArray r = new JsonArray();
			for (JsonElement e : filtrar("solicitacoes", "cliente_id", s(cliente(p), "id")))
				if ("F".equals(s(e.getAsJsonObject(), "status")))
					r.add(detalhes(e.getAsJsonObject()));
			return ok(r);
		});
		acoes.put("solicitacao/registroCorrida", p -> {
			JsonObject corrida = vazio(p.get("taxista_id")) ? corridaDoCliente(p) : achar("solicitacoes", "id", p.get("id"));
			// && binds tighter than ||, so the driver match is checked only when taxista_id was
			// sent; otherwise corridaDoCliente has already checked ownership.
			if (corrida == null || !vazio(p.get("taxista_id")) && !p.get("taxista_id").equals(s(corrida, "taxista_id")))
				throw new Recusa("Solicitação não encontrada.");
			String registro = p.get("registro");
			// The registro must be a key of registros_corrida.
			if (vazio(registro) || !dados.getAsJsonObject("registros_corrida").has(registro))
				throw new Recusa("Registro inválido.");
			if (encerrada(corrida))
				throw new Recusa("Esta corrida já foi encerrada.");
			corrida.addProperty("registro", registro);
			// Codes E and P also move the ride to status E; other codes change only registro.
			if ("EP".contains(registro))
				corrida.addProperty("status", "E");
			return ok(detalhes(corrida).get("registroCorrida"));
		});
		// Accepting sets status F and rejecting puts the ride back to E; both require the ride to
		// be in E already.
		acoes.put("solicitacao/aceitarFinalizacao", p -> finalizacao(p, "F"));
		acoes.put("solicitacao/rejeitarFinalizacao", p -> finalizacao(p, "E"));
		acoes.put("solicitacao/contestarCobranca", p -> {
			JsonObject corrida = corridaDoCliente(p);
			if (vazio(p.get("motivo")))
				throw new Recusa("Informe o motivo da contestação.");
			// Stores the reason on the ride without changing its status.
			corrida.addProperty("contestacao", p.get("motivo"));
			return ok(resposta(corrida));
		});
		acoes.put("solicitacao/avaliacaoTaxista", p -> {
			JsonObject pedido = json(p, "solicitacao");
			// The ride id and an optional client id come from the JSON and are written into p, so
			// corridaDoCliente checks ownership as in the other handlers.
			p.put("id", s(pedido, "id"));
			if (!vazio(s(pedido, "cliente_id")))
				p.put("cliente_id", s(pedido, "cliente_id"));
			JsonObject corrida = corridaDoCliente(p);
			// Only rides with status F can be rated.
			if (!"F".equals(s(corrida, "status")))
				throw new Recusa("Só é possível avaliar uma corrida finalizada.");
			// The rating keeps every field sent, but its ids come from the stored ride and
			// override those in the JSON.
			JsonObject a = pedido.deepCopy();
			a.addProperty("id", novoId("avaliacoes"));
			a.addProperty("solicitacao_id", s(corrida, "id"));
			a.addProperty("cliente_id", s(corrida, "cliente_id"));
			a.addProperty("taxista_id", s(corrida, "taxista_id"));
			lista("avaliacoes").add(a);
			return ok(a);
		});
		acoes.put("solicitacao/listaAvaliacoes", p -> ok(filtrar("avaliacoes", "cliente_id", s(cliente(p), "id"))));
		acoes.put("solicitacao/listaTaxistasFavoritos", p -> {
			JsonArray r = new JsonArray();
			// Only relations of type F count, and each is returned as the driver with its plate.
			for (JsonElement e : filtrar("relacionamentos", "cliente_id", s(cliente(p), "id")))
				if ("F".equals(s(e.getAsJsonObject(), "tipo_relacionamento")))
					r.add(taxistaCompleto(achar("taxistas", "id", s(e.getAsJsonObject(), "taxista_id"))));
			return ok(r);
		});
		acoes.put("solicitacao20/resgatarCupom", p -> {
			// Coupon codes are compared trimmed and upper-cased.
			JsonObject cupom = achar("cupons", "codigo", vazio(p.get("codigo_cupom")) ? null : p.get("codigo_cupom").trim().toUpperCase());
			// ISO yyyy-mm-dd strings sort in date order, so a coupon is still valid on its
			// validade day and refused from the next day on.
			if (cupom == null || LocalDate.now().toString().compareTo(s(cupom, "validade")) > 0)
				throw new Recusa("Cupom inválido ou vencido.");
			// A redemption is keyed by the client id when user_id has a session, and by the raw
			// user_id otherwise.
			String dono = vazio(sessoes.get(p.get("user_id"))) ? p.get("user_id") : sessoes.get(p.get("user_id"));
			// A given owner may redeem each code once.
			for (JsonElement e : lista("cupons_resgatados"))
				if (s(cupom, "codigo").equals(s(e.getAsJsonObject(), "codigo")) && String.valueOf(dono).equals(s(e.getAsJsonObject(), "cliente")))
					throw new Recusa("Este cupom já foi resgatado.");
			JsonObject r = new JsonObject();
			r.addProperty("codigo", s(cupom, "codigo"));
			r.addProperty("cliente", dono);
			lista("cupons_resgatados").add(r);
			return ok(cupom.deepCopy());
		});

		// táxis e taxistas
		acoes.put("taxi/proximos", p -> {
			// lat and lng are required, and decimal commas are accepted.
			double lat = num(p, "lat"), lng = num(p, "lng");
			JsonArray r = new JsonArray();
			for (JsonElement e : lista("taxistas")) {
				JsonObject t = e.getAsJsonObject();
				double dist = distancia(lat, lng, d(t, "lat"), d(t, "lng"));
				// Lists only free drivers within raio_taxis_km, in seed order and unsorted.
				if (dist <= d(dados, "raio_taxis_km") * 1000 && !ocupado(s(t, "id"))) {
					JsonObject x = new JsonObject();
					x.addProperty("taxista_id", s(t, "id"));
					x.addProperty("lat", d(t, "lat"));
					x.addProperty("lng", d(t, "lng"));
					// Metres to kilometres with two decimals: 1234 m gives round(123.4) = 123,
					// then 1.23.
					x.addProperty("distancia_km", Math.round(dist / 10) / 100.0);
					r.add(x);
				}
			}
			JsonObject o = ok(r);
			// Added beside success and response, outside the ok wrapper.
			o.addProperty("force_logout", false);
			return o;
		});
		acoes.put("taxi/posicao", p -> {
			// Overwrites the driver's stored position as numbers; later nearest-driver searches
			// use it.
			JsonObject t = exigir("taxistas", p.get("taxista_id"), "Taxista não encontrado.");
			t.addProperty("lat", num(p, "lat"));
			t.addProperty("lng", num(p, "lng"));
			return ok(null);
		});
		acoes.put("taxista/pesquisa", p -> ok(taxistaCompleto(exigir("taxistas", p.get("id"), "Taxista não encontrado."))));
		acoes.put("veiculo/pesquisa", p -> {
			// A placa is reduced to upper-case letters and digits, so abc-1234 matches ABC1234;
			// without a placa, the vehicle whose taxista_id matches is used.
			JsonObject v = vazio(p.get("placa")) ? achar("veiculos", "taxista_id", p.get("taxista_id"))
					: achar("veiculos", "placa", p.get("placa").replaceAll("[^A-Za-z0-9]", "").toUpperCase());
			if (v == null)
				throw new Recusa("Veículo não encontrado.");
			return ok(v.deepCopy());
		});
		acoes.put("foto", p -> {
			JsonObject t = exigir("taxistas", p.get("id"), "Taxista não encontrado.");
			// A 96×96 PNG filled with the driver's cor_foto, read as a hexadecimal RGB value such
			// as 3366CC; a missing or non-hex cor_foto throws and gives a 500.
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			int cor = Integer.parseInt(s(t, "cor_foto"), 16);
			for (int x = 0; x < 96; x++)
				for (int y = 0; y < 96; y++)
					img.setRGB(x, y, cor);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new Recusa("Foto indisponível.");
			}
			// Returning byte[] makes atender send image/png.
			return out.toByteArray();
		});

		// cartões
		acoes.put("cartao/cadastrar20", BackendStandIn::cadastrarCartao);
		acoes.put("cartao/definirPrincipal", p -> {
			// Clears principal on every card of the same client, then sets it on this one, so each
			// client has at most one principal card.
			JsonObject cartao = cartao(p);
			for (JsonElement e : lista("cartoes"))
				if (s(cartao, "cliente_id").equals(s(e.getAsJsonObject(), "cliente_id")))
					e.getAsJsonObject().addProperty("principal", false);
			cartao.addProperty("principal", true);
			return ok(cartao.deepCopy());
		});
		acoes.put("cartao/desativar", p -> {
			JsonObject cartao = cartao(p);
			// The card is removed from the list, and the answer is the removed object marked not
			// principal.
			lista("cartoes").remove(cartao);
			cartao.addProperty("principal", false);
			return ok(cartao);
		});

		// SMS
		acoes.put("sms/verification/send", p -> {
			// Reads the raw body as JSON, so this path needs a JSON body rather than form fields.
			JsonObject corpo = json(p, "_json");
			String fone = s(corpo, "phoneNumber");
			// Needs at least ten digits once non-digits are removed; "+55 11 9876" has only eight
			// and is refused.
			if (vazio(fone) || fone.replaceAll("\\D", "").length() < 10)
				throw new Recusa("Número de telefone inválido.");
			// Four digits with leading zeros, stored under the digits-only number so that
			// formatting in the verify call does not matter; a new send replaces an earlier code.
			String codigo = String.format("%04d", random.nextInt(10000));
			codigosSms.put(fone.replaceAll("\\D", ""), codigo);
			// Printed rather than sent, with appId after a blank line.
			System.out.println("[backend] SMS para " + fone + ": <#> Seu código é " + codigo + "\n\n" + s(corpo, "appId"));
			JsonObject r = new JsonObject();
			r.addProperty("success", true);
			r.addProperty("message", "Código enviado para " + fone + ".");
			return r;
		});
		acoes.put("sms/verification/verify", p -> {
			JsonObject corpo = json(p, "_json");
			// A missing number becomes the empty key, which send never stores because it needs ten
			// digits.
			String fone = vazio(s(corpo, "phoneNumber")) ? "" : s(corpo, "phoneNumber").replaceAll("\\D", "");
			// Compared as strings, so the code must keep its leading zeros.
			if (!codigosSms.containsKey(fone) || !codigosSms.get(fone).equals(s(corpo, "validationCode")))
				throw new Recusa("Código inválido.");
			// Each code works once.
			codigosSms.remove(fone);
			JsonObject r = new JsonObject();
			r.addProperty("success", true);
			// A fresh random hex token for each successful check.
			r.addProperty("token", Long.toHexString(random.nextLong()));
			return r;
		});
	}

	private static JsonObject passageiroPorLogin(String login) throws Recusa {
		if (!vazio(login))
			for (JsonElement e : lista("passageiros")) {
				JsonObject c = e.getAsJsonObject();
				// Compares the trimmed login with login or email ignoring case, or its digits with
				// cpf; the first passenger in list order wins.
				if (login.trim().equalsIgnoreCase(s(c, "login")) || login.trim().equalsIgnoreCase(s(c, "email"))
						|| login.replaceAll("\\D", "").equals(s(c, "cpf")))
					return c;
			}
		throw new Recusa("Login não encontrado.");
	}

	private static JsonObject login(Map<String, String> p) throws Recusa {
		// A fb_access_token stored on a passenger logs in without a password; otherwise login and
		// senha must match.
		JsonObject c = vazio(p.get("fb_access_token")) ? null : achar("passageiros", "fb_access_token", p.get("fb_access_token"));
		if (c == null) {
			try {
				// An unknown login and a wrong password get the same refusal.
				c = passageiroPorLogin(p.get("login"));
			} catch (Recusa r) {
				c = null;
			}
			if (c == null || !s(c, "senha").equals(p.get("senha")))
				throw new Recusa("Login ou senha inválidos.");
		}
		// Only a non-empty user_id creates a session, mapping that device id to this client for
		// later calls without cliente_id.
		if (!vazio(p.get("user_id")))
			sessoes.put(p.get("user_id"), s(c, "id"));
		JsonObject r = semSenha(c);
		// The answer adds copies of the client's cards.
		r.add("cartoes", filtrar("cartoes", "cliente_id", s(c, "id")));
		return ok(r);
	}

	/** op I inserts a new passenger; any other op updates the one with the given login. */
	private static JsonObject cadastro(Map<String, String> p) throws Recusa {
		JsonObject dadosCliente = json(p, "cliente");
		// The email stands in for the login when none is given, so one of the two is required.
		String login = vazio(s(dadosCliente, "login")) ? s(dadosCliente, "email") : s(dadosCliente, "login");
		if (vazio(login))
			throw new Recusa("Informe o e-mail.");
		JsonObject c;
		// A match here triggers the duplicate refusal for inserts and supplies the record for
		// updates.
		try {
			c = passageiroPorLogin(login);
		} catch (Recusa r) {
			c = null;
		}
		// An insert refuses an existing login or email and needs a password unless a
		// fb_access_token is sent.
		if ("I".equalsIgnoreCase(p.get("op"))) {
			if (c != null)
				throw new Recusa("Já existe um cadastro com este e-mail.");
			if (vazio(s(dadosCliente, "senha")) && vazio(p.get("fb_access_token")))
				throw new Recusa("Informe a senha.");
			c = new JsonObject();
			// The new passenger is added to the list at once, and its fields are copied in below.
			c.addProperty("id", novoId("passageiros"));
			lista("passageiros").add(c);
		} else {
			// An update whose login matches no one falls back to the client from cliente_id or the
			// session.
			if (c == null)
				c = cliente(p);
			// A new senha is accepted only when senha_atual matches the stored password.
			if (!vazio(s(dadosCliente, "senha")) && !s(c, "senha").equals(s(dadosCliente, "senha_atual")))
				throw new Recusa("Senha atual incorreta.");
		}
		// Only non-empty fields overwrite, so an update can send just the fields that change.
		for (String k : new String[] {"nome", "login", "email", "senha", "telefone", "cpf"})
			if (!vazio(s(dadosCliente, k)))
				c.addProperty(k, s(dadosCliente, k));
		// Fills login from the resolved login or email when the passenger still has none.
		if (vazio(s(c, "login")))
			c.addProperty("login", login);
		if (!vazio(p.get("fb_access_token")))
			c.addProperty("fb_access_token", p.get("fb_access_token"));
		if (!vazio(p.get("user_id")))
			sessoes.put(p.get("user_id"), s(c, "id"));
		return ok(semSenha(c));
	}

	/**
	 * The single relation between this client and this driver, or null.
	 */
	private static JsonObject relacionamento(String clienteId, String taxistaId) {
		for (JsonElement e : lista("relacionamentos"))
			if (clienteId.equals(s(e.getAsJsonObject(), "cliente_id")) && taxistaId.equals(s(e.getAsJsonObject(), "taxista_id")))
				return e.getAsJsonObject();
		return null;
	}

	/**
	 * A copy of the driver, with the placa of its vehicle added when veiculo_id matches one.
	 */
	private static JsonObject taxistaCompleto(JsonObject taxista) {
		JsonObject r = taxista.deepCopy();
		JsonObject veiculo = achar("veiculos", "id", s(taxista, "veiculo_id"));
		if (veiculo != null)
			r.addProperty("placa", s(veiculo, "placa"));
		return r;
	}

	private static JsonObject finalizacao(Map<String, String> p, String novoStatus) throws Recusa {
		JsonObject pedido = json(p, "solicitacao");
		// As in avaliacaoTaxista, id and cliente_id are taken from the JSON solicitacao into p
		// before the ownership check.
		p.put("id", s(pedido, "id"));
		if (!vazio(s(pedido, "cliente_id")))
			p.put("cliente_id", s(pedido, "cliente_id"));
		JsonObject corrida = corridaDoCliente(p);
		if (!"E".equals(s(corrida, "status")))
			throw new Recusa("Esta corrida não está em andamento.");
		corrida.addProperty("status", novoStatus);
		// A ride accepted as finished also gets registro S.
		if ("F".equals(novoStatus))
			corrida.addProperty("registro", "S");
		return ok(resposta(corrida));
	}

	/** One estimate per category: flag fall, distance and time, at least the minimum, less the discount. */
	private static JsonObject estimativasCorrida(Map<String, String> p) throws Recusa {
		// Sums straight-line legs from the origin through each stop, in order, to the destination.
		double lat = num(p, "lat_partida"), lng = num(p, "lng_partida");
		double metros = 0;
		if (!vazio(p.get("latlng_paradas")))
			for (String parada : p.get("latlng_paradas").split("[|;]")) {
				String[] ll = parada.split(",");
				if (ll.length != 2)
					continue;
				double la = Double.parseDouble(ll[0].trim()), ln = Double.parseDouble(ll[1].trim());
				metros += distancia(lat, lng, la, ln);
				lat = la;
				lng = ln;
			}
		metros += distancia(lat, lng, num(p, "lat_desejado"), num(p, "lng_desejado"));
		double segundos = duracao(metros);
		// perc_desconto and the coupon's discount add up, and the total is capped at 100 below.
		double desconto = vazio(p.get("perc_desconto")) ? 0 : num(p, "perc_desconto");
		if (!vazio(p.get("codigo_cupom"))) {
			JsonObject cupom = achar("cupons", "codigo", p.get("codigo_cupom").trim().toUpperCase());
			// An unknown coupon code is refused.
			if (cupom == null)
				throw new Recusa("Cupom inválido ou vencido.");
			desconto += d(cupom, "perc_desconto");
		}
		JsonArray r = new JsonArray();
		for (JsonElement e : dados.getAsJsonObject("configuracao").getAsJsonArray("categorias")) {
			JsonObject cat = e.getAsJsonObject();
			// A categoria_id narrows the estimates to that category; an unknown id leaves none and
			// is refused below.
			if (!vazio(p.get("categoria_id")) && !p.get("categoria_id").equals(s(cat, "id")))
				continue;
			JsonObject t = cat.getAsJsonObject("tarifaCategoria");
			// For 3000 m and 300 s with bandeirada 5, 2 per km and 0.5 per minute: 5 + 6 + 2.5 =
			// 13.5, raised to valor_minimo if that is higher.
			double v = Math.max(d(t, "valor_minimo"), d(t, "valor_bandeirada") + metros / 1000 * d(t, "valor_km") + segundos / 60 * d(t, "valor_minuto"));
			JsonObject x = new JsonObject();
			x.addProperty("categoria_id", s(cat, "id"));
			x.addProperty("nome", s(cat, "nome"));
			x.addProperty("distancia_metros", Math.round(metros));
			x.addProperty("duracao_segundos", Math.round(segundos));
			x.addProperty("valor", valor(v));
			// With 20 percent off, 13.50 becomes 10.80.
			x.addProperty("valor_com_desconto", valor(v * (100 - Math.min(desconto, 100)) / 100));
			r.add(x);
		}
		if (r.size() == 0)
			throw new Recusa("Categoria não encontrada.");
		return ok(r);
	}

	private static JsonObject cartao(Map<String, String> p) throws Recusa {
		JsonObject cartao = achar("cartoes", "cartao_cliente_id", p.get("cartao_cliente_id"));
		if (cartao == null)
			throw new Recusa("Cartão não encontrado.");
		return cartao;
	}

	private static JsonObject cadastrarCartao(Map<String, String> p) throws Recusa {
		JsonObject c = cliente(p);
		String numero = p.get("numero_cartao") == null ? "" : p.get("numero_cartao").replaceAll("\\D", "");
		// Luhn check: counting from the right, every second digit is doubled and reduced by 9 when
		// above 9, and the sum must end in 0, so 4242424242424242 passes; at least 13 digits are
		// also required.
		int soma = 0;
		for (int i = 0; i < numero.length(); i++) {
			int n = numero.charAt(numero.length() - 1 - i) - '0';
			soma += i % 2 == 1 ? (n * 2 > 9 ? n * 2 - 9 : n * 2) : n;
		}
		if (numero.length() < 13 || soma % 10 != 0)
			throw new Recusa("Número do cartão inválido.");
		try {
			int mes = Integer.parseInt(p.get("mes_expiracao")), ano = Integer.parseInt(p.get("ano_expiracao"));
			// Two-digit years are read in the 2000s, so 27 becomes 2027.
			ano = ano < 100 ? ano + 2000 : ano;
			// The month test runs before LocalDate.of, so 13 is refused instead of throwing. A
			// card stays valid through the 1st of the month after its expiry month and is refused
			// from the 2nd.
			if (mes < 1 || mes > 12 || LocalDate.of(ano, mes, 1).plusMonths(1).isBefore(LocalDate.now()))
				throw new Recusa("Cartão vencido.");
		} catch (NumberFormatException e) {
			throw new Recusa("Validade do cartão inválida.");
		}
		// Needs three or four digits.
		if (vazio(p.get("codigo_verificacao")) || !p.get("codigo_verificacao").matches("\\d{3,4}"))
			throw new Recusa("Código de verificação inválido.");
		JsonObject cartao = new JsonObject();
		long id = 0;
		// Card ids are the numeric cartao_cliente_id values; the new card takes the largest plus
		// one.
		for (JsonElement e : lista("cartoes"))
			id = Math.max(id, Long.parseLong(s(e.getAsJsonObject(), "cartao_cliente_id")));
		cartao.addProperty("cartao_cliente_id", String.valueOf(id + 1));
		cartao.addProperty("cliente_id", s(c, "id"));
		// The brand is chosen from the leading digits only.
		cartao.addProperty("bandeira", numero.startsWith("4") ? "Visa" : numero.matches("^(5[1-5]|2[2-7]).*") ? "Mastercard"
				: numero.matches("^3[47].*") ? "American Express" : "Outra");
		// Only the last four digits are kept, masked; the full number and the verification code
		// are not stored.
		cartao.addProperty("numero_cartao", "**** **** **** " + numero.substring(numero.length() - 4));
		cartao.addProperty("nome_portador", p.get("nome_portador"));
		cartao.addProperty("mes_expiracao", p.get("mes_expiracao"));
		cartao.addProperty("ano_expiracao", p.get("ano_expiracao"));
		// A client's first card becomes principal.
		cartao.addProperty("principal", filtrar("cartoes", "cliente_id", s(c, "id")).size() == 0);
		lista("cartoes").add(cartao);
		return ok(cartao.deepCopy());
	}

	/** A Directions-like reply: one straight route between origin and destination ("lat,lng" each), with its distance and duration. */
	private static JsonObject rota(Map<String, String> p) throws Recusa {
		// Both points are required; a missing or malformed one is refused.
		double[] o = ponto(p.get("origin")), dst = ponto(p.get("destination"));
		double metros = distancia(o[0], o[1], dst[0], dst[1]);
		JsonObject leg = new JsonObject();
		// One route with one leg whose distance and duration are {value: ...} objects; 1500 m at
		// 36 km/h give 1500 and 150.
		leg.add("distance", valorJson(Math.round(metros)));
		leg.add("duration", valorJson(Math.round(duracao(metros))));
		JsonObject rota = new JsonObject();
		JsonArray legs = new JsonArray();
		legs.add(leg);
		rota.add("legs", legs);
		JsonArray rotas = new JsonArray();
		rotas.add(rota);
		JsonObject r = new JsonObject();
		r.add("routes", rotas);
		return r;
	}

	private static double[] ponto(String texto) throws Recusa {
		try {
			String[] ll = texto.split(",");
			// Splits on commas and uses the first two parts; extra parts are ignored, and fewer
			// are refused.
			return new double[] {Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())};
		} catch (RuntimeException e) {
			throw new Recusa("Ponto inválido: " + texto);
		}
	}

	private static JsonObject valorJson(long valor) {
		JsonObject o = new JsonObject();
		o.addProperty("value", valor);
		return o;
	}
}
