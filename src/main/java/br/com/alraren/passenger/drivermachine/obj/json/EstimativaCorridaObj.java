/*
 * Request for fare estimates of a ride. It carries the start and destination coordinates, the date
 * and time, the payment type, the discount, the coupon, the category, the client and the stops.
 * Every field has a getter and a setter with no checks, and the payment accessors are camelCase
 * while the field is not. It has no user_id, unlike EstimativaObj.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Estimativas de valor de uma corrida.
 */
public class EstimativaCorridaObj extends DefaultObj {

	private static final long serialVersionUID = -7908305574789156559L;

	/**
	 * Double wrappers, so each coordinate can stay null when it is not set.
	 */
	private Double lat_partida;
	private Double lng_partida;
	private Double lat_desejado;
	private Double lng_desejado;
	/**
	 * Date and time are plain Strings, and this class fixes no format for them.
	 */
	private String data;
	private String hora;
	private String tipo_pagamento;
	/**
	 * A Float wrapper, so the discount can be left null rather than zero.
	 */
	private Float perc_desconto;
	private String codigo_cupom;
	private String categoria_id;
	/** Id do cliente */
	private String cliente_id;
	/** Paradas da corrida em um só texto */
	private String latlng_paradas;

	public Double getLat_partida() {
		return lat_partida;
	}

	public void setLat_partida(Double lat_partida) {
		this.lat_partida = lat_partida;
	}

	public Double getLng_partida() {
		return lng_partida;
	}

	public void setLng_partida(Double lng_partida) {
		this.lng_partida = lng_partida;
	}

	public Double getLat_desejado() {
		return lat_desejado;
	}

	public void setLat_desejado(Double lat_desejado) {
		this.lat_desejado = lat_desejado;
	}

	public Double getLng_desejado() {
		return lng_desejado;
	}

	public void setLng_desejado(Double lng_desejado) {
		this.lng_desejado = lng_desejado;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	/**
	 * The camelCase accessors read and write the field tipo_pagamento.
	 */
	public String getTipoPagamento() {
		return tipo_pagamento;
	}

	public void setTipoPagamento(String tipoPagamento) {
		tipo_pagamento = tipoPagamento;
	}

	public Float getPerc_desconto() {
		return perc_desconto;
	}

	public void setPerc_desconto(Float perc_desconto) {
		this.perc_desconto = perc_desconto;
	}

	public String getCodigo_cupom() {
		return codigo_cupom;
	}

	public void setCodigo_cupom(String codigo_cupom) {
		this.codigo_cupom = codigo_cupom;
	}

	public String getCategoria_id() {
		return categoria_id;
	}

	public void setCategoria_id(String categoria_id) {
		this.categoria_id = categoria_id;
	}

	public String getCliente_id() {
		return cliente_id;
	}

	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}

	public String getLatlng_paradas() {
		return latlng_paradas;
	}

	public void setLatlng_paradas(String latlng_paradas) {
		this.latlng_paradas = latlng_paradas;
	}
}
