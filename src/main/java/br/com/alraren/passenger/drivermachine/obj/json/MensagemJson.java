/*
 * Declares only a serialization id, so an instance carries no message data of its own.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Mensagem de uma conversa.
 */
public class MensagemJson implements Serializable {

	private static final long serialVersionUID = -3196725921109904760L;
}
