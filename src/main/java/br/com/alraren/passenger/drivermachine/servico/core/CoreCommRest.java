package br.com.alraren.passenger.drivermachine.servico.core;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Cliente REST que envia um corpo JSON. O resultado de cada pedido vai para o ICallback3, junto
 * com o requestCode do pedido.
 */
public class CoreCommRest {

	private static final String CONTENT_TYPE = "application/json";

	private final Context ctx;
	private final Map<String, String> headers;
	private final AsyncHttpClient client;
	private ICallback3 callback3;

	/**
	 * headers (pode ser null) vão em todos os pedidos.
	 */
	public CoreCommRest(Context ctx, ICallback3 callback3, Map<String, String> headers, int timeoutSeconds) {
		this.ctx = ctx;
		this.callback3 = callback3;
		this.headers = headers;
		client = new AsyncHttpClient();
		client.setTimeout(timeoutSeconds * 1000);
	}

	public ICallback3 getCallback3() {
		return callback3;
	}

	public void setCallback3(ICallback3 callback3) {
		this.callback3 = callback3;
	}

	/**
	 * Envia json por POST para url. Uma resposta 2xx chega com mensagem null; uma falha chega com
	 * o corpo da resposta (ou o erro da conexão) como mensagem.
	 */
	public void doPost(String url, String json, Map<String, String> extraHeaders, final int requestCode) {
		List<Header> lista = new ArrayList<Header>();
		if (headers != null) {
			for (Map.Entry<String, String> h : headers.entrySet()) {
				lista.add(new BasicHeader(h.getKey(), h.getValue()));
			}
		}
		if (extraHeaders != null) {
			for (Map.Entry<String, String> h : extraHeaders.entrySet()) {
				lista.add(new BasicHeader(h.getKey(), h.getValue()));
			}
		}

		StringEntity entity = new StringEntity(json, StandardCharsets.UTF_8);
		client.post(ctx, url, lista.toArray(new Header[0]), entity, CONTENT_TYPE, new RetainedAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] h, byte[] body) {
				if (callback3 != null) {
					callback3.callback(requestCode, null, texto(body));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] h, byte[] body, Throwable error) {
				String resposta = texto(body);
				String message = resposta != null ? resposta : (error != null ? error.getLocalizedMessage() : null);
				if (callback3 != null) {
					callback3.callback(requestCode, message, resposta);
				}
			}
		});
	}

	private static String texto(byte[] body) {
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}
}
