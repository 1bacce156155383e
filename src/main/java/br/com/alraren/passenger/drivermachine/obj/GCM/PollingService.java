/*
 * Abstract base for a background Service that runs its own run() loop on a worker thread and
 * forwards results to MessageController. startService either wakes a live thread or starts a new
 * one, and stopService raises stop and interrupts the thread. A subclass fetches data in run() and
 * passes each result to callback.
 */
package br.com.alraren.passenger.drivermachine.obj.GCM;

import android.app.Service;
import android.content.Intent;

import br.com.alraren.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import java.io.Serializable;

public abstract class PollingService extends Service implements Runnable, ICallback {
    protected boolean stop = false;
    public static final int TIME_WAITING_UNTIL_NEXT_POLLING_SECONDS = 10;
    protected Thread t = null;
    /**
     * Set by startService when it wakes a thread that is already alive; the subclass loop uses it
     * to decide whether an exception ends polling.
     */
    protected boolean keepRunning = false;
    protected AppTypeEnum appType;

    public void stopService() {
        stop = true;
        keepRunning = false;
        if (t != null && t.isAlive())
            t.interrupt();
    }

    public void startService(AppTypeEnum origemApp) {
        appType = origemApp;
        //Thread já em execução: apenas a interrompe para que faça o próximo polling
        if (!stop && t != null && t.isAlive()) {
            keepRunning = true;
            t.interrupt();
            return;
        }
        // Reached on the first call, after stopService, or once the previous thread has died; the
        // flags are reset before the new thread starts.
        stop = false;
        keepRunning = false;
        t = new Thread(this);
        t.start();
    }

    @Override
    public void callback(String erro, Serializable retorno) {
        // getInstance builds the controller only when none exists, so appType here is ignored if
        // it already does. notificationFromPollingArrived then drops the result unless the bound
        // connection has started this service.
        if (retorno != null)
            MessageController.getInstance(this, appType).notificationFromPollingArrived(retorno);
    }

    public boolean isActive() {
        return !stop;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }
}
