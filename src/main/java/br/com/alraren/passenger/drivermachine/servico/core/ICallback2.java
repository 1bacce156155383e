package br.com.alraren.passenger.drivermachine.servico.core;

import java.io.Serializable;

/**
 * Retorno de um serviço que também informa se houve erro de conexão.
 */
public interface ICallback2 extends BaseCallback {

	void callback(String message, Serializable obj, boolean isConnectionError);
}
