/*
 * Keeps one process-wide map of the client's request filter choices, read once from the shared
 * preferences as Gson JSON and written back whole on every setValue. carregar must run before
 * anything else: it creates the instance, keeps the application context that setValue saves with,
 * and adds defaults for any filter the bandeira lists that has no value yet.
 */
package br.com.alraren.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.alraren.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Filtros da solicitação escolhidos pelo cliente (identificador do filtro -> marcado), gravados a
 * cada mudança.
 */
public class FiltrosSolicitacaoSetupObj {

	private static final String FIELD_JSON = "FiltrosSolicitacaoSetup_json";
	private static FiltrosSolicitacaoSetupObj instance;
	/**
	 * Serialized by Gson; a key absent from this map reads as unchecked in getValue.
	 */
	private HashMap<String, Boolean> valores = new HashMap<String, Boolean>();
	/** Guardado por carregar, para que setValue grave sozinho. */
	private transient Context ctx;

	private FiltrosSolicitacaoSetupObj() {
	}

	public void salvar(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// commit writes synchronously, so each setValue blocks until the whole map is stored.
		edit.putString(FIELD_JSON, new Gson().toJson(this));
		edit.commit();
	}

	/**
	 * Cada filtro da bandeira ainda sem valor começa com o seu padrão.
	 */
	public static FiltrosSolicitacaoSetupObj carregar(Context ctx, BandeiraConfiguracaoObj.FiltroSolicitacao[] filtros) {
		if (instance == null) {
			SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
			// With nothing saved, "{}" yields an empty map; ctx is transient, so Gson neither
			// writes nor reads it.
			instance = new Gson().fromJson(pref.getString(FIELD_JSON, "{}"), FiltrosSolicitacaoSetupObj.class);
			instance.ctx = ctx.getApplicationContext();
		}
		for (BandeiraConfiguracaoObj.FiltroSolicitacao filtro : filtros) {
			// Only missing keys get the default, so a saved choice survives later calls; a null
			// padrao counts as false.
			if (!instance.valores.containsKey(filtro.getStringIdentifier())) {
				instance.valores.put(filtro.getStringIdentifier(), Boolean.TRUE.equals(filtro.getPadrao()));
			}
		}
		return instance;
	}

	public Boolean getValue(String identifier) {
		return Boolean.TRUE.equals(valores.get(identifier));
	}

	public void setValue(String identifier, Boolean checked) {
		valores.put(identifier, checked);
		salvar(ctx);
	}
}
