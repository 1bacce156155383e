/*
 * Most helpers keep no state; the exceptions are a main-thread Handler and four Typefaces, each
 * created on first use and then reused. Every dialog goes through executarNaTela, which drops the
 * request unless the context is an Activity and moves it onto the main thread when needed, while
 * chamar turns optional callbacks into button listeners. The date helpers share the server format,
 * and the build settings read resources on each call. The notification and permission helpers call
 * the platform directly.
 */
package br.com.alraren.passenger.drivermachine.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.app.NotificationCompat;

import br.com.alraren.passenger.drivermachine.BuildConfig;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.enumerator.TipoBandeiraEnum;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by screens, services and the push path: texts, dialogs, build settings,
 * fonts, notifications and permissions.
 */
public class Util {

    private static final String TAG = "DriverMachine";

    /** Id da notificação de nova mensagem do chat (a de status usa 115 e a do GCM usa 1) **/
    public static int NOVA_MENSAGEM_NOTIFICATION_ID = 116;

    /** Formato das datas enviadas pelo servidor **/
    private static final String FORMATO_SERVIDOR = "yyyy-MM-dd HH:mm";

    /**
     * Bound to the main looper, so anything posted runs on the UI thread whichever thread posted
     * it; it is created on the first call from another thread.
     */
    private static Handler handler = null;

    /**
     * Each is created on first request and reused for the life of the process; the Context
     * arguments of the getters are not used to build them.
     */
    private static Typeface fontMedium;
    private static Typeface fontBold;
    private static Typeface fontNextHeavy;
    private static Typeface fontNextCondensedHeavy;

    /**
     * Trimming makes whitespace-only text empty too: null, "" and "  " all give true.
     */
    public static boolean ehVazio(String texto) {
        return texto == null || texto.trim().length() == 0;
    }

    public static boolean ehNumeroValido(String texto) {
        try {
            // Accepts an optional sign but no spaces, decimals or values outside int: "-12" is
            // valid, "1.5" and "3000000000" are not, and null throws NumberFormatException, so it
            // is also false.
            Integer.parseInt(texto);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void log(String texto) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null text into "null" before it reaches the log; in release
            // builds nothing is logged.
            Log.d(TAG, String.valueOf(texto));
        }
    }

    // --------------------------------------------------------------------------------
    // Diálogos
    // --------------------------------------------------------------------------------

    public static void showMessageAviso(Context ctx, String mensagem) {
        // This overload and the three below all reach the five-argument form with confirmacao
        // false and no nao callback, so they show a single OK button; the int forms resolve the
        // string on the caller's thread first.
        showMessageAviso(ctx, mensagem, false, null, null);
    }

    public static void showMessageAviso(Context ctx, int mensagem) {
        showMessageAviso(ctx, ctx.getString(mensagem), false, null, null);
    }

    public static void showMessageAviso(Context ctx, String mensagem, ICallback ok) {
        showMessageAviso(ctx, mensagem, false, ok, null);
    }

    public static void showMessageAviso(Context ctx, int mensagem, ICallback ok) {
        showMessageAviso(ctx, ctx.getString(mensagem), false, ok, null);
    }

