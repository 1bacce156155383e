package br.com.alraren.passenger.drivermachine.servico.rota;

import br.com.alraren.passenger.drivermachine.obj.rota.json.LegsObj;
import br.com.alraren.passenger.drivermachine.obj.rota.json.RouteObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Rotas encontradas entre a origem e o destino.
 */
public class RotasObj implements Serializable {

	private static final long serialVersionUID = 6342189476518337425L;

	private List<RouteObj> routes = new ArrayList<RouteObj>();

	public List<RouteObj> getRotas() {
		return routes;
	}

	/**
	 * Média, entre as rotas, da distância total dos trechos em metros.
	 */
	public int getMediaDistancias() {
		long soma = 0;
		for (RouteObj rota : routes) {
			for (LegsObj trecho : rota.getLegs()) {
				soma += trecho.getDistance().getValue();
			}
		}
		return (int) (soma / routes.size());
	}

	/**
	 * Média, entre as rotas, da duração total dos trechos em segundos.
	 */
	public int getMediaDuracao() {
		long soma = 0;
		for (RouteObj rota : routes) {
			for (LegsObj trecho : rota.getLegs()) {
				soma += trecho.getDuration().getValue();
			}
		}
		return (int) (soma / routes.size());
	}
}
