package br.com.alraren.passenger.drivermachine.obj;

import java.io.Serializable;

/**
 * Base das requisições e respostas dos webservices. Toda resposta traz success e, quando não
 * houve sucesso, a mensagem de erro em message.
 */
public class DefaultObj implements Serializable {

	private static final long serialVersionUID = -1378211519624780415L;

	/** Sucesso da requisição; falso quando ausente na resposta */
	private boolean success;
	/** Mensagem enviada pelo webservice */
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
