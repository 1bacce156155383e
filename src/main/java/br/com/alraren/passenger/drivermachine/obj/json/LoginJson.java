package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.shared.ClienteCartoesObj;

import java.io.Serializable;

/**
 * Dados do cliente devolvidos pelo login e pelo cadastro.
 */
public class LoginJson implements Serializable {

	private static final long serialVersionUID = 6733131366023003391L;

	/** Id do cliente */
	private String id;
	private String nome;
	private String telefone;
	/** Cartões do cliente, no login */
	private ClienteCartoesObj.CartaoObj[] cartoes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public ClienteCartoesObj.CartaoObj[] getCartoes() {
		return cartoes;
	}
}
