package br.com.alraren.passenger.drivermachine.servico.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.Map;

/**
 * Base dos webservices do app. Envia os parâmetros de prepareToSend para URL + url_service (GET
 * quando getProtocol, POST caso contrário) e entrega a resposta ao BaseAsyncHttpResponseHandler,
 * que chama prepareToReceive, verificarErros e o callback.
 */
public abstract class CoreCommJ {

	/** Endereço base dos webservices, lido das configurações (termina com "/") */
	public static String URL;
	/** Separa o nome do serviço do texto da mensagem de erro, ex.: "versao" + SEPARATOR_STRING + "texto" */
	public static final String SEPARATOR_STRING = "#@#";

	private static final int MAX_RETRIES = 3;

	private static AsyncHttpClient client;

	protected Context ctx;
	protected BaseCallback callback;
	protected String url_service;
	protected boolean getProtocol;
	protected boolean running;

	private boolean showProgress;
	private boolean showError = true;
	private ProgressDialog progressDialog;
	private final BaseAsyncHttpResponseHandler handler;

	public CoreCommJ(Context ctx, BaseCallback callback, String urlService, boolean getProtocol) {
		this.ctx = ctx;
		this.callback = callback;
		this.url_service = urlService;
		this.getProtocol = getProtocol;
		URL = ctx.getString(R.string.url_base);
		handler = new BaseAsyncHttpResponseHandler(this);
	}

	protected abstract Serializable prepareToReceive(String response);

	protected abstract Map<String, Object> prepareToSend();

	public abstract boolean enviar(DefaultObj objeto);

	public boolean enviar() {
		running = true;
		callService();
		return true;
	}

	/**
	 * Faz a requisição; também é chamado pelo handler para repetir uma requisição que falhou.
	 */
	void callService() {
		if (getProtocol) {
			getClient().get(URL + url_service, montarParametros(), handler);
		} else {
			getClient().post(URL + url_service, montarParametros(), handler);
		}
	}

	RequestParams montarParametros() {
		RequestParams params = new RequestParams();
		Map<String, Object> map = prepareToSend();
		if (map != null) {
			for (Map.Entry<String, Object> param : map.entrySet()) {
				params.put(param.getKey(), (String) param.getValue());
			}
		}
		return params;
	}

	static AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		return client;
	}

	/**
	 * Valores nulos não são enviados.
	 */
	protected void addParam(Map<String, Object> params, String key, Object value) {
		if (value != null) {
			params.put(key, String.valueOf(value));
		}
	}

	/**
	 * Mensagem de erro da resposta, ou null quando ela teve sucesso.
	 */
	protected String verificarErros(Serializable obj) {
		if (obj instanceof DefaultObj && !((DefaultObj) obj).isSuccess()) {
			return ((DefaultObj) obj).getMessage();
		}
		return null;
	}

	int getMaxRetries() {
		return MAX_RETRIES;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public void setShowError(boolean showError) {
		this.showError = showError;
	}

	public void setForceRetry(boolean forceRetry) {
		handler.setForceRetry(forceRetry);
	}

	/**
	 * O erro só é mostrado aqui quando há uma tela aberta; senão ele vai para o callback.
	 */
	boolean canShowErrorMessage() {
		return showError && ctx instanceof Activity && !((Activity) ctx).isFinishing();
	}

	protected String getProgressMessage() {
		return ctx.getResources().getString(R.string.carregandoDados);
	}

	void progress() {
		if (showProgress && ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
			final Activity activity = (Activity) ctx;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A resposta pode ter chegado antes desta execução.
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
