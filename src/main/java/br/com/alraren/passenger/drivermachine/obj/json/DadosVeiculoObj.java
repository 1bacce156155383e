/*
 * Requests one vehicle: the caller sets user_id plus either a driver id or a plate through the
 * matching constructor, and the result arrives in response as a DadosVeiculo with id, plate,
 * passenger count, wheelchair flag and model. The three request fields are transient, so they are
 * skipped when the object is serialized.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

public class DadosVeiculoObj extends DefaultObj {

	private static final long serialVersionUID = -4104962196013838431L;

	private DadosVeiculo response;

	private transient String user_id;
	private transient String taxista_id;
	private transient String placa;

	/**
	 * String.valueOf turns 42 into "42", and a null Integer becomes the text "null" rather than a
	 * null field; placa stays null.
	 */
	public DadosVeiculoObj(String user_id, Integer taxistaId) {
		this.user_id = user_id;
		this.taxista_id = String.valueOf(taxistaId);
	}

	/**
	 * Java picks this constructor whenever the second argument is a String, so a driver id passed
	 * as text ends up in placa, not taxista_id.
	 */
	public DadosVeiculoObj(String user_id, String placa) {
		this.user_id = user_id;
		this.placa = placa;
	}

	public DadosVeiculoObj() {
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public DadosVeiculo getResponse() {
		return response;
	}

	public void setResponse(DadosVeiculo response) {
		this.response = response;
	}

	public class DadosVeiculo {

		private String id;
		private String placa;
		/**
		 * The passenger count is a string, unlike the Boolean wheelchair flag next to it, so it
		 * must be parsed before any comparison.
		 */
		private String passageiros;
		private Boolean adaptado_cadeirante;
		private String modelo;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPlaca() {
			return placa;
		}

		public void setPlaca(String placa) {
			this.placa = placa;
		}

		public String getPassageiros() {
			return passageiros;
		}

		public void setPassageiros(String passageiros) {
			this.passageiros = passageiros;
		}

		public Boolean getAdaptado_cadeirante() {
			return adaptado_cadeirante;
		}

		public void setAdaptado_cadeirante(Boolean adaptado_cadeirante) {
			this.adaptado_cadeirante = adaptado_cadeirante;
		}

		public String getModelo() {
			return modelo;
		}

		public void setModelo(String modelo) {
			this.modelo = modelo;
		}

	}

}
