package br.com.alraren.passenger.drivermachine.obj.rota.json;

import java.io.Serializable;

/**
 * Distância (metros) ou duração (segundos) de um trecho.
 */
public class TextValueObj implements Serializable{
	private static final long serialVersionUID = -2094358316602514587L;
	/**Valor em metros ou segundos*/
	private Integer value;
	
	public Integer getValue() {
		return value;
	}
	public void setValue(Integer value) {
		this.value = value;
	}
}
