package br.com.alraren.passenger.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Registro de um evento da corrida (RegistroCorridaEnum).
 */
public class RegistroCorridaObj implements Serializable {

	private static final long serialVersionUID = -8302193421795284035L;

	/** Código do registro: C, E, P, S ou A */
	private String registro;
	private String nome;

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
