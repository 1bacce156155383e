/*
 * Hands out the polling task the app runs, through a lazily created single factory instance.
 * Callers go through getInstance, then getService, and drive the returned ServiceExecutor with
 * execute and getTimeWaitingNextPolling. Each getService call builds a fresh passenger
 * ride-details executor for the given Context.
 */
package br.com.alraren.passenger.drivermachine.obj.GCM.Polling;

import android.content.Context;

public class FactoryPollingService {

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------------------------------------------------------------------------
    private static FactoryPollingService instance;
    private FactoryPollingService(){}

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static FactoryPollingService getInstance(){
        if (instance == null)
            instance = new FactoryPollingService();

        return instance;
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Getter
    //------------------------------------------------------------------------------------------------------------------------------------------

    public ServiceExecutor getService(Context context){
        // Resolves to the passenger executor whatever the Context holds; no choice between
        // executors is made here.
        return getServicePassageiro(context);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Services Loader
    //------------------------------------------------------------------------------------------------------------------------------------------

    private ServiceExecutor getServicePassageiro(Context context){
        // A new executor is built per call, so each one reloads its stored setup objects in the
        // ServiceExecutor constructor.
        return new SE_DetalhesCorridaPassageiro(context);
    }
}
