/*
 * Wraps the array of CidadeJson entries held in response, each with ids, a city name and four
 * Double fare values, next to a uf_id that is kept only on the outer object. CidadeJson.toString
 * returns just the city name, so an entry prints as that name wherever its string form is used.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

public class CidadeObj extends DefaultObj {

	private static final long serialVersionUID = 1681435898691734838L;

	private CidadeJson[] response;

	/**
	 * Because this field is transient, it is skipped when the object is serialized while response
	 * is kept; each CidadeJson carries its own separate uf_id field.
	 */
	private transient String uf_id;

	public String getUf_id() {
		return uf_id;
	}

	public void setUf_id(String uf_id) {
		this.uf_id = uf_id;
	}

	public CidadeJson[] getResponse() {
		return response;
	}

	public void setResponse(CidadeJson[] response) {
		this.response = response;
	}

	/**
	 * This is a non-static inner class, so creating one with new needs an enclosing CidadeObj
	 * instance.
	 */
	public class CidadeJson {

		private String id;
		private String uf_id;
		private String nome_cidade;
		private Double valor_taxa_cobranca;
		private Double valor_bandeirada;
		private Double valor_kilometragem;
		private Double valor_parado;

		@Override
		public String toString() {
			// Returns null when nome_cidade was never set, so a display built from it would show
			// "null" or nothing.
			return nome_cidade;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUf_id() {
			return uf_id;
		}

		public void setUf_id(String uf_id) {
			this.uf_id = uf_id;
		}

		public String getNome_cidade() {
			return nome_cidade;
		}

		public void setNome_cidade(String nome_cidade) {
			this.nome_cidade = nome_cidade;
		}

		public Double getValor_taxa_cobranca() {
			return valor_taxa_cobranca;
		}

		public void setValor_taxa_cobranca(Double valor_taxa_cobranca) {
			this.valor_taxa_cobranca = valor_taxa_cobranca;
		}

		public Double getValor_bandeirada() {
			return valor_bandeirada;
		}

		public void setValor_bandeirada(Double valor_bandeirada) {
			this.valor_bandeirada = valor_bandeirada;
		}

		public Double getValor_kilometragem() {
			return valor_kilometragem;
		}

		public void setValor_kilometragem(Double valor_kilometragem) {
			this.valor_kilometragem = valor_kilometragem;
		}

		public Double getValor_parado() {
			return valor_parado;
		}

		public void setValor_parado(Double valor_parado) {
			this.valor_parado = valor_parado;
		}
	}
}
