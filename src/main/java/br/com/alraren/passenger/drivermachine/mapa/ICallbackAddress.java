package br.com.alraren.passenger.drivermachine.mapa;

import br.com.alraren.passenger.drivermachine.obj.telas.EnderecoObj;

/**
 * Chamado quando a busca de um endereço termina, com ou sem sucesso.
 */
public interface ICallbackAddress {

	void callback(EnderecoObj enderecoObj);
}
