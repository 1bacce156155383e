package br.com.alraren.passenger.drivermachine.obj.telas;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import br.com.alraren.passenger.drivermachine.mapa.ICallbackAddress;
import br.com.alraren.passenger.drivermachine.util.LocationGooglePlayRetriever;

import java.io.Serializable;
import java.util.List;

/**
 * Um endereço escolhido pelo cliente. Há duas instâncias do processo, origem e destino, que nunca
 * são trocadas: setInstance copia os dados para elas.
 */
public class EnderecoObj implements Serializable {

	private static final long serialVersionUID = -2093360402125863104L;

	private static EnderecoObj instanceOrigem;
	private static EnderecoObj instanceDestino;

	private String endereco;
	private String numero;
	private String cidade;
	private String uf;
	private double lat;
	private double lng;
	/** 0 enquanto a cidade não for conhecida. */
	private int cidadeID;
	/** Endereço novo, ainda não gravado nos endereços do cliente. */
	private boolean novo;

	public EnderecoObj() {
	}

	public static EnderecoObj getInstanceOrigem() {
		if (instanceOrigem == null) {
			instanceOrigem = new EnderecoObj();
		}
		return instanceOrigem;
	}

	public static EnderecoObj getInstanceDestino() {
		if (instanceDestino == null) {
			instanceDestino = new EnderecoObj();
		}
		return instanceDestino;
	}

	public void setInstance(EnderecoObj outro) {
		this.endereco = outro.endereco;
		this.numero = outro.numero;
		this.cidade = outro.cidade;
		this.uf = outro.uf;
		this.lat = outro.lat;
		this.lng = outro.lng;
		this.cidadeID = outro.cidadeID;
		this.novo = outro.novo;
	}

	public void apagar() {
		setInstance(new EnderecoObj());
	}

	/**
	 * Preenche com a posição atual e o endereço dela, como carregarFromPosicao. Sem posição nada
	 * muda, mas callback é sempre chamado.
	 */
	public void carregarFromGPS(Context ctx, int maxResultados, ICallbackAddress callback) {
		Location local = LocationGooglePlayRetriever.getInstance(ctx).getCurrentLocation();
		if (local == null) {
			callback.callback(this);
		} else {
			carregarFromPosicao(ctx, local.getLatitude(), local.getLongitude(), maxResultados, callback);
		}
	}

	/**
	 * Preenche com o ponto dado e o endereço que o Geocoder acha para ele (bloqueia: chamar fora da
	 * thread principal). maxResultados vai para o Geocoder; o primeiro resultado é usado. O ponto é
	 * sempre o dado; sem resposta o texto fica como estava, mas callback é sempre chamado.
	 */
	public void carregarFromPosicao(Context ctx, double lat, double lng, int maxResultados, ICallbackAddress callback) {
		this.lat = lat;
		this.lng = lng;
		try {
			List<Address> enderecos = new Geocoder(ctx).getFromLocation(lat, lng, maxResultados);
			if (enderecos != null && !enderecos.isEmpty()) {
				Address address = enderecos.get(0);
				this.endereco = address.getThoroughfare();
				this.numero = address.getSubThoroughfare();
				this.cidade = address.getLocality();
				this.uf = address.getAdminArea();
				this.cidadeID = 0;
			}
		} catch (Exception e) {
			// Geocoder indisponível ou sem rede: segue com o endereço anterior.
		}
		callback.callback(this);
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getCidadeID() {
		return cidadeID;
	}

	public void setCidadeID(int cidadeID) {
		this.cidadeID = cidadeID;
	}

	public boolean isNovo() {
		return novo;
	}

	public void setNovo(boolean novo) {
		this.novo = novo;
	}
}
