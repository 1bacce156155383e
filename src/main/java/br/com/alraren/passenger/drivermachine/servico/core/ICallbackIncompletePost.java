package br.com.alraren.passenger.drivermachine.servico.core;

/**
 * Callback avisado quando a conexão cai sem resposta (timeout, host desconhecido...). Nos demais
 * casos recebe o retorno como um ICallback.
 */
public interface ICallbackIncompletePost extends ICallback {

	void onIncompletePost(Throwable error);
}
