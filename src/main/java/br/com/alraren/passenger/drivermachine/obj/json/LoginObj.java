package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Informações enviadas para o login do passageiro e sua resposta.
 */
public class LoginObj extends DefaultObj {

	private static final long serialVersionUID = -8907186339906318643L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	private String login;
	/** Transient: o serviço devolve a senha enviada depois do parse */
	private transient String senha;
	/** Gravado por setFb_access_token e lido por getFbAccessToken */
	private String fb_access_token;
	private String versao;
	private String modelo;
	private String versao_so;
	private String operadora;
	private LoginJson response;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getFbAccessToken() {
		return fb_access_token;
	}

	public void setFb_access_token(String fb_access_token) {
		this.fb_access_token = fb_access_token;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getVersao_so() {
		return versao_so;
	}

	public void setVersao_so(String versao_so) {
		this.versao_so = versao_so;
	}

	public String getOperadora() {
		return operadora;
	}

	public void setOperadora(String operadora) {
		this.operadora = operadora;
	}

	public LoginJson getResponse() {
		return response;
	}
}
