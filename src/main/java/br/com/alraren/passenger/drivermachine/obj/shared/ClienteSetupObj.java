/*
 * Holds the logged-in client's data and the fleet's configuration in one process-wide object.
 * Every flow that changes it (login, applying the configuration, choosing a colour, forced logout)
 * sets fields and then calls salvar, which writes the whole object as Gson JSON.
 * carregarFromLoginObj also replaces the cards kept by ClienteCartoesObj in the same preferences
 * file. The TEMAS table links palette colours to theme styles by comparing their six-digit hex
 * with corApp.
 */
package br.com.alraren.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.gps.GPSDataObj;
import br.com.alraren.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.alraren.passenger.drivermachine.obj.json.LoginObj;
import br.com.alraren.passenger.drivermachine.obj.json.TipoPagamentoObj;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

/**
 * Dados do cliente logado e configuração da bandeira, gravados em JSON. carregar devolve sempre a
 * mesma instância, que todas as telas compartilham.
 */
public class ClienteSetupObj {

	/**
	 * This is the preferences key for the whole object. Renaming it makes earlier saves
	 * unreachable, and carregar then starts from "{}" with every field at its default.
	 */
	private static final String FIELD_JSON = "ClienteSetup_json";
	/** Cor da paleta e seu tema, na ordem de ConfiguracaoActivity. */
	private static final int[][] TEMAS = {
			{R.color.piscina_theme_color_primary, R.style.AppTheme_PiscinaTheme}, {R.color.acqua_theme_color_primary, R.style.AppTheme_AcquaTheme},
			{R.color.cobalto_theme_color_primary, R.style.AppTheme_CobaltoTheme}, {R.color.ardosia_theme_color_primary, R.style.AppTheme_ArdosiaTheme},
			{R.color.petroleo_theme_color_primary, R.style.AppTheme_PetroleoTheme}, {R.color.azul_theme_color_primary, R.style.AppTheme_AzulTheme},
			{R.color.executivo_theme_color_primary, R.style.AppTheme_ExecutivoTheme}, {R.color.turquesa_theme_color_primary, R.style.AppTheme_TurquesaTheme},
			{R.color.esmeralda_theme_color_primary, R.style.AppTheme_EsmeraldaTheme}, {R.color.lima_theme_color_primary, R.style.AppTheme_LimaTheme},
			{R.color.natureza_theme_color_primary, R.style.AppTheme_NaturezaTheme}, {R.color.verde_theme_color_primary, R.style.AppTheme_VerdeTheme},
			{R.color.amazonia_theme_color_primary, R.style.AppTheme_AmazoniaTheme}, {R.color.nobre_theme_color_primary, R.style.AppTheme_NobreTheme},
			{R.color.amarelo_theme_color_primary, R.style.AppTheme_YellowTheme}, {R.color.caramelo_theme_color_primary, R.style.AppTheme_CarameloTheme},
			{R.color.ouro_theme_color_primary, R.style.AppTheme_OuroTheme}, {R.color.laranja_theme_color_primary, R.style.AppTheme_LaranjaTheme},
			{R.color.lirio_theme_color_primary, R.style.AppTheme_LirioTheme}, {R.color.outono_theme_color_primary, R.style.AppTheme_OutonoTheme},
			{R.color.coral_theme_color_primary, R.style.AppTheme_CoralTheme}, {R.color.salmao_theme_color_primary, R.style.AppTheme_SalmaoTheme},
			{R.color.rosa_theme_color_primary, R.style.AppTheme_RosaTheme}, {R.color.lilas_theme_color_primary, R.style.AppTheme_LilasTheme},
			{R.color.violeta_theme_color_primary, R.style.AppTheme_VioletaTheme}, {R.color.roxo_theme_color_primary, R.style.AppTheme_RoxoTheme},
			{R.color.magenta_theme_color_primary, R.style.AppTheme_MagentaTheme}, {R.color.carmesim_theme_color_primary, R.style.AppTheme_CarmesimTheme},
			{R.color.escarlate_theme_color_primary, R.style.AppTheme_EscarlateTheme}, {R.color.vermelho_theme_color_primary, R.style.AppTheme_VermelhoTheme},
			{R.color.carmim_theme_color_primary, R.style.AppTheme_CarmimTheme}, {R.color.grena_theme_color_primary, R.style.AppTheme_GrenaTheme},
			{R.color.chumbo_theme_color_primary, R.style.AppTheme_ChumboTheme}, {R.color.grafite_theme_color_primary, R.style.AppTheme_GrafiteTheme},
			{R.color.preto_theme_color_primary, R.style.AppTheme_PretoTheme},
	};
	/**
	 * Null until the first carregar and never reset afterwards. Later calls return this object and
	 * ignore their Context.
	 */
	private static ClienteSetupObj instance;

