package br.com.alraren.passenger.drivermachine.obj.shared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import br.com.alraren.passenger.drivermachine.obj.GCM.INetworkStatusChangeReceiver;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;

import java.lang.ref.WeakReference;

/**
 * Observa a conexão do aparelho e avisa a última tela que pediu a instância.
 */
public class ConnectivityObj extends BroadcastReceiver {

	private static ConnectivityObj instance;
	/** Fraca, para não prender uma tela já fechada. */
	private WeakReference<INetworkStatusChangeReceiver> receptor;

	private ConnectivityObj() {
	}

	/**
	 * Passa a avisar ctx (se for um INetworkStatusChangeReceiver) e, com avisarAgora, já lhe
	 * entrega o estado atual. Chamado na thread principal.
	 */
	public static ConnectivityObj getInstance(Context ctx, boolean avisarAgora) {
		if (instance == null) {
			instance = new ConnectivityObj();
			ctx.getApplicationContext().registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		if (ctx instanceof INetworkStatusChangeReceiver) {
			instance.receptor = new WeakReference<INetworkStatusChangeReceiver>((INetworkStatusChangeReceiver) ctx);
		}
		if (avisarAgora) {
			instance.avisar(ctx);
		}
		return instance;
	}

	/**
	 * O sistema entrega o broadcast na thread principal.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		avisar(context);
	}

	private void avisar(Context ctx) {
		INetworkStatusChangeReceiver r = receptor == null ? null : receptor.get();
		if (r != null) {
			r.networkStatusChangeCallback(ManagerUtil.isDeviceOnline(ctx));
		}
	}
}