    /**
     * With confirmacao the dialog asks yes or no, and each answer runs its callback (either may be
     * null). Otherwise it has one OK button that runs sim. Services may call this off the UI
     * thread, so the dialog is shown on the main looper, and only over a live Activity.
     */
    public static void showMessageAviso(final Context ctx, final String mensagem, final boolean confirmacao,
                                        final ICallback sim, final ICallback nao) {
        executarNaTela(ctx, new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so the dialog can only close through a button, and the matching
                // callback, when set, always gets its chance to run.
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                        .setMessage(mensagem)
                        .setCancelable(false)
                        .setPositiveButton(confirmacao ? R.string.util_sim : R.string.util_ok, chamar(sim));
                if (confirmacao) {
                    builder.setNegativeButton(R.string.util_nao, chamar(nao));
                }
                builder.show();
            }
        });
    }

    /**
     * The server requires a newer version: the button opens the app's page in the store.
     */
    public static void atualizacaoDialog(final Context ctx, final String mensagem, final ICallback callback) {
        executarNaTela(ctx, new Runnable() {
            @Override
            public void run() {
                // With no negative button and no cancel, the update button is the only way out of
                // this dialog.
                new AlertDialog.Builder(ctx)
                        .setMessage(mensagem)
                        .setCancelable(false)
                        .setPositiveButton(R.string.util_atualizar, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // When no app can open a market: link, startActivity throws;
                                    // the exception is logged so the callback below still runs.
                                    ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + ctx.getPackageName())));
                                } catch (Exception e) {
                                    CrashUtil.logException(e);
                                }
                                if (callback != null) {
                                    callback.callback(null, null);
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Both arguments passed to the callback are null; a null callback leaves only the dialog's own
     * dismissal.
     */
    private static DialogInterface.OnClickListener chamar(final ICallback callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.callback(null, null);
                }
            }
        };
    }

    /**
     * A non-Activity context, such as a service or the application, gets no dialog at all and no
     * error.
     */
    private static void executarNaTela(Context ctx, final Runnable exibir) {
        if (!(ctx instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) ctx;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Checked when the Runnable runs, not when it is posted, so a dialog posted just
                // before the Activity starts finishing is skipped.
                if (!activity.isFinishing()) {
                    exibir.run();
                }
            }
        };
        // On the main thread the dialog is built before this method returns; from any other thread
        // it is only queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(r);
        }
    }

    // --------------------------------------------------------------------------------
    // Configurações da build (res/values/util.xml)
    // --------------------------------------------------------------------------------

    public static boolean isTrial(Context ctx) {
        return ctx.getResources().getBoolean(R.bool.util_trial);
    }

    public static boolean isMotoTaxi(Context ctx) {
        // Exact, case-sensitive match of the flag type resource against the enum's data;
        // isTaxiExecutivo does the same with EXECUTIVO.
        return TipoBandeiraEnum.MOTOTAXI.getData().equals(ctx.getString(R.string.util_tipo_bandeira));
    }

    public static boolean isTaxiExecutivo(Context ctx) {
        return TipoBandeiraEnum.EXECUTIVO.getData().equals(ctx.getString(R.string.util_tipo_bandeira));
    }

    public static boolean getLoginCPF(Context ctx) {
        return ctx.getResources().getBoolean(R.bool.util_login_cpf);
    }

    public static String getAppKey(Context ctx) {
        return ctx.getString(R.string.util_app_key);
    }

    public static String getURLSMS(Context ctx) {
        return ctx.getString(R.string.url_sms);
    }

    public static String getAppVersionFormated(Context ctx) {
        // VERSION_NAME and VERSION_CODE fill the first and second format arguments of util_versao.
        return ctx.getString(R.string.util_versao, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE);
    }

    // --------------------------------------------------------------------------------
    // Fontes: nenhum arquivo de fonte é nomeado, valem as fontes do sistema
    // --------------------------------------------------------------------------------

    public static Typeface getCustomFontMedium(Context ctx) {
        if (fontMedium == null) {
            // Picked by system family name, so the look depends on the fonts the device provides.
            fontMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return fontMedium;
    }

    public static Typeface getCustomFontBold(Context ctx) {
        if (fontBold == null) {
            fontBold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        }
        return fontBold;
    }

    public static Typeface getCustomFontNextHeavy(Context ctx) {
        if (fontNextHeavy == null) {
            fontNextHeavy = Typeface.create("sans-serif-black", Typeface.NORMAL);
        }
        return fontNextHeavy;
    }

    public static Typeface getCustomFontNextCondensedHeavy(Context ctx) {
        if (fontNextCondensedHeavy == null) {
            fontNextCondensedHeavy = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return fontNextCondensedHeavy;
    }

    /**
     * Returns the colour resource id that the theme gives the attribute, or 0 when it gives a
     * literal colour.
     */
    public static int getAttributeColor(Context ctx, int attrId) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs true follows references to the final value; the boolean result is ignored,
        // so an attribute missing from the theme also yields 0, the default resourceId.
        ctx.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.resourceId;
    }

    // --------------------------------------------------------------------------------
    // Textos
    // --------------------------------------------------------------------------------

    /**
     * Picks the text for the device language: English, Spanish, or else the Portuguese one. An
     * empty translation falls back to the Portuguese text.
     */
    public static String getMessageFromIdioma(String padrao, String en, String es) {
        // Read on each call, so a change of device language applies to the next text; codes are
        // compared exactly, so Portuguese or any other language falls to padrao.
        String idioma = Locale.getDefault().getLanguage();
        if ("en".equals(idioma) && !ehVazio(en)) {
            return en;
        }
        if ("es".equals(idioma) && !ehVazio(es)) {
            return es;
        }
        return padrao;
    }

    /**
     * Seconds of a route as "X min" or "X h Y min".
     */
    public static String formataTempo(Context ctx, String segundos) {
        // Rounded to whole minutes: "89" is 1.48 min, shown as 1 min, and "29" gives 0 min.
        // segundos must be numeric text; parseDouble throws otherwise and nothing here catches it.
        long minutos = Math.round(Double.parseDouble(segundos) / 60);
        if (minutos < 60) {
            return ctx.getString(R.string.util_tempo_minutos, minutos);
        }
        // From 60 minutes up, hours and the rest: "3725" seconds is 62 min, so 62 / 60 = 1 h and
        // 62 % 60 = 2 min.
        return ctx.getString(R.string.util_tempo_horas, minutos / 60, minutos % 60);
    }

    /**
     * A server date and time ("yyyy-MM-dd HH:mm", seconds ignored) as "dd/MM/yyyy HH:mm". Text in
     * any other form is returned as it came.
     */
    public static String getDataFormatada(String dataHora) {
        try {
            // Locale.US keeps digits readable under any device locale, and a new formatter per
            // call means no SimpleDateFormat instance, which is not thread-safe, is shared. The
            // time is read in the device's time zone.
            Date data = new SimpleDateFormat(FORMATO_SERVIDOR, Locale.US).parse(dataHora);
            return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(data);
        } catch (Exception e) {
            // Covers unparseable text and null alike, handing back exactly what came in.
            return dataHora;
        }
    }

    /**
     * The push expiration comes as "yyyy-MM-dd HH:mm". Empty or unreadable means not expired.
     */
    public static boolean pushIsExpired(String expiracao) {
        if (ehVazio(expiracao)) {
            return false;
        }
        try {
            Date data = new SimpleDateFormat(FORMATO_SERVIDOR, Locale.US).parse(expiracao);
            // Compared with the device clock in its own time zone: an expiration one minute in the
            // past gives true, one minute in the future gives false.
            return data.before(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    // --------------------------------------------------------------------------------
    // Notificações e permissões
    // --------------------------------------------------------------------------------

    public static void showNotification(Context ctx, String texto, int notificationId, Class<?> telaDestino) {
        Intent intent = new Intent(ctx, telaDestino);
        // notificationId doubles as the request code, so each id keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes an existing one, and FLAG_IMMUTABLE stops the receiver
        // from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Where the platform uses notification channels, nothing appears unless a channel with
        // this id has been created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "TXM_NOTIFICATION_CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_taxi_white_24)
                .setContentTitle(ctx.getString(R.string.app_name))
                .setContentText(texto)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // notify with an id already shown replaces that notification, so repeated chat messages
        // under id 116 stay one entry.
        notificationManager.notify(notificationId, builder.build());
    }

    public static void hideNotification(Context ctx, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * True when both fine and coarse location are granted. Otherwise, with pedir, both are asked
     * for with request code 1508, which MapControllerActivity handles.
     */
    public static boolean hasLocationPermission(Activity activity, boolean pedir) {
        // Checked for this process's pid and uid; both permissions must be granted, so fine alone
        // or coarse alone still counts as not permitted.
        boolean permitido = activity.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
                && activity.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        if (!permitido && pedir) {
            // The request is asynchronous: this call still returns false, and the answer arrives
            // later in the Activity's permission result callback.
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1508);
        }
        return permitido;
    }
}
