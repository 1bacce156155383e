/*
 * Groups static device helpers used across the app: sound effects through one shared SoundPool,
 * ringtone and vibration, keyboard and view enabling, window flags, app and device info, push
 * token renewal and a cached map marker icon. The sound path runs playHorn or playBlimblom through
 * createSoundPool, which builds the pool once. A sample is loaded on its first request and played
 * by the pool's load listener, and later requests play the cached sample id. Static fields keep
 * the pool, the sample ids and the marker bitmap for the life of the process.
 */
package br.com.alraren.passenger.drivermachine.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.R;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public class ManagerUtil {

    /**
     * Created on first use and bound to the main looper, so work posted to it runs on the UI
     * thread.
     */
    private static Handler handler = null;
    private static Handler getHandler(){
        if(handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Drawn once by getUserPinMarkerIcon and reused for every later marker.
     */
    private static Bitmap userPinMarkerBitmap;

    private static SoundPool soundPool; //NoSuchMethodError in Android versions prior to Lollipop.

    private static AudioManager audioMgr;
    private static int normalVolume;
    /**
     * Sample ids returned by SoundPool.load; 0 means the sample has not been loaded yet.
     */
    private static int horn;
    private static int blimblom;

    private static int errou;

    /**
     * Called before every play so the pool exists; after the first call creating it does nothing.
     */
    public static void prepareFXSound(Context context) {
        createSoundPool();
    }

    private static float prepareVolume(Context context){
        audioMgr = ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE));
        normalVolume = audioMgr.getStreamVolume(AudioManager.STREAM_RING);
        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_ALLOW_RINGER_MODES);
        return 0.99f;
    }

    private static void returnNormalVolume(){
        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC,
                normalVolume, AudioManager.FLAG_ALLOW_RINGER_MODES);
    }

    /**
     * Sample id 0 means not loaded yet. The sound is loaded once and its id cached. load() is
     * asynchronous, so the first play is left to the pool's load listener.
     */
    public static void playHorn(Context context) {
        prepareFXSound(context);
        if(horn == 0){
            horn = soundPool.load(context, R.raw.taxichegou, 1);
            return;
        }
        // Arguments are left and right volume 1, priority 1, no loop (0) and normal rate 1.0.
        soundPool.play(horn,
                1, 1, 1, 0, 1.0f);
    }

    public static void playBlimblom(Context context) {
        prepareFXSound(context);
        if(blimblom == 0){
            blimblom = soundPool.load(context, R.raw.blimblom, 1);
            return;
        }
        soundPool.play(blimblom,
                1 , 1, 1, 0, 1.0f);
    }

    /**
     * Plays the default notification sound once, through a new Ringtone on each call.
     */
    public static void playNotificationSound(Context context) {
        final Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final Ringtone rt = RingtoneManager.getRingtone(context, sound);
        rt.play();
    }

    /**
     * Runs qtd pulses of timeInMilli ms and sleeps interval ms after each on the calling thread,
     * so vibrate(ctx, 100, 3, 500) blocks for about 1500 ms; an interrupt only cuts the current
     * sleep short.
     */
    public static void vibrate(Context context, long timeInMilli, int qtd, int interval){
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        for(int x = 0;x < qtd; x++){
            v.vibrate(timeInMilli);
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {

            }
        }
    }

    /**
     * One pulse, followed by a 1000 ms sleep that still blocks the caller.
     */
    public static void vibrate(Context context, long timeInMilli){
        vibrate(context, timeInMilli, 1, 1000);
    }

    public static void vibrate(Context context){
        vibrate(context, 70, 1, 1000);
    }

    private static ConnectivityManager getConnectivityManager(Context context){
        return (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
    }

    public static String getDeviceId(Context context){
        return InstallationUUID.id(context);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline.
     */
    public static boolean isDeviceOnline(Context context) {
        ConnectivityManager connMgr = getConnectivityManager(context);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) return false;
        return networkInfo.isConnected();
    }

    /**
     * Setting TYPE_NULL stops the view from opening the soft keyboard at all, rather than closing
     * one that is open.
     */
    public static void hideSoftKeyboard(TextView view) {
        view.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Works only for an Activity; with no focused view getCurrentFocus is null, the resulting
     * exception is swallowed and nothing happens.
     */
    public static void hideSoftKeyboard(Context context) {
        if (context instanceof Activity) {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                        0);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public static void showSoftKeyboard(Context context) {
        if (context instanceof Activity) {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(((Activity) context).getCurrentFocus(), 0);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Unlike the Context overload, any context type is accepted and the given view receives the
     * input.
     */
    public static void showSoftKeyboard(Context context, View view) {


        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            imm.showSoftInput(view, 0);

        } catch (Exception e) {
            // Ignore
        }

    }

    /**
     * ALWAYS_HIDDEN hides the keyboard whenever this window receives focus.
     */
    public static void hideSoftKeyboard(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void showSoftKeyboard(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * All four flags move together, so a disabled field can neither take focus, by key or by
     * touch, nor react to clicks.
     */
    public static void setEditTextEnabled(TextView editText, boolean enabled) {
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setClickable(enabled);
        editText.setEnabled(enabled);
    }

    /**
     * Unlike setEditTextEnabled, focusable-in-touch-mode is left unchanged.
     */
    public static void setButtonEnabled(Button button, boolean enabled) {
        button.setFocusable(enabled);
        button.setClickable(enabled);
        button.setEnabled(enabled);
    }

    //esconde a barra de cima, caso o celular fique na horizontal e em uma activity estiver oculto,
    //ele passará a ocultar a statusbar
    public static void hideStatusBar(Activity activity){
        // requestWindowFeature must run before the activity sets its content view, or Android
        // throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The pool is created only once. SoundPool.Builder exists only from Lollipop, so older devices
     * use the constructor. Each sample is loaded on its first play, so it is played once loaded.
     */
    protected static void createSoundPool() {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                createNewSoundPool();
            } else {
                createOldSoundPool();
            }
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 is a successful load; any other status plays nothing.
                    if (status == 0)
                        pool.play(sampleId, 1, 1, 1, 0, 1.0f);
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected static void createNewSoundPool(){
        // USAGE_GAME with sonification content marks these as short effects for the audio system.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    protected static void createOldSoundPool(){
        // At most 2 streams play at once on the music stream; the quality argument 0 is the
        // default.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Returns A followed by versionName, so versionName 3.2 gives A3.2; if the package lookup
     * fails the result is an empty string.
     */
    public static String getAppVersion(Context context) {
        String rtVal = "";
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            rtVal = "A";
            rtVal += pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

        }
        return rtVal;
    }

    /**
     * Unlike getAppVersion, a failed lookup is rethrown as RuntimeException instead of returning a
     * default.
     */
    public static int getAppVersionCode(Context context){
        int code = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
        return code;
    }

    /**
     * Avoids repeating the maker: manufacturer maker with model maker X1 gives Maker X1, and model
     * X1 alone also gives Maker X1, built from both parts.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Null or empty input gives an empty string; only the first character changes, so abc becomes
     * Abc and Abc is returned as it is.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getSOVersion() {
        return Build.VERSION.RELEASE;
    }


    public static void refreshPushToken(final Context context){
        // Deletes the instance id off the UI thread and re-enables auto init to get a new push token
        AsyncTask.execute(new Runnable() {
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    FirebaseMessaging.getInstance().setAutoInitEnabled(false);
                    FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                } catch (IOException e) {
                    // A failure is only logged; no retry is made and callers are not told.
                    System.out.println("TXMDBG - " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The bitmap is a square of map_dot_marker_size pixels with the user_pin drawable scaled to
     * fill it; each call wraps the same cached bitmap in a new descriptor.
     */
    public static BitmapDescriptor getUserPinMarkerIcon(Context context){
        if(userPinMarkerBitmap == null) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.map_dot_marker_size);
            // ARGB_8888 keeps the transparent area around the pin shape.
            userPinMarkerBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(userPinMarkerBitmap);
            Drawable shape = context.getResources().getDrawable(R.drawable.user_pin);
            shape.setBounds(0, 0, userPinMarkerBitmap.getWidth(), userPinMarkerBitmap.getHeight());
            shape.draw(canvas);
        }
        return BitmapDescriptorFactory.fromBitmap(userPinMarkerBitmap);
    }

}
