package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.util.Util;

import java.io.Serializable;

/**
 * Configuração do passageiro para a bandeira, pedida com a posição do cliente.
 */
public class BandeiraConfiguracaoObj extends DefaultObj {

	private static final long serialVersionUID = 3283504794315334565L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	/** Id do cliente */
	private String cliente_id;
	private Double lat;
	private Double lng;
	private BandeiraConfiguracaoJson response;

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

	public BandeiraConfiguracaoJson getResponse() {
		return response;
	}

	/**
	 * Configuração da bandeira.
	 */
	public class BandeiraConfiguracaoJson {

		/** Id da configuração da bandeira */
		private String id;
		/** Cor do app, rrggbb */
		private String cor_app;
		private String sigla_moeda;
		private Boolean permitir_agendamento;
		private Boolean permite_selecao_taxista;
		private String[] fcm_topics;
		private TipoPagamentoObj[] tipos_pagamento;
		private FiltroSolicitacao[] filtros_solicitacao;

		public String getId() {
			return id;
		}

		public String getCor_app() {
			return cor_app;
		}

		public String getSigla_moeda() {
			return sigla_moeda;
		}

		public Boolean getPermitir_agendamento() {
			return permitir_agendamento;
		}

		public Boolean getPermite_selecao_taxista() {
			return permite_selecao_taxista;
		}

		public String[] getFcm_topics() {
			return fcm_topics;
		}

		public TipoPagamentoObj[] getTipos_pagamento() {
			return tipos_pagamento;
		}

		public FiltroSolicitacao[] getFiltros_solicitacao() {
			return filtros_solicitacao;
		}
	}

	/**
	 * Filtro que o passageiro pode marcar ao pedir um táxi.
	 */
	public static class FiltroSolicitacao implements Serializable {

		private static final long serialVersionUID = 1739443552384596695L;

		private String id;
		private String nome;
		private String nome_en;
		private String nome_es;
		/** Valor inicial do filtro */
		private Boolean padrao;

		public String getId() {
			return id;
		}

		public String getNome() {
			return nome;
		}

		public Boolean getPadrao() {
			return padrao;
		}

		/**
		 * Chave com que o valor escolhido é guardado.
		 */
		public String getStringIdentifier() {
			return "filtro_" + id;
		}

		public String getNomeCorreto() {
			return Util.getMessageFromIdioma(this.nome, this.nome_en, this.nome_es);
		}
	}
}
