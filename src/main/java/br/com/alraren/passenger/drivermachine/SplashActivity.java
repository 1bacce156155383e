/*
 * Startup gate that waits for several independent conditions before leaving the splash screen.
 * onCreate checks Play Services and runs the SSL fix, starts a config refresh, starts a background
 * login when a session is stored, and sets a 3 s timer. Each of these callbacks, and onResume,
 * calls go, which returns until every flag is set. Then go waits for an FCM token and opens either
 * the main screen (login succeeded) or the login screen, guarded so this happens once. If the SSL
 * fix asks for a restart, onResume schedules a relaunch and ends the process instead.
 */
package br.com.alraren.passenger.drivermachine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import br.com.alraren.passenger.drivermachine.obj.json.LoginObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.alraren.passenger.drivermachine.servico.LoginPassageiroService;
import br.com.alraren.passenger.drivermachine.servico.core.BugFixerSSLPriorAndroid6;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback2;
import br.com.alraren.passenger.drivermachine.util.CrashUtil;
import br.com.alraren.passenger.drivermachine.util.EnderecoUtil;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;
import br.com.alraren.passenger.drivermachine.util.RefreshDataUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.facebook.AccessToken;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.Serializable;

public class SplashActivity extends BaseFragmentActivity {

    /**
     * Set true at once when no session is stored, so go does not wait for a login that never
     * starts.
     */
    private boolean finishedLogin = false;
    /**
     * True only after a successful background login; carregarProximaTela uses it to pick the main
     * screen over the login screen.
     */
    private boolean skipLogin = false;
    private boolean finishedSplashDelay = false;
    private boolean playServicesOk = false;
    private boolean sslBugOk = false;
    private ClienteSetupObj cliObj;
    /**
     * go can pass its checks several times, each time adding a Firebase listener; this flag lets
     * only the first success open the next screen.
     */
    private boolean callbackHandled = false;
    boolean isRunning = false;
    private boolean dadosBandeiraOk = false;

