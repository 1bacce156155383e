/*
 * Holds the client's current ride request and its latest registro as one process-wide object,
 * loaded once from the shared preferences as Gson JSON and rewritten whole by salvar. Only
 * updateFromDetalhesCorrida changes solicitacao and registroCorrida. A polling reply replaces
 * both, while a push only patches the request already held, so a push that arrives before any
 * polling reply is dropped.
 */
package br.com.alraren.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.alraren.passenger.drivermachine.obj.GCM.PushPayloadObj;
import br.com.alraren.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.alraren.passenger.drivermachine.obj.json.RegistroCorridaObj;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

/**
 * A solicitação de corrida atual do cliente, com seu último registro, gravada em JSON.
 */
public class SolicitacaoSetupObj {

	private static final String FIELD_JSON = "SolicitacaoSetup_json";
	private static SolicitacaoSetupObj instance;
	private DetalhesCorridaClienteObj.DetalhesCorridaJson solicitacao;
	private RegistroCorridaObj registroCorrida;
	/**
	 * setNaoLidas does not save; the value reaches the preferences on the next salvar.
	 */
	private String naoLidas;

	private SolicitacaoSetupObj() {
	}

	public void salvar(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(FIELD_JSON, new Gson().toJson(this));
		edit.commit();
	}

	public static SolicitacaoSetupObj carregar(Context ctx) {
		if (instance == null) {
			SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
			// With nothing saved, "{}" gives an instance whose fields are all null.
			instance = new Gson().fromJson(pref.getString(FIELD_JSON, "{}"), SolicitacaoSetupObj.class);
		}
		return instance;
	}

	/**
	 * Atualiza a partir de um push (sid, st, re e o texto em message) ou de uma resposta do polling
	 * (DetalhesCorridaClienteObj) e grava. null, respostas sem sucesso e pushes de outra
	 * solicitação são ignorados.
	 */
	public void updateFromDetalhesCorrida(Context ctx, Object msg) {
		if (msg instanceof DetalhesCorridaClienteObj) {
			DetalhesCorridaClienteObj detalhes = (DetalhesCorridaClienteObj) msg;
			if (!detalhes.isSuccess() || detalhes.getResponse() == null) {
				return;
			}
			this.solicitacao = detalhes.getResponse();
			// The registro comes from the reply itself and replaces any registro built earlier
			// from a push.
			this.registroCorrida = detalhes.getResponse().getRegistroCorrida();
		} else if (msg instanceof PushPayloadObj) {
			PushPayloadObj push = (PushPayloadObj) msg;
			// A push must name the request already held; with a held id "12" and a push sid "13",
			// nothing changes and nothing is saved.
			if (this.solicitacao == null || Util.ehVazio(push.getSolicitacaoId())
					|| !push.getSolicitacaoId().equals(getSolicitacaoID())) {
				return;
			}
			// Status and client message are patched only when the push carries a status, and the
			// message is taken from the push as it is.
			if (!Util.ehVazio(push.getStatus()) && this.solicitacao.getStatusSolicitacao() != null) {
				this.solicitacao.getStatusSolicitacao().setStatus(push.getStatus());
				this.solicitacao.getStatusSolicitacao().setMensagem_cliente(push.getMessage());
			}
			if (!Util.ehVazio(push.getRegistroCorrida())) {
				// The new RegistroCorridaObj holds only the registro and, as its name, the push
				// message; the other fields of the previous registro are lost.
				this.registroCorrida = new RegistroCorridaObj();
				this.registroCorrida.setRegistro(push.getRegistroCorrida());
				this.registroCorrida.setNome(push.getMessage());
			}
		} else {
			return;
		}
		// Only accepted updates get here, so ignored messages never rewrite the preferences.
		this.salvar(ctx);
	}

	public DetalhesCorridaClienteObj.DetalhesCorridaJson getSolicitacao() {
		return solicitacao;
	}

	/**
	 * O mesmo id de getSolicitacao().getId().
	 */
	public String getSolicitacaoID() {
		return solicitacao == null ? null : solicitacao.getId();
	}

	public RegistroCorridaObj getRegistroCorrida() {
		return registroCorrida;
	}

	public String getNaoLidas() {
		return naoLidas;
	}

	public void setNaoLidas(String naoLidas) {
		this.naoLidas = naoLidas;
	}
}
