package br.com.alraren.passenger.drivermachine.gps;

import com.google.android.gms.common.ConnectionResult;

/**
 * Recebe as medições de posição de LocationGooglePlayRetriever.
 */
public interface ICallbackLocalization {

	/**
	 * novaLocalizacao é true quando a posição é nova ou mudou o bastante para ser tratada.
	 */
	void measurementTaken(GPSDataObj obj, boolean novaLocalizacao);

	void measurementError(ConnectionResult result);
}
