/*
 * Application object that prepares process-wide services when the app starts. Crash reporting is
 * set up first, then a one-time deletion of cached map data files, then the notification channel
 * that GCMIntentService posts to. It also hands out a single FirebaseAnalytics instance, created
 * lazily, which BaseFragmentActivity fetches in onCreate.
 */
package br.com.alraren.passenger.drivermachine;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import br.com.alraren.passenger.drivermachine.util.CrashUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

public class CustomApplication extends MultiDexApplication {

    private static final int GA_DISPATCH_PERIOD = 30;
    private static final String TRACKING_PREF_KEY = "trackingPreference";
    private static final boolean DRY_RUN = false;
    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();

        CrashUtil.initCrashlytics(this);

        // Apaga uma única vez os arquivos de cache do Maps listados abaixo
        try {
            // A private preference file records that the cleanup ran. While the "fixed" key is
            // absent, each launch deletes the files, and the key is written only after all four
            // delete calls.
            SharedPreferences preferences = getSharedPreferences("google_bug_20200423", MODE_PRIVATE);
            if (!preferences.contains("fixed")) {
                File dir = getFilesDir();
                File file = new File(dir, "ZoomTables.data");
                // delete returns false for a missing file and the result is ignored, so fresh
                // installs pass through without error.
                file.delete();
                file = new File(dir, "SavedClientParameters.data.cs");
                file.delete();
                file = new File(dir, "DATA_ServerControlledParametersManager.data." + getBaseContext().getPackageName());
                file.delete();
                file = new File(dir, "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());
                file.delete();

                preferences.edit().putBoolean("fixed", true).apply();
            }

        } catch (Throwable ex) {
            // Any failure, even an Error, is logged and start-up continues; if it happens before
            // the key is saved, the cleanup is tried again on the next launch.
            CrashUtil.logException(ex);
        }

        // Cria o canal de notificações no Android 8+
        createNotificationChannel();
    }

    /**
     * Cria o canal de notificações para Android 8+
     */
    private void createNotificationChannel() {
        // Channels exist only from API 26 (Android O); on older versions nothing is created. The
        // id must match the one passed to NotificationCompat.Builder in GCMIntentService.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Cria o canal de notificações
            NotificationChannel channel = new NotificationChannel(
                    "TXM_NOTIFICATION_CHANNEL_ID",
                    "Notificações gerais",
                    NotificationManager.IMPORTANCE_HIGH
            );

            channel.setShowBadge(false); // Não exibe contagem no ícone do app
            channel.setDescription("Avisos e alertas da corrida em andamento");

            // Registra o canal no sistema
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Calling this on every start is allowed: re-creating an existing channel does not
            // reset its importance, which the user may have changed.
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Synchronized so that two threads calling for the first time get the same instance.
     */
    public synchronized FirebaseAnalytics getDefaultFirebaseAnalyticsInstance() {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return mFirebaseAnalytics;
    }
}
