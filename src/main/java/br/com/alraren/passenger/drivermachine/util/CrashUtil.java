package br.com.alraren.passenger.drivermachine.util;

import android.content.Context;
import android.util.Log;

/**
 * Crash reports go to the device log: there is no crash service in this build. Called from catch
 * blocks, so nothing here may throw.
 */
public class CrashUtil {

    private static final String TAG = "CrashUtil";

    public static void initCrashlytics(Context context) {
        Log.i(TAG, "Registro de erros no log do aparelho");
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "Exceção registrada", e);
    }

    public static void setString(String chave, String valor) {
        Log.i(TAG, chave + " = " + valor);
    }
}
