/*
 * Base activity for the app's screens: it applies the client's saved color theme, keeps crash
 * reports tagged with the current screen, and tears down the session on logout. onCreate loads
 * ClienteSetupObj, sets the theme from it and remembers the color in corAtual. onResume compares
 * that color with the stored one, relaunches the activity when they differ, and honors a pending
 * forced logout. Logout runs on the handler created in onCreate: it clears login, push topics,
 * addresses and notifications, then opens LoginActivity. The network callback shows or hides a
 * no-connection banner.
 */
package br.com.alraren.passenger.drivermachine;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import br.com.alraren.passenger.drivermachine.obj.GCM.INetworkStatusChangeReceiver;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ConnectivityObj;
import br.com.alraren.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.CheckApp;
import br.com.alraren.passenger.drivermachine.util.CrashUtil;
import br.com.alraren.passenger.drivermachine.util.LocationGooglePlayRetriever;
import br.com.alraren.passenger.drivermachine.util.RefreshDataUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.Serializable;

public abstract class BaseFragmentActivity extends FragmentActivity implements INetworkStatusChangeReceiver {

    protected Handler handler;
    protected ConnectivityObj connObj;
    protected FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Looked up again on every network callback; stays null in layouts without the banner.
     */
    private View layNoNet;
    private ClienteSetupObj clienteSetupObj;
    /**
     * Set in onDestroy before the superclass runs and returned by the isDestroyed override, so
     * callers see true as soon as destruction starts.
     */
    private boolean mDestroyed;

    /**
     * Color captured in onCreate. onResume relaunches the screen when the stored color no longer
     * matches it, and a null value disables that check.
     */
    String corAtual = null;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        clienteSetupObj = ClienteSetupObj.carregar(this);

        // The theme is applied right after super.onCreate and before any subclass inflates its
        // layout, since a theme set after views exist does not restyle them.
        setTheme(clienteSetupObj.getCorAppTheme(this));

        corAtual = clienteSetupObj.getCorApp();

        // Created on the thread running onCreate, normally the main thread. doLogout posts its
        // work here, so logout relies on onCreate having run.
        handler = new Handler();

        mFirebaseAnalytics = ((CustomApplication) getApplication()).getDefaultFirebaseAnalyticsInstance();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here and set again in onResume, so the flag follows whether one of these
        // activities is between resume and pause.
        CheckApp.setRunning(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        CheckApp.setRunning(true);

        if (clienteSetupObj == null) {
            clienteSetupObj = ClienteSetupObj.carregar(this);
        }

        connObj = ConnectivityObj.getInstance(this, true);

        // The flag is cleared on this object before the message appears, so the next resume of
        // this activity does not raise the dialog again; logout itself waits for the user to
        // dismiss it.
        if (clienteSetupObj.isForceLogout()) {
            clienteSetupObj.setForceLogout(false);
            logout(clienteSetupObj.getMessageLogout());
        }

        String appKey = Util.getAppKey(this);
        int hifen = appKey.indexOf("-");
        // Takes the key from index 2 up to the first hyphen, or to the end when there is none: a
        // key "ab123-x" gives "123", and "ab123" also gives "123".
        String appId = appKey.substring(2, hifen < 0 ? appKey.length() : hifen);
        CrashUtil.setString("Screen", appId + " - " + this.getClass().getSimpleName());

        // When the color changed elsewhere, the activity finishes and restarts from its own intent
        // with zero transitions, so onCreate reapplies the new theme without a visible animation.
        if (corAtual != null && !corAtual.equalsIgnoreCase(clienteSetupObj.getCorApp())) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    protected void logout() {
        doLogout();
    }

    /**
     * Shows the message first and runs doLogout only from the dialog callback; logout() without a
     * message skips the dialog.
     */
    protected void logout(String message) {
        Util.showMessageAviso(this, message, new ICallback() {

            @Override
            public void callback(String message, Serializable obj) {
                doLogout();
            }
        });

    }

    private void doLogout() {
        // The login SDK session ends at once; everything else is posted to the handler and runs
        // after the current message finishes.
        LoginManager.getInstance().logOut();

        handler.post(new Runnable() {

            @Override
            public void run() {
                LocationGooglePlayRetriever.getInstance(BaseFragmentActivity.this).stopRetrieval();

                // A fresh copy is loaded instead of the field, so the changes below start from
                // stored state and are saved together by salvar.
                ClienteSetupObj clienteSetupObj = ClienteSetupObj.carregar(BaseFragmentActivity.this);
                clienteSetupObj.setLogado(false);

                // Each topic is unsubscribed on its own and failures are swallowed, so one bad
                // topic does not stop the rest; a null list skips the loop.
                if (clienteSetupObj.getFcmTopics() != null) {
                    for (String topic : clienteSetupObj.getFcmTopics()) {
                        try {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                        } catch (Exception e) {
                        }
                    }
                }
                clienteSetupObj.setFcmTopics(new String[]{});
                clienteSetupObj.setConfigPosition(null);

                // Runs after the in-memory object is marked logged out but before it is saved.
                RefreshDataUtil.refreshConfigData(BaseFragmentActivity.this, false, null);

                clienteSetupObj.setFb_access_token(null);
                clienteSetupObj.setExigirAtivacaoCliente(true);
                clienteSetupObj.salvar(BaseFragmentActivity.this);

                // Both the origin and destination address singletons are wiped, so no route
                // entered before logout remains.
                final EnderecoObj enderObj = EnderecoObj.getInstanceOrigem();
                enderObj.apagar();

                final EnderecoObj enderObjDest = EnderecoObj.getInstanceDestino();
                enderObjDest.apagar();

                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Removes every notification this app has posted, including those posted by
                // GCMIntentService.
                mNotificationManager.cancelAll();

                Intent intent = new Intent(BaseFragmentActivity.this, LoginActivity.class);
                // With CLEAR_TOP, if a LoginActivity is already in the task, the activities above
                // it are finished instead of a new login screen being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                BaseFragmentActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });

    }

    @Override
    public void networkStatusChangeCallback(Boolean isConnected) {
        // The banner is looked up on each call. Screens lacking incHeaderNoNet do nothing, and any
        // exception while updating it is ignored.
        try {
            layNoNet = findViewById(R.id.incHeaderNoNet);
            if (layNoNet != null) {
                if (isConnected) {
                    layNoNet.setVisibility(View.GONE);
                } else {
                    layNoNet.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }

    }
}
