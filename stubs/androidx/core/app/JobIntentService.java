/*
 * Stand-in for androidx.core (androidx.core.app.JobIntentService), which no registry here serves.
 * enqueueWork does the work at once on the calling thread: it makes the service, gives it the
 * application as its base context and runs onCreate, onHandleWork(work) and onDestroy.
 */
package androidx.core.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public abstract class JobIntentService extends Service {

    public static void enqueueWork(@NonNull Context context, @NonNull Class<?> cls, int jobId, @NonNull Intent work) {
        JobIntentService service;
        try {
            service = (JobIntentService) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unable to create service " + cls.getName(), e);
        }
        service.attachBaseContext(context.getApplicationContext());
        service.onCreate();
        try {
            service.onHandleWork(work);
        } finally {
            service.onDestroy();
        }
    }

    protected abstract void onHandleWork(@NonNull Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
