/*
 * Keeps one shared holder of a JSON string that lives in the app's private SharedPreferences.
 * carregar builds the single instance and reads the stored value only on its first call; later
 * calls return the cached object without reading storage again.
 */
package br.com.alraren.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class UFSavedObj {
	
	public static final String SHARED_NAME = "SHARED_PREFS";
	private static final String FIELD_JSON = "UFSaved_json";
	private static UFSavedObj instance;
	private String ufJson;	
	
	private UFSavedObj() {
	}
	
	public void salvar(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(FIELD_JSON, this.ufJson);
		// commit writes synchronously and blocks until the value is persisted.
		edit.commit();
	}
	
	public static UFSavedObj carregar(Context ctx) {
		if (instance == null) {
			instance = new UFSavedObj();
			SharedPreferences pref = ctx.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
			// A missing key yields the empty string, so right after the first load getUfJson is
			// never null.
			instance.ufJson = pref.getString(FIELD_JSON, "");
		}
		return instance;
	}
	
	/**
	 * Clears by storing an empty string, not by removing the key, so a later fresh load reads the
	 * same empty value.
	 */
	public void apagar(Context ctx) {
		this.setUfJson("");
		this.salvar(ctx);
	}

	public String getUfJson() {
		return ufJson;
	}

	public void setUfJson(String ufJson) {
		this.ufJson = ufJson;
	}
}