    private final static int RESTART_INTENT_NUMBER = 20191209;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_YellowTheme);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        // Set only here; if Play Services are unavailable, go never proceeds for this activity
        // instance.
        playServicesOk = checkPlayServices();
        sslBugOk = checkSSLBug();
        cliObj = ClienteSetupObj.carregar(this);

        // dadosBandeiraOk is set only when this refresh calls back.
        RefreshDataUtil.refreshConfigData(this, false, new ICallback() {
            @Override
            public void callback(String tag, Serializable response) {
                dadosBandeiraOk = true;
                go();
            }
        });

        // A stored session is checked by logging in again. Any failure, whether a null response or
        // isSuccess false, forces a logout so the user lands on the login screen.
        if (cliObj.getLogado()) {

            finishedLogin = false;
            loginEmSegundoPlano(this, new ICallback2() {
                @Override
                public void callback(String tag, final Serializable response, boolean opcao) {
                    (new Handler()).post(new Runnable() {
                        @Override
                        public void run() {
                            boolean erro = true;
                            if (response != null) {
                                LoginObj retorno = (LoginObj) response;
                                if (retorno.isSuccess()) {
                                    skipLogin = true;
                                    cliObj.carregarFromLoginObj(SplashActivity.this, retorno, cliObj.getEmail(), cliObj.getSenha(), cliObj.getFb_access_token());
                                    erro = false;
                                }
                            }
                            if (erro) {
                                skipLogin = false;
                                ClienteSetupObj.forcarLogout(SplashActivity.this);
                            }

                            finishedLogin = true;
                            // If the timer has not fired yet, its own call to go picks up this
                            // result later.
                            if (finishedSplashDelay) {
                                go();
                            }
                        }
                    });

                }
            });
        } else {
            finishedLogin = true;
        }

        //timer do splash
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishedSplashDelay = true;
                go();
            }
        }, 3000);

        inicializarDados();
    }

    /**
     * The login of the stored client, in the background with no progress or error UI, with this
     * device's FCM token as user_id. The callback gets the reply.
     */
    public static void loginEmSegundoPlano(Context ctx, ICallback2 callback) {
        ClienteSetupObj cliObj = ClienteSetupObj.carregar(ctx);
        // FOR FACEBOOK USERS
        final String fb_access_token;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            fb_access_token = accessToken.getToken();
        } else {
            fb_access_token = null;
        }
        LoginPassageiroService loginService = new LoginPassageiroService(ctx, callback);

        FcmConfigObj config = FcmConfigObj.carregar(ctx);
        LoginObj obj = new LoginObj();
        obj.setUser_id(config.getToken());

        // When a Facebook token is present it is sent alone; otherwise the stored email and
        // password are sent.
        if (Util.ehVazio(fb_access_token)) {
            obj.setLogin(cliObj.getEmail());
            obj.setSenha(cliObj.getSenha());
        } else {
            obj.setFb_access_token(fb_access_token);
        }
        // The app version goes with every login request.
        obj.setVersao(ManagerUtil.getAppVersion(ctx));

        // The login runs in the background with no progress or error UI. Failures reach only the
        // callback, where the splash turns them into a forced logout.
        loginService.setShowProgress(false);
        loginService.setShowError(false);
        loginService.enviar(obj);
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
        // The restart is taken only when Play Services are available and the SSL fix asked for
        // one. Otherwise go runs here, which covers async work that finished while the activity
        // was paused.
        if (playServicesOk && BugFixerSSLPriorAndroid6.getNeedRestart()) {
            restartApp();
        } else {
            go();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    private void inicializarDados() {
        EnderecoUtil.setListaUFs(this);
        EnderecoUtil.setMeusEnderecos(this);
    }

    /**
     * This is called from the config callback, the splash timer, the login callback and onResume.
     * It proceeds only once the activity is resumed, config data is loaded, the 3 s delay has
     * passed, the background login has answered, Play Services are available and the SSL fix
     * succeeded.
     */
    public void go() {
        if (!isRunning || !dadosBandeiraOk || !finishedSplashDelay || !finishedLogin || !playServicesOk || !sslBugOk) {
            return;
        }


        // AQUI É A VERIFICAÇÃO FINAL
        // QUANDO TODAS AS CONDICOES DE CIMA SAIREM FORA, A PROXIMA LINHA NAO
        // PASSARÁ

        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                // An empty token returns without moving on, and a null result is only reported to
                // CrashUtil; in both cases the splash stays until go runs again.
                if (instanceIdResult != null) {
                    String deviceToken = instanceIdResult.getToken();
                    if (Util.ehVazio(deviceToken)) {
                        return;
                    } else {
                        carregarProximaTela();
                    }
                } else {
                    CrashUtil.logException(new Exception("Erro ao se registrar para notificações push."));
                }
            }
        });


    }

    public void carregarProximaTela() {
        if (callbackHandled) {
            return;
        }
        callbackHandled = true;

        // Play Services are checked again here; if they fail, callbackHandled is already set, so
        // no later call opens a screen.
        if (checkPlayServices()) {
            if (skipLogin) {
                carregaMainActivity();
            } else {
                carregaLoginActivity();
            }
        }
    }

    public void carregaLoginActivity() {
        Intent i;
        i = new Intent(this, LoginActivity.class);
        // Finishing the splash keeps Back from returning to it.
        startActivity(i);
        finish();
    }

    public void carregaMainActivity() {
        Intent i;
        i = new Intent(this, MainPassageiroActivity.class);
        startActivity(i);
        finish();
    }

    private boolean checkSSLBug() {
        return BugFixerSSLPriorAndroid6.doFix(getApplicationContext());
    }

    /**
     * On failure it asks GoogleApiAvailability to prompt the user to resolve Play Services, and
     * reports false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            apiAvailability.makeGooglePlayServicesAvailable(this);
            return false;
        }
        return true;
    }

    /**
     * Schedules ChooseActivity one second ahead with an RTC alarm, then kills the process, so the
     * app comes back in a fresh process. FLAG_CANCEL_CURRENT replaces any pending relaunch with
     * the same request code.
     */
    private void restartApp() {
        Intent intentNow = new Intent(this.getApplicationContext(), ChooseActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), RESTART_INTENT_NUMBER, intentNow, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);

        System.exit(0);
    }
}
