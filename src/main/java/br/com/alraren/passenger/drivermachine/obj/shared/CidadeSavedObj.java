package br.com.alraren.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Lista de cidades (resposta JSON) guardada para cada UF, como UFSavedObj guarda a de UFs.
 */
public class CidadeSavedObj {

	private static final String FIELD_JSON = "CidadeSaved_json";
	private static final HashMap<String, CidadeSavedObj> instances = new HashMap<String, CidadeSavedObj>();
	private String ufId;
	private String cidadeJson;

	private CidadeSavedObj() {
	}

	public void salvar(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(FIELD_JSON + ufId, this.cidadeJson);
		edit.commit();
	}

	/**
	 * Uma instância por UF, lida das preferências só na primeira chamada para essa UF.
	 */
	public static CidadeSavedObj carregar(Context ctx, String ufId) {
		CidadeSavedObj instance = instances.get(ufId);
		if (instance == null) {
			instance = new CidadeSavedObj();
			instance.ufId = ufId;
			SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
			instance.cidadeJson = pref.getString(FIELD_JSON + ufId, "");
			instances.put(ufId, instance);
		}
		return instance;
	}

	public void apagar(Context ctx) {
		this.setCidadeJson("");
		this.salvar(ctx);
	}

	public String getCidadeJson() {
		return cidadeJson;
	}

	public void setCidadeJson(String cidadeJson) {
		this.cidadeJson = cidadeJson;
	}
}
