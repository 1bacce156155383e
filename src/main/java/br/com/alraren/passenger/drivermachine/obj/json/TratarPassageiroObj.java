/*
 * Carries the passenger data sent to TratarPassageiro and the LoginJson reply. Client fields such
 * as phone, name, login, passwords, email and CPF live in an inner TratarPassageiroCliente created
 * by the constructor. The outer getters and setters forward to it, so callers need not touch
 * cliente directly. op and smsCode sit alongside as plain values. The Facebook and SMS tokens are
 * stored in their own fields through setters named differently from their getters.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Informações passadas para o webservice de TratarPassageiro.
 */
public class TratarPassageiroObj extends DefaultObj {

	/**
	 * Version id for Java serialization; a different value makes earlier serialized streams
	 * unreadable.
	 */
	private static final long serialVersionUID = 5852489845662378873L;
	/** Versão do app */
	private String versao; // versão atual do app
	/** Id do usuário */
	private String user_id;

	/** Abstracao dos dados do cliente */
	private transient TratarPassageiroCliente cliente;

	/** Código SMS que foi enviado para o celular do usuario */
	private transient String smsCode;
	/** Operação */
	private transient String op;

	/** Token de acesso ao Facebook */
	private String fb_access_token;
	/** Token de acesso via SMS */
	private String txm_sms_token;
	/**
	 * Reply from the webservice; it stays null until setResponse is called.
	 */
	private LoginJson response;

	/**
	 * Creates cliente up front because every client accessor below dereferences it without a null
	 * check. cliente, op and smsCode are transient, so default serialization leaves them out.
	 */
	public TratarPassageiroObj() {
		this.cliente = new TratarPassageiroCliente();
	}

	/**
	 * Stores into fb_access_token; the matching getter keeps the field's underscored name.
	 */
	public void setFbAccessToken(String fbAccessToken) {
		fb_access_token = fbAccessToken;
	}

	public String getFb_access_token() {
		return fb_access_token;
	}

	public String getTxm_sms_token() {
		return txm_sms_token;
	}

	/**
	 * Sets txm_sms_token, the value read back by getTxm_sms_token.
	 */
	public void setTxmAccessToken(String token) {
		txm_sms_token = token;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public LoginJson getResponse() {
		return response;
	}

	public void setResponse(LoginJson response) {
		this.response = response;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public TratarPassageiroCliente getCliente() {
		return cliente;
	}

	public String getTelefone() {
		return this.cliente.getTelefone();
	}

	public void setTelefone(String telefone) {
		this.cliente.setTelefone(telefone);
	}

	public String getNome_razao() {
		return this.cliente.getNome_razao();
	}

	public void setNome_razao(String nome) {
		this.cliente.setNome_razao(nome);
	}

	public String getSenha() {
		return this.cliente.getSenha();
	}

	public void setSenha(String senha) {
		this.cliente.setSenha(senha);
	}

	public String getEmail() {
		return this.cliente.getEmail();
	}

	public void setEmail(String email) {
		this.cliente.setEmail(email);
	}

	public String getLogin() {
		return this.cliente.getLogin();
	}

	public void setLogin(String login) {
		this.cliente.setLogin(login);
	}

	public String getSenha_atual() {
		return this.cliente.getSenha_atual();
	}

	public void setSenha_atual(String senha_atual) {
		this.cliente.setSenha_atual(senha_atual);
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public String getSmsCode() {
		return this.smsCode;
	}

	public String getCpf() {
		return this.cliente.getCpf();
	}

	public void setCpf(String cpf) {
		this.cliente.setCpf(cpf);
	}

	/**
	 * An inner, non-static class owned by its TratarPassageiroObj. Only the constructor creates
	 * one, and getCliente exposes that same instance, so changes made through it show up in the
	 * outer accessors.
	 */
	public class TratarPassageiroCliente {
		/** Telefone do usuário */
		private String telefone;
		/** Nome do usuário */
		private String nome;
		/** Login do usuário */
		private String login;
		/** Senha do usuário */
		private String senha;
		/** Senha atual do usuário (para ser enviado em caso de alteração da senha) */
		private String senha_atual;
		/** Email do usuário */
		private String email;
		/** CPF do usuário */
		private String cpf;

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getSenha() {
			return senha;
		}

		public void setSenha(String senha) {
			this.senha = senha;
		}

		public String getTelefone() {
			return telefone;
		}

		public void setTelefone(String telefone) {
			this.telefone = telefone;
		}

		/**
		 * Reads the nome field. The accessor pair is named Nome_razao, and the outer class
		 * forwards to it under that name.
		 */
		public String getNome_razao() {
			return nome;
		}

		public void setNome_razao(String nome_razao) {
			this.nome = nome_razao;
		}

		public String getLogin() {
			return login;
		}

		public void setLogin(String login) {
			this.login = login;
		}

		public String getSenha_atual() {
			return senha_atual;
		}

		public void setSenha_atual(String senha_atual) {
			this.senha_atual = senha_atual;
		}

		public String getCpf() {
			return cpf;
		}

		public void setCpf(String cpf) {
			this.cpf = cpf;
		}
	}
}
