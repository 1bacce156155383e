package br.com.alraren.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Token do FCM deste aparelho e o versionCode do app quando ele foi gravado.
 */
public class FcmConfigObj {

	private static final String FIELD_TOKEN = "FcmConfig_token";
	private static final String FIELD_VERSION = "FcmConfig_version";
	private static FcmConfigObj instance;
	private String token;
	private int version;

	private FcmConfigObj() {
	}

	public void salvar(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(FIELD_TOKEN, this.token);
		edit.putInt(FIELD_VERSION, this.version);
		edit.commit();
	}

	/**
	 * Lê as preferências só na primeira chamada; as seguintes devolvem a mesma instância.
	 */
	public static FcmConfigObj carregar(Context ctx) {
		if (instance == null) {
			instance = new FcmConfigObj();
			SharedPreferences pref = ctx.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
			instance.token = pref.getString(FIELD_TOKEN, "");
			instance.version = pref.getInt(FIELD_VERSION, 0);
		}
		return instance;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
