package br.com.alraren.passenger.drivermachine.obj.GCM;

/**
 * Tela que recebe de MessageController os pushes e os resultados do polling.
 */
public interface IMessageReceiver {

	/**
	 * msg é um PushPayloadObj, um DetalhesCorridaClienteObj, um TxmFirebaseMessagingService.FcmToken
	 * ou null.
	 */
	void notificationCallback(Object msg);
}
