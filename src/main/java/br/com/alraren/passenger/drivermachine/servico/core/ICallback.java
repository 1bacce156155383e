package br.com.alraren.passenger.drivermachine.servico.core;

import java.io.Serializable;

/**
 * Retorno de um serviço: a mensagem de erro (ou null) e o objeto recebido.
 */
public interface ICallback extends BaseCallback {

	void callback(String message, Serializable obj);
}
