/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging), which no
 * registry here serves. The token is made once on this device (a random UUID) and kept, with the
 * subscribed topics and the auto-init flag, in the SharedPreferences file "com.google.firebase.messaging".
 * A new token goes to the app's FirebaseMessagingService.onNewToken; deleteToken drops it, and the next
 * getToken, or turning auto-init on, makes a new one.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOPICS = "topics";
    private static final String KEY_AUTO_INIT = "auto_init";

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token());
    }

    public Task<Void> deleteToken() {
        synchronized (FirebaseMessaging.class) {
            prefs().edit().remove(KEY_TOKEN).commit();
        }
        return Tasks.forResult(null);
    }

    public void setAutoInitEnabled(boolean enable) {
        prefs().edit().putBoolean(KEY_AUTO_INIT, enable).commit();
        if (enable) {
            token();
        }
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (FirebaseMessaging.class) {
            Set<String> topics = new HashSet<>(prefs().getStringSet(KEY_TOPICS, new HashSet<String>()));
            topics.remove(topic);
            prefs().edit().putStringSet(KEY_TOPICS, topics).commit();
        }
        return Tasks.forResult(null);
    }

    /** The kept token; a missing one is made, kept and handed to onNewToken. */
    private String token() {
        String token;
        synchronized (FirebaseMessaging.class) {
            token = prefs().getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            token = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_TOKEN, token).commit();
        }
        FirebaseMessagingService.dispatchNewToken(application(), token);
        return token;
    }

    private static SharedPreferences prefs() {
        return application().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Application application() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return application;
    }
}
