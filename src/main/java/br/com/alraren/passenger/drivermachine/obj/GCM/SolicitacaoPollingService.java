/*
 * Polling service that MessageController starts and binds. Through the binder it calls
 * startService and stopService on this instance. Each loop pass asks FactoryPollingService for an
 * executor, runs it, reads the stored request status and sleeps for the executor's interval.
 * Results come back through the inherited callback.
 */
package br.com.alraren.passenger.drivermachine.obj.GCM;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import br.com.alraren.passenger.drivermachine.obj.GCM.Polling.FactoryPollingService;
import br.com.alraren.passenger.drivermachine.obj.GCM.Polling.ServiceExecutor;
import br.com.alraren.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.util.CrashUtil;

public class SolicitacaoPollingService extends PollingService {
    private final IBinder mBinder = new SolicitacaoPollingBinder();

    public class SolicitacaoPollingBinder extends Binder {
        SolicitacaoPollingService getService() {
            return SolicitacaoPollingService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void run() {
        // Counts consecutive passes that see NAO_ATENDIDO. With four unanswered passes in a row
        // the executor ran on counts 0 to 3. From the fifth pass it is skipped until the stored
        // status changes by other means.
        long naoAtendidoCount = 0;
        while (stop == false) {
            try {
                ServiceExecutor service = FactoryPollingService.getInstance().getService(this);

                //Com a solicitação não atendida, o polling é feito no máximo 4 vezes seguidas
                if (naoAtendidoCount < 4 && service != null)
                    service.execute();

                // Reads the stored request status again so that it reflects what the executor may
                // have just saved.
                String statusSolicitacao = SolicitacaoSetupObj.carregar(this).
                        getSolicitacao().getStatusSolicitacao().getStatus();
                if (StatusSolicitacaoEnum.NAO_ATENDIDO.getData().equals(statusSolicitacao)) {
                    naoAtendidoCount++;
                } else {
                    // When the status leaves NAO_ATENDIDO after at least one unanswered pass, the
                    // executor runs once more, possibly twice in the same pass, before the count
                    // resets.
                    if (naoAtendidoCount > 0 && service != null)
                        service.execute();

                    naoAtendidoCount = 0;
                }

                // An interrupt from startService lands here. It is logged and followed by the
                // fallback sleep, so the loop goes on to its next pass.
                try {
                    Thread.sleep(service.getTimeWaitingNextPolling());

                } catch (Throwable ex) {
                    CrashUtil.logException(ex);
                    Thread.sleep(TIME_WAITING_UNTIL_NEXT_POLLING_SECONDS);
                }
            } catch (Exception exi) {
                // A failure in the pass ends polling unless startService has set keepRunning.
                if (keepRunning == false) {
                    stop = true;
                }
            }
        }

        // Clearing the thread reference lets the next startService create a new thread.
        t = null;
    }
}