	private String clienteID;
	private String nome;
	private String telefone;
	private String email;
	private String senha;
	private String fb_access_token;
	/**
	 * logado is false on a fresh install, because "{}" leaves the boolean at its default.
	 */
	private boolean logado;
	private boolean exigirAtivacaoCliente;
	/** "rrggbb" sem '#'. */
	private String corApp;
	/** Cor escolhida pelo cliente: a da configuração da bandeira não a substitui mais. */
	private boolean corAppEscolhida;
	private String siglaMoeda;
	private String bandeiraConfiguracaoId;
	/**
	 * permitidoAgendarCorrida and permiteSelecaoTaxista come from the configuration through
	 * Boolean.TRUE.equals, so a missing value becomes false.
	 */
	private boolean permitidoAgendarCorrida;
	private boolean permiteSelecaoTaxista;
	/**
	 * fcmTopics stays null until a configuration or setFcmTopics supplies it.
	 */
	private String[] fcmTopics;
	private TipoPagamentoObj[] tiposPagamento;
	/**
	 * The stored value may be null. getFiltros_solicitacao hides this from callers.
	 */
	private BandeiraConfiguracaoObj.FiltroSolicitacao[] filtros_solicitacao;
	/** Posição para a qual a configuração foi buscada. */
	private GPSDataObj configPosition;
	private boolean configBeforeLogin;
	/** Logout pedido pelo servidor: fica só em memória até a tela tratá-lo. */
	private transient boolean forceLogout;
	/**
	 * messageLogout is transient like forceLogout, so a process restart loses it.
	 */
	private transient String messageLogout;

	/**
	 * Instances come only from Gson inside carregar, so each field absent from the stored JSON
	 * keeps its Java default.
	 */
	private ClienteSetupObj() {
	}

	/**
	 * Writes every non-transient field, including the credentials, in one entry. commit runs
	 * synchronously on the calling thread.
	 */
	public void salvar(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Gson's defaults leave out transient fields and null values. A field set back to null is
		// therefore omitted and reloads as null.
		edit.putString(FIELD_JSON, new Gson().toJson(this));
		edit.commit();
	}

	/**
	 * Only the first call touches the preferences. Later calls return the cached instance even if
	 * the stored JSON has since changed.
	 */
	public static ClienteSetupObj carregar(Context ctx) {
		if (instance == null) {
			SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
			// A malformed stored value makes Gson throw JsonSyntaxException from here.
			instance = new Gson().fromJson(pref.getString(FIELD_JSON, "{}"), ClienteSetupObj.class);
		}
		return instance;
	}

	/**
	 * Desloga na hora (o login em segundo plano falhou).
	 */
	public static void forcarLogout(Context ctx) {
		// Only the logged-in flag is cleared. The id, credentials and configuration stay stored,
		// and the transient forceLogout flag is left as it was.
		ClienteSetupObj cliObj = carregar(ctx);
		cliObj.setLogado(false);
		cliObj.salvar(ctx);
	}

