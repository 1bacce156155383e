/*
 * Provides two separate shared EnderecoObj instances, one for saida and one for destino, each
 * created on first request. The private constructor makes these the only objects of this type.
 */
package br.com.alraren.passenger.drivermachine.obj.telas;

public class CalcEnderecoObj extends EnderecoObj {

	private static final long serialVersionUID = -548565624872759807L;

	private CalcEnderecoObj() {
	}

	private static CalcEnderecoObj instanceSaida;
	public static CalcEnderecoObj getInstanceSaida() {
		if (instanceSaida == null) {
			instanceSaida = new CalcEnderecoObj();
			// setNovo(false) runs only at creation; a later change to the flag stays on the shared
			// object.
			instanceSaida.setNovo(false);
		}
		return instanceSaida;
	}

	private static CalcEnderecoObj instanceDestino;
	public static CalcEnderecoObj getInstanceDestino() {
		if (instanceDestino == null) {
			instanceDestino = new CalcEnderecoObj();
			instanceDestino.setNovo(false);
		}
		return instanceDestino;
	}

}
