/*
 * Requests ride estimates from "solicitacao/estimativasCorrida". The EstimativaCorridaObj passed
 * to enviar carries the origin and destination coordinates, date, time, payment type, discount
 * percentage, coupon code, category, client and intermediate stops. prepareToSend copies every one
 * of these into the request map. prepareToReceive replaces objeto with the Gson-parsed estimate
 * and returns it. Progress display is on.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.EstimativaCorridaObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EstimativaCorridaService extends CoreCommJ {

	private EstimativaCorridaObj objeto;

	/**
	 * These twelve keys are the request's parameter names, each paired with one getter in
	 * prepareToSend.
	 */
	private static final String URL 		   		  = "solicitacao/estimativasCorrida";
	private static final String LAT_PARTIDA 	  	  = "lat_partida";
	private static final String LNG_PARTIDA 	  	  = "lng_partida";
	private static final String LAT_DESEJADO 	  	  = "lat_desejado";
	private static final String LNG_DESEJADO 	  	  = "lng_desejado";
	private static final String DATA 	  			  = "data";
	private static final String HORA 	  			  = "hora";
	private static final String TIPO_PAGAMENTO 	  	  = "tipo_pagamento";
	private static final String PERC_DESCONTO 	  	  = "perc_desconto";
	private static final String CODIGO_CUPOM 	  	  = "codigo_cupom";
	private static final String CATEGORIA_ID	  	  = "categoria_id";
	private static final String CLIENTE_ID		  	  = "cliente_id";
	private static final String LATLNG_PARADAS        = "latlng_paradas";

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public EstimativaCorridaService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {

		Gson g = new Gson();

		objeto = g.fromJson(response, EstimativaCorridaObj.class);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> vparams = new HashMap<>();

		// Every parameter is added unconditionally, with no emptiness filter, so optional values
		// such as the coupon are passed to addParam however they are set.
		addParam(vparams, LAT_PARTIDA, objeto.getLat_partida());
		addParam(vparams, LNG_PARTIDA, objeto.getLng_partida());
		addParam(vparams, LAT_DESEJADO, objeto.getLat_desejado());
		addParam(vparams, LNG_DESEJADO, objeto.getLng_desejado());
		addParam(vparams, DATA, objeto.getData());
		addParam(vparams, HORA, objeto.getHora());
		// The only getter here in camelCase; its value is sent under the key tipo_pagamento.
		addParam(vparams, TIPO_PAGAMENTO, objeto.getTipoPagamento());
		addParam(vparams, PERC_DESCONTO, objeto.getPerc_desconto());
		addParam(vparams, CODIGO_CUPOM, objeto.getCodigo_cupom());
		addParam(vparams, CATEGORIA_ID, objeto.getCategoria_id());
		addParam(vparams, CLIENTE_ID, objeto.getCliente_id());
		// The intermediate stops go as the single value returned by getLatlng_paradas, under one
		// key.
		addParam(vparams, LATLNG_PARADAS, objeto.getLatlng_paradas());

		return vparams;
	}

	public boolean enviar(DefaultObj objeto) {

		// prepareToSend reads all twelve values from this field, so it must be set before the base
		// send; other types fail the cast.
		this.objeto = (EstimativaCorridaObj) objeto;

		return super.enviar();
	}
}
