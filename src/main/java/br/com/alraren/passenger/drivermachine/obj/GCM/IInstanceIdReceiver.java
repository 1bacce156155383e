package br.com.alraren.passenger.drivermachine.obj.GCM;

/**
 * Marca os receptores que também querem o novo token do FCM em notificationCallback.
 */
public interface IInstanceIdReceiver extends IMessageReceiver {
}
