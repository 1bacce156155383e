/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), which no registry here
 * serves. The token is the one that FirebaseMessaging makes once on this device and keeps;
 * deleteInstanceId drops it.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token = FirebaseMessaging.getInstance().getToken().getResult();
        return Tasks.forResult((InstanceIdResult) new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }

    public void deleteInstanceId() throws IOException {
        FirebaseMessaging.getInstance().deleteToken();
    }
}
