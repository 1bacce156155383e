package br.com.alraren.passenger.drivermachine.servico.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Base dos webservices que devolvem uma imagem. A resposta chega a prepareToReceive como byte[]
 * quando é uma imagem e como String nos outros casos (ex.: um JSON de erro).
 */
public abstract class ImageCoreCommJ {

	private static AsyncHttpClient client;

	protected Context ctx;
	protected ICallback callback;
	private String url_service;
	private boolean showProgress;
	private boolean running;
	private ProgressDialog progressDialog;

	public ImageCoreCommJ(Context ctx, ICallback callback, String urlService) {
		this.ctx = ctx;
		this.callback = callback;
		this.url_service = urlService;
	}

	protected abstract Serializable prepareToReceive(Object response);

	protected abstract Map<String, Object> prepareToSend();

	public abstract boolean enviar(DefaultObj objeto);

	public boolean enviar() {
		RequestParams params = new RequestParams();
		Map<String, Object> map = prepareToSend();
		if (map != null) {
			for (Map.Entry<String, Object> param : map.entrySet()) {
				params.put(param.getKey(), (String) param.getValue());
			}
		}

		if (client == null) {
			client = new AsyncHttpClient();
		}
		running = true;
		client.get(ctx.getString(R.string.url_base) + url_service, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				progress();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				Object response = body;
				if (!isImagem(headers)) {
					response = body == null ? null : new String(body, StandardCharsets.UTF_8);
				}
				Serializable obj = prepareToReceive(response);
				String message = null;
				if (response instanceof String && obj instanceof DefaultObj && !((DefaultObj) obj).isSuccess()) {
					message = ((DefaultObj) obj).getMessage();
				}
				entregar(message, obj);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				entregar(ctx.getResources().getString(R.string.internetNOK), null);
			}

			@Override
			public void onFinish() {
				running = false;
				hideProgress();
			}
		});
		return true;
	}

	private boolean isImagem(Header[] headers) {
		if (headers != null) {
			for (Header header : headers) {
				if ("Content-Type".equalsIgnoreCase(header.getName()) && header.getValue() != null
						&& header.getValue().startsWith("image/")) {
					return true;
				}
			}
		}
		return false;
	}

	private void entregar(String message, Serializable obj) {
		if (!Util.ehVazio(message) && ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
			Util.showMessageAviso(ctx, message);
			message = null;
		}
		if (callback != null) {
			callback.callback(message, obj);
		}
	}

	protected void addParam(Map<String, Object> params, String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	protected String getProgressMessage() {
		return ctx.getResources().getString(R.string.carregandoDados);
	}

	private void progress() {
		if (showProgress && ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
			final Activity activity = (Activity) ctx;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (progressDialog == null && running && !activity.isFinishing()) {
						progressDialog = ProgressDialog.show(activity, null, getProgressMessage(), true, false);
					}
				}
			});
		}
	}

	public void hideProgress() {
		ProgressDialog dialog = progressDialog;
		progressDialog = null;
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
