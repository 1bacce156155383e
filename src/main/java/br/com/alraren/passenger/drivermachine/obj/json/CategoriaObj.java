/*
 * Holds one category's id, name, integer default flag and nested fare record, and isDefault turns
 * the integer flag into a boolean.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

public class CategoriaObj {

	private String id;
	private String nome;
	private Integer padrao;
	private TarifaObj tarifaCategoria;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public TarifaObj getTarifaCategoria() {
		return tarifaCategoria;
	}

	public void setTarifaCategoria(TarifaObj tarifaCategoria) {
		this.tarifaCategoria = tarifaCategoria;
	}

	public Integer getPadrao() {
		return padrao;
	}

	public void setPadrao(Integer padrao) {
		this.padrao = padrao;
	}

	/**
	 * True only when padrao is exactly 1, so null, 0 or 2 all give false; the null check runs
	 * first, so an absent flag never throws.
	 */
	public boolean isDefault() {
		return padrao != null && padrao.equals(1);
	}

	@SuppressWarnings("unused")
	private class TarifaObj {
		Float valor_bandeirada;
		Float valor_minimo;
		Float valor_minuto;
		Float valor_km;
		Float valor_hora_parada;
		String nome;
	}

}
