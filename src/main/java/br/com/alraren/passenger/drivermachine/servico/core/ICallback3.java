package br.com.alraren.passenger.drivermachine.servico.core;

/**
 * Retorno do CoreCommRest: o requestCode passado no pedido, a mensagem de erro (ou null) e o
 * corpo da resposta.
 */
public interface ICallback3 extends BaseCallback {

	void callback(int requestCode, String message, String response);
}
