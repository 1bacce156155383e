package br.com.alraren.passenger.drivermachine.obj.json;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.util.Util;

import java.text.NumberFormat;
import java.util.Objects;

/**
 * Representa um pagamento possível para uma corrida, de acordo com o Cadastro
 * do usuário. Seus atributos são utilizados da seguinte forma.
 * 
 * • nome: é utilizado na lista de pagamentos de uma corrida
 * 
 * • tipo: indica qual o tipo de pagamento ao criar a corrida
 * 
 * • id: identifica o pagamento escolhido ao criar a corrida
 */
public class TipoPagamentoObj {

	private String id;
	private String tipo;
	private String nome;
	private DescontoObj[] desconto_app;

	/**
	 * Single-letter codes compared with tipo by isTipo, ignoring case. They are public and not
	 * final, so any code can reassign them.
	 */
	public static String DINHEIRO = "D";
	public static String VOUCHER = "V";
	public static String CREDITO = "C";
	public static String DEBITO = "B";
	public static String CARTAO_APP = "A";
	public static String E_TICKET = "T";
	public static String WAPPA = "W";

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * A null argument yields false rather than a match.
	 */
	public boolean isTipo(String tipo) {
		return tipo == null ? false : this.tipo.equalsIgnoreCase(tipo);
	}

	/**
	 * Equal when tipo matches ignoring case, id and nome match exactly, and the discount arrays
	 * are both null or have the same length. The discount contents are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else if (obj.getClass() != this.getClass())
			return false;
		else {
			boolean result = false;
			TipoPagamentoObj tpObj = (TipoPagamentoObj) obj;

			result = getTipo().equalsIgnoreCase(tpObj.getTipo());
			result = result && getId().equals(tpObj.getId());

			result = result && ((getDesconto_app() == null && tpObj.getDesconto_app() == null)
					|| (getDesconto_app() != null && tpObj.getDesconto_app() != null
							&& getDesconto_app().length == tpObj.getDesconto_app().length));

			result = result && getNome().equals(tpObj.getNome());

			return result;
		}
	}

	/**
	 * Built from id and nome, which equals compares exactly, so equal objects hash alike.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getId(), getNome());
	}

	public boolean hasDesconto() {
		return desconto_app == null ? false : desconto_app.length > 0 && desconto_app[0].perc_desconto > 0 ? true : false;
	}

	public DescontoObj[] getDesconto_app() {
		return desconto_app;
	}

	/**
	 * The first entry is taken as the largest, so the order of the received array decides the
	 * result. Returns null when there is no array.
	 */
	public DescontoObj getMaiorDesconto() {
		return getDesconto_app() == null ? null : getDesconto_app()[0];
	}

	public void setDesconto_app(DescontoObj[] desconto_app) {
		this.desconto_app = desconto_app;
	}

	public static class DescontoObj {
		private Float perc_desconto;

		private Integer qtd_motoristas;

		public Float getPerc_desconto() {
			return perc_desconto;
		}

		public void setPerc_desconto(Float perc_desconto) {
			this.perc_desconto = perc_desconto;
		}

		public Integer getQtd_motoristas() {
			return qtd_motoristas;
		}

		public void setQtd_motoristas(Integer qtd_motoristas) {
			this.qtd_motoristas = qtd_motoristas;
		}

		/**
		 * Uses the default locale with at most two decimals. For example, 7.0 gives "7", and 12.5
		 * gives "12.5" or "12,5" depending on locale. If formatting throws, the Float's own text
		 * is used.
		 */
		public String getDescontoString(Context ctx) {
			String descontoString = "";

			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setMaximumFractionDigits(2);

			try {
				descontoString = nf.format(getPerc_desconto());
			} catch (Exception e) {
				descontoString = getPerc_desconto().toString();
			}

			if (Util.ehVazio(descontoString)) {
				descontoString = "";
			}

			return descontoString;
		}
	}
}
