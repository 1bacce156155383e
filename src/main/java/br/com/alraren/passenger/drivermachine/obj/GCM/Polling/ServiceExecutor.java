/*
 * Base for a polling task. The constructor loads the stored FCM config, ride request, taxi setup
 * and client setup for the Context, so subclasses read them in execute without loading them again.
 * Subclasses define the request to send and the delay before the next poll.
 */
package br.com.alraren.passenger.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.TaxiSetupObj;

public abstract class ServiceExecutor {

    //Shared Preferences
    protected Context context;

    protected FcmConfigObj confObj;
    protected SolicitacaoSetupObj solObj;
    protected TaxiSetupObj taxiSetupObj;
    protected ClienteSetupObj clienteSetupObj;

    /**
     * The setup objects are loaded once here, so an executor works with the stored state as it was
     * when the executor was created.
     */
    public ServiceExecutor(Context context){
        this.context = context;
        this.confObj = FcmConfigObj.carregar(context);
        this.solObj = SolicitacaoSetupObj.carregar(context);
        this.taxiSetupObj = TaxiSetupObj.carregar(context);
        this.clienteSetupObj = ClienteSetupObj.carregar(context);
    }

    public abstract void execute();
    public abstract int getTimeWaitingNextPolling();
}
