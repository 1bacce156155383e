/*
 * Only the first call per process reads preferences; the id then stays in a static field, and
 * synchronized stops two first calls from making different ids.
 */
package br.com.alraren.passenger.drivermachine.util;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.alraren.passenger.drivermachine.obj.shared.UFSavedObj;

import java.util.UUID;

/**
 * A random id made on the first call and kept for the life of the installation.
 */
public class InstallationUUID {

    private static final String FIELD_ID = "INSTALLATION_UUID";
    private static String sID = null;

    public synchronized static String id(Context context) {
        if (sID == null) {
            SharedPreferences pref = context.getSharedPreferences(UFSavedObj.SHARED_NAME, Context.MODE_PRIVATE);
            sID = pref.getString(FIELD_ID, null);
            if (sID == null) {
                sID = UUID.randomUUID().toString();
                // commit writes synchronously, so the id is on disk before it is returned.
                pref.edit().putString(FIELD_ID, sID).commit();
            }
        }
        return sID;
    }
}
