/*
 * Holds the two display lines of an address entry, favorito and recente flags, and an EnderecoJson
 * with the full address. The seven-argument constructor picks the line layout by whether apelido
 * is empty, then builds the EnderecoJson from the same inputs through setEnderecoIncompleto. The
 * other constructors leave enderecoCompleto null until it is set.
 */
package br.com.alraren.passenger.drivermachine.obj.telas;

import br.com.alraren.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.alraren.passenger.drivermachine.util.Util;

import java.io.Serializable;

public class DadosEnderecoObj implements Serializable {

	private String primeiraLinha;
	private String segundaLinha;
	private boolean favorito;
	private boolean recente;
	private ListaEnderecosObj.EnderecoJson enderecoCompleto;

	public DadosEnderecoObj() {
	}

	/**
	 * Sets only the lines; enderecoCompleto stays null and both flags stay false.
	 */
	public DadosEnderecoObj(String primeiraLinha, String segundaLinha) {
		this.primeiraLinha = primeiraLinha;
		this.segundaLinha = segundaLinha;
	}

	/**
	 * Example with rua "Rua A", bairro "Centro", cidade "Lima": apelido "Casa" gives the lines
	 * "Casa" and "Rua A - Centro, Lima", and an empty apelido gives "Rua A" and "Centro - Lima".
	 */
	public DadosEnderecoObj(String rua, String bairro, String cidade, String uf, String apelido, double lat, double lng) {
		if (!Util.ehVazio(apelido)) {
			this.primeiraLinha = apelido;
			// rua and bairro are joined as given, so a null one appears as the text "null".
			this.segundaLinha = rua + " - " + bairro;

			if (!Util.ehVazio(cidade)) {
				this.segundaLinha += ", " + cidade;
			}
		} else {
			this.primeiraLinha = rua;
			this.segundaLinha = bairro;

			if (!Util.ehVazio(cidade)) {
				this.segundaLinha += " - " + cidade;
			}
		}

		// Runs after the lines are set and uses the raw inputs, so the stored address keeps
		// apelido and cidade even when the lines leave them out.
		this.setEnderecoIncompleto(rua, bairro, cidade, uf, apelido, lat, lng);

	}

	public ListaEnderecosObj.EnderecoJson getEnderecoCompleto() {
		return enderecoCompleto;
	}

	public void setEnderecoCompleto(ListaEnderecosObj.EnderecoJson enderecoCompleto) {
		this.enderecoCompleto = enderecoCompleto;
	}

	/**
	 * Replaces any earlier enderecoCompleto with a new EnderecoJson built from the given parts.
	 */
	public void setEnderecoIncompleto(String rua, String bairro, String cidade, String uf, String apelido, double lat, double lng) {
		ListaEnderecosObj.EnderecoJson end = new ListaEnderecosObj.EnderecoJson();
		end.setNomeUf(uf);
		end.setNomeUf(uf);
		end.setNomeCidade(cidade);
		end.setBairro(bairro);
		end.setApelido(apelido);
		end.setEndereco(rua);
		end.setLat(lat);
		end.setLng(lng);

		this.enderecoCompleto = end;
	}

	public boolean isFavorito() {
		return favorito;
	}

	public void setFavorito(boolean favorito) {
		this.favorito = favorito;
	}

	public String getPrimeiraLinha() {
		return primeiraLinha;
	}

	public void setPrimeiraLinha(String primeiraLinha) {
		this.primeiraLinha = primeiraLinha;
	}

	public String getSegundaLinha() {
		return segundaLinha;
	}

	public void setSegundaLinha(String segundaLinha) {
		this.segundaLinha = segundaLinha;
	}

	public boolean isRecente() {
		return recente;
	}

	public void setRecente(boolean recente) {
		this.recente = recente;
	}

}
