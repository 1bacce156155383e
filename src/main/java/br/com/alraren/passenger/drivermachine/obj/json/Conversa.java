/*
 * Models a conversation with an id, a type code, a subject, a closed flag, an unread count, a last
 * sequence value and its messages, and isGrupo derives group status from the type code. The class
 * is Serializable and its only constructor takes a PushPayloadObj, so there is no no-argument
 * constructor.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.GCM.PushPayloadObj;

import java.io.Serializable;

public class Conversa implements Serializable {

	private static final long serialVersionUID = -417960079108273424L;

	private String id;
	private String tipo;
	private String assunto;
	private Boolean encerrada;
	/**
	 * The unread count and the last sequence value are kept as strings, so callers must parse them
	 * before doing any arithmetic.
	 */
	private String nao_lidas;
	private String ultimo_sequencial;
	private MensagemJson[] mensagens;

	public Conversa(PushPayloadObj pushPayloadObj) {
	}

	public boolean isGrupo() {
		// Calling equalsIgnoreCase on the literal makes a null tipo return false instead of
		// throwing, and both "g" and "G" count as a group.
		return "G".equalsIgnoreCase(tipo);
	}

	public String getAssunto() {
		return assunto;
	}

	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}

	public String getUltimo_sequencial() {
		return ultimo_sequencial;
	}

	public void setUltimo_sequencial(String ultimo_sequencial) {
		this.ultimo_sequencial = ultimo_sequencial;
	}

	public String getNao_lidas() {
		return nao_lidas;
	}

	public void setNao_lidas(String nao_lidas) {
		this.nao_lidas = nao_lidas;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public Boolean getEncerrada() {
		return encerrada;
	}

	public void setEncerrada(Boolean encerrada) {
		this.encerrada = encerrada;
	}

	public MensagemJson[] getMensagens() {
		return mensagens;
	}

	public void setMensagens(MensagemJson[] mensagens) {
		this.mensagens = mensagens;
	}

}
