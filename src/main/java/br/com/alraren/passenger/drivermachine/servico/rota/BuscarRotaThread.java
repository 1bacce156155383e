/*
 * Sends one directions request built from the url_rota resource and the two coordinates, parses
 * the JSON reply with Gson into RotasObj and reports it through the callback. Connecting and
 * reading each time out after 30 seconds, and any exception on the way, such as an error status or
 * malformed JSON, becomes the error callback.
 */
package br.com.alraren.passenger.drivermachine.servico.rota;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.gps.GPSDataObj;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Busca as rotas (com alternativas) entre origem e destino no serviço de rotas. O callback é
 * chamado nesta thread: callback(null, RotasObj) quando o serviço responde, ou
 * callback(mensagem, null) quando a conexão falha.
 */
public class BuscarRotaThread extends Thread {

	private static final int TIMEOUT = 30000;

	private final GPSDataObj origem;
	private final GPSDataObj destino;
	private final Context ctx;
	private final ICallback callback;

	public BuscarRotaThread(GPSDataObj origem, GPSDataObj destino, Context ctx, ICallback callback) {
		this.origem = origem;
		this.destino = destino;
		this.ctx = ctx;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Coordinates go in as latitude,longitude: an origin at latitude -23.5, longitude -46.6
		// gives origin=-23.5,-46.6.
		String url = ctx.getString(R.string.url_rota) + "json?origin=" + origem.getLatitude() + "," + origem.getLongitude()
				+ "&destination=" + destino.getLatitude() + "," + destino.getLongitude() + "&alternatives=true";
		RotasObj rotas;
		try {
			HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
			conexao.setConnectTimeout(TIMEOUT);
			conexao.setReadTimeout(TIMEOUT);
			try (Reader leitor = new InputStreamReader(conexao.getInputStream(), StandardCharsets.UTF_8)) {
				rotas = new Gson().fromJson(leitor, RotasObj.class);
			} finally {
				conexao.disconnect();
			}
		} catch (Exception e) {
			callback.callback(e.getLocalizedMessage(), null);
			return;
		}
		// This call sits outside the try, so an exception thrown by the callback itself is not
		// reported a second time as an error.
		callback.callback(null, rotas);
	}
}
