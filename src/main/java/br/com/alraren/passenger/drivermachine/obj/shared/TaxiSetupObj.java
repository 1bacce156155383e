package br.com.alraren.passenger.drivermachine.obj.shared;

import android.content.Context;

/**
 * Configuração do taxista. O app do passageiro não guarda dados nela: existe para quem a carrega
 * junto das outras configurações (MessageController, ServiceExecutor).
 */
public class TaxiSetupObj {

	private static TaxiSetupObj instance;

	private TaxiSetupObj() {
	}

	public static TaxiSetupObj carregar(Context ctx) {
		if (instance == null) {
			instance = new TaxiSetupObj();
		}
		return instance;
	}
}