	/**
	 * Login feito: guarda as credenciais usadas e os dados da resposta.
	 */
	public void carregarFromLoginObj(Context ctx, LoginObj loginObj, String email, String senha, String fbToken) {
		// The credentials are assigned before calling the two-argument overload, whose salvar then
		// writes them in the same save.
		this.email = email;
		this.senha = senha;
		this.fb_access_token = fbToken;
		this.logado = true;
		carregarFromLoginObj(ctx, loginObj);
	}

	/**
	 * Atualiza os dados do cliente pela resposta, mantendo as credenciais guardadas, e guarda os
	 * cartões que ela traz em ClienteCartoesObj.
	 */
	public void carregarFromLoginObj(Context ctx, LoginObj loginObj) {
		// loginObj.getResponse() must be non-null here, or this line throws NullPointerException.
		this.clienteID = loginObj.getResponse().getId();
		this.nome = loginObj.getResponse().getNome();
		this.telefone = loginObj.getResponse().getTelefone();
		// The client data is saved first, so it is already stored even if the card step that
		// follows throws.
		this.salvar(ctx);

		// Cards are replaced as a whole on each login. A reply without cartoes stores an empty
		// array, so getCartoes does not return null after this.
		ClienteCartoesObj cartoesObj = ClienteCartoesObj.carregar(ctx);
		ClienteCartoesObj.CartaoObj[] cartoes = loginObj.getResponse().getCartoes();
		cartoesObj.setCartoes(cartoes == null ? new ClienteCartoesObj.CartaoObj[0] : cartoes);
		cartoesObj.salvar(ctx);
	}

	public void carregarFromBandeiraConfiguracaoObj(Context ctx, BandeiraConfiguracaoObj obj) {
		// obj.getResponse() must be non-null, or the next access throws NullPointerException.
		BandeiraConfiguracaoObj.BandeiraConfiguracaoJson config = obj.getResponse();
		// Once setCorAppEscolhida has run, the flag stays true and the server's cor_app is
		// ignored. Every other configuration field is still overwritten.
		if (!corAppEscolhida) {
			this.corApp = config.getCor_app();
		}
		this.siglaMoeda = config.getSigla_moeda();
		this.bandeiraConfiguracaoId = config.getId();
		this.permitidoAgendarCorrida = Boolean.TRUE.equals(config.getPermitir_agendamento());
		this.permiteSelecaoTaxista = Boolean.TRUE.equals(config.getPermite_selecao_taxista());
		// These three arrays are replaced even when the configuration sends null, which drops any
		// earlier values.
		this.fcmTopics = config.getFcm_topics();
		this.tiposPagamento = config.getTipos_pagamento();
		this.filtros_solicitacao = config.getFiltros_solicitacao();
		this.salvar(ctx);
	}

	/**
	 * Tema da cor do app; amarelo quando a cor não é da paleta.
	 */
	public int getCorAppTheme(Context ctx) {
		// Scans TEMAS in order and returns the first case-insensitive hex match. A null corApp or
		// one with a leading '#' matches nothing.
		for (int[] tema : TEMAS) {
			if (hex(ctx, tema[0]).equalsIgnoreCase(corApp)) {
				return tema[1];
			}
		}
		// This yellow style is the fallback when nothing matches.
		return R.style.AppTheme_YellowTheme;
	}

	/**
	 * Nome da cor da paleta com esse hex (ex. "Amarelo"); o próprio hex se não for da paleta.
	 */
	public String getNomeCorApp(Context ctx, String hex) {
		// For a match, the resource entry name is cut before its first underscore. For example
		// "amarelo_theme_color_primary" becomes "amarelo", which is then passed to
		// ManagerUtil.capitalize.
		for (int[] tema : TEMAS) {
			if (hex(ctx, tema[0]).equalsIgnoreCase(hex)) {
				String nome = ctx.getResources().getResourceEntryName(tema[0]);
				return ManagerUtil.capitalize(nome.substring(0, nome.indexOf('_')));
			}
		}
		return hex;
	}

