package br.com.alraren.passenger.drivermachine.obj.GCM;

/**
 * Avisado por ConnectivityObj quando a conexão muda.
 */
public interface INetworkStatusChangeReceiver {

	void networkStatusChangeCallback(Boolean isConnected);
}
