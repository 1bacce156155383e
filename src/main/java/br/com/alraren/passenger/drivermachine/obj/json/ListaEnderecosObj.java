/*
 * Request and reply for the client's saved addresses. The reply array is kept per instance. A
 * separate static field holds one list that every instance and caller shares, set only through
 * setStaticResponse.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * Endereços salvos do cliente.
 */
public class ListaEnderecosObj extends DefaultObj {

	private static final long serialVersionUID = -2391255910322615627L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	/** Id do cliente */
	private String cliente_id;
	/**
	 * This is null until a reply fills it, because it has only a getter.
	 */
	private EnderecoJson[] response;
	/** Lista recebida por último */
	private static EnderecoJson[] staticResponse;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCliente_id() {
		return cliente_id;
	}

	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}

	public EnderecoJson[] getResponse() {
		return response;
	}

	/**
	 * Returns null until setStaticResponse has been called. The same array is seen by all callers
	 * in the process.
	 */
	public static EnderecoJson[] getStaticResponse() {
		return staticResponse;
	}

	/**
	 * Stores the given array reference and replaces the list every caller sees. Passing null
	 * clears it.
	 */
	public static void setStaticResponse(EnderecoJson[] resposta) {
		staticResponse = resposta;
	}

	/**
	 * Endereço salvo pelo cliente.
	 */
	public static class EnderecoJson implements Serializable {

		/**
		 * TratarEnderecoObj.MeuEnderecoObj extends this class, so any field added or renamed here
		 * also changes what that request sends.
		 */
		private static final long serialVersionUID = 631200871636111610L;

		private String id;
		private String apelido;
		private String endereco;
		private String bairro;
		private String nome_cidade;
		private String nome_uf;
		/**
		 * lat and lng are boxed and may be null. Unboxing them into double without a check throws
		 * NullPointerException.
		 */
		private Double lat;
		private Double lng;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getApelido() {
			return apelido;
		}

		public void setApelido(String apelido) {
			this.apelido = apelido;
		}

		public String getEndereco() {
			return endereco;
		}

		public void setEndereco(String endereco) {
			this.endereco = endereco;
		}

		/**
		 * bairro, nome_cidade and nome_uf have setters only. The camelCase setter names differ
		 * from the snake_case field names that carry the data.
		 */
		public void setBairro(String bairro) {
			this.bairro = bairro;
		}

		public void setNomeCidade(String nomeCidade) {
			nome_cidade = nomeCidade;
		}

		public void setNomeUf(String nomeUf) {
			nome_uf = nomeUf;
		}

		public Double getLat() {
			return lat;
		}

		public void setLat(Double lat) {
			this.lat = lat;
		}

		public Double getLng() {
			return lng;
		}

		public void setLng(Double lng) {
			this.lng = lng;
		}
	}
}