	/**
	 * getColor returns an ARGB int. The mask removes alpha and %06x gives six lowercase
	 * zero-padded digits, so 0xFF00A0B0 becomes "00a0b0".
	 */
	private static String hex(Context ctx, int cor) {
		return String.format("%06x", ctx.getColor(cor) & 0xFFFFFF);
	}

	public String getCorApp() {
		return corApp;
	}

	/**
	 * The colour is saved at once, and the choice is marked permanent against later configuration
	 * loads.
	 */
	public void setCorAppEscolhida(Context ctx, String corApp) {
		this.corApp = corApp;
		this.corAppEscolhida = true;
		this.salvar(ctx);
	}

	/**
	 * Primeiro tipo de pagamento da bandeira desse tipo, ou null.
	 */
	public TipoPagamentoObj getTipoPagamento(String tipo) {
		// Returns null before any configuration has loaded. Otherwise it returns the first entry
		// whose isTipo(tipo) is true.
		if (tiposPagamento != null) {
			for (TipoPagamentoObj tipoPagamento : tiposPagamento) {
				if (tipoPagamento.isTipo(tipo)) {
					return tipoPagamento;
				}
			}
		}
		return null;
	}

	/**
	 * Nunca null.
	 */
	public BandeiraConfiguracaoObj.FiltroSolicitacao[] getFiltros_solicitacao() {
		// When the stored value is null, this returns a new empty array on each call.
		return filtros_solicitacao == null ? new BandeiraConfiguracaoObj.FiltroSolicitacao[0] : filtros_solicitacao;
	}

	public String getClienteID() {
		return clienteID;
	}

	public String getNome() {
		return nome;
	}

	public String getTelefone() {
		return telefone;
	}

	public String getEmail() {
		return email;
	}

	public String getSenha() {
		return senha;
	}

	public String getFb_access_token() {
		return fb_access_token;
	}

	public void setFb_access_token(String fb_access_token) {
		this.fb_access_token = fb_access_token;
	}

	public boolean getLogado() {
		return logado;
	}

	/**
	 * This setter does not save. Call salvar afterwards if the change must survive a restart, as
	 * forcarLogout does.
	 */
	public void setLogado(boolean logado) {
		this.logado = logado;
	}

	public void setExigirAtivacaoCliente(boolean exigirAtivacaoCliente) {
		this.exigirAtivacaoCliente = exigirAtivacaoCliente;
	}

	public String getSiglaMoeda() {
		return siglaMoeda;
	}

	public String getBandeiraConfiguracaoId() {
		return bandeiraConfiguracaoId;
	}

	public boolean isPermitidoAgendarCorrida() {
		return permitidoAgendarCorrida;
	}

	public boolean getPermiteSelecaoTaxista() {
		return permiteSelecaoTaxista;
	}

	public String[] getFcmTopics() {
		return fcmTopics;
	}

	/**
	 * setFcmTopics only changes memory, and nothing is stored until salvar runs.
	 */
	public void setFcmTopics(String[] fcmTopics) {
		this.fcmTopics = fcmTopics;
	}

	/**
	 * The configuration position is kept only in memory until the next salvar.
	 */
	public void setConfigPosition(GPSDataObj configPosition) {
		this.configPosition = configPosition;
	}

	public void setConfigBeforeLogin(boolean configBeforeLogin) {
		this.configBeforeLogin = configBeforeLogin;
	}

	public boolean isForceLogout() {
		return forceLogout;
	}

	/**
	 * forceLogout is transient, so the flag lives only in memory and salvar never stores it.
	 */
	public void setForceLogout(boolean forceLogout) {
		this.forceLogout = forceLogout;
	}

	public String getMessageLogout() {
		return messageLogout;
	}

	public void setMessageLogout(String messageLogout) {
		this.messageLogout = messageLogout;
	}
}
