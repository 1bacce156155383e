/*
 * Holds a three-level tree: response lists CorridaJson entries, each CorridaJson has an array of
 * EventoSolicitacao, and each event lists TaxistaEventoSolicitacao records with a driver id,
 * coordinates and a distance in km. The two id fields on the outer object are transient, so they
 * stay local and are skipped on serialization while the tree is kept. All three nested types are
 * non-static inner classes, so each instance needs an enclosing instance of its outer type.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

public class CorridasDisponiveisObj extends DefaultObj {

	private static final long serialVersionUID = 6569270775961491395L;

	private CorridaJson[] response;

	private transient String taxista_id;
	private transient String user_id;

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

	public CorridaJson[] getResponse() {
		return response;
	}

	public void setResponse(CorridaJson[] response) {
		this.response = response;
	}

	public class CorridaJson {

		private String id;
		/**
		 * This is a boxed Boolean, so it may be null when the value is absent, and unboxing it in
		 * a condition would then throw NullPointerException.
		 */
		private Boolean cliente_especificou_taxista;
		private EventoSolicitacao[] eventoSolicitacaos;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public Boolean getCliente_especificou_taxista() {
			return cliente_especificou_taxista;
		}

		public void setCliente_especificou_taxista(Boolean cliente_especificou_taxista) {
			this.cliente_especificou_taxista = cliente_especificou_taxista;
		}

		public EventoSolicitacao[] getEventoSolicitacaos() {
			return eventoSolicitacaos;
		}

		public void setEventoSolicitacaos(EventoSolicitacao[] eventoSolicitacaos) {
			this.eventoSolicitacaos = eventoSolicitacaos;
		}
	}

	public class EventoSolicitacao {
		private String id;
		private String tipo_evento_solicitacao;
		/**
		 * The date-time is stored as a raw string, and nothing in this class parses it or orders
		 * events by time.
		 */
		private String data_hora;
		private TaxistaEventoSolicitacao[] taxistaEventoSolicitacaos;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTipo_evento_solicitacao() {
			return tipo_evento_solicitacao;
		}

		public void setTipo_evento_solicitacao(String tipo_evento_solicitacao) {
			this.tipo_evento_solicitacao = tipo_evento_solicitacao;
		}

		public String getData_hora() {
			return data_hora;
		}

		public void setData_hora(String data_hora) {
			this.data_hora = data_hora;
		}

		public TaxistaEventoSolicitacao[] getTaxistaEventoSolicitacaos() {
			return taxistaEventoSolicitacaos;
		}

		public void setTaxistaEventoSolicitacaos(TaxistaEventoSolicitacao[] taxistaEventoSolicitacaos) {
			this.taxistaEventoSolicitacaos = taxistaEventoSolicitacaos;
		}

		/**
		 * Nested inside EventoSolicitacao, so an instance needs an EventoSolicitacao, which in
		 * turn needs a CorridasDisponiveisObj.
		 */
		public class TaxistaEventoSolicitacao {
			private String id;
			private String taxista_id;
			/**
			 * The coordinates and the distance are boxed Doubles and may be null, and unboxing a
			 * null one throws.
			 */
			private Double lat;
			private Double lng;
			private Double distancia_km;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getTaxista_id() {
				return taxista_id;
			}

			public void setTaxista_id(String taxista_id) {
				this.taxista_id = taxista_id;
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

			public Double getDistancia_km() {
				return distancia_km;
			}

			public void setDistancia_km(Double distancia_km) {
				this.distancia_km = distancia_km;
			}
		}
	}

}
