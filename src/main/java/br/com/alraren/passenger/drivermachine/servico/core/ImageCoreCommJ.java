/*
 * Sends its own GET with a new response handler on each call, instead of CoreCommJ's shared one,
 * and decides by Content-Type whether prepareToReceive(Object) gets the raw bytes or UTF-8 text.
 * onStart shows the progress dialog and onFinish clears running and hides it. A failed connection
 * delivers the internetNOK text with a null object. A text response that parses to an unsuccessful
 * DefaultObj carries its message, which is shown as a dialog when a screen can display it and
 * otherwise passed to the callback.
 */
package br.com.alraren.passenger.drivermachine.servico.core;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.util.Util;

import org.apache.http.Header;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Base dos webservices que devolvem uma imagem. A resposta chega a prepareToReceive como byte[]
 * quando é uma imagem e como String nos outros casos (ex.: um JSON de erro).
 */
public abstract class ImageCoreCommJ extends CoreCommJ {

	/**
	 * The callback must be an ICallback, because entregar casts to it before calling.
	 */
	public ImageCoreCommJ(Context ctx, ICallback callback, String urlService) {
		super(ctx, callback, urlService, true);
	}

	protected abstract Serializable prepareToReceive(Object response);

	@Override
	protected Serializable prepareToReceive(String response) {
		// The cast to Object selects the abstract overload, so this call does not recurse into
		// itself.
		return prepareToReceive((Object) response);
	}

	@Override
	void callService() {
		// The handler field inherited from CoreCommJ is not used on this path.
		getClient().get(URL + url_service, montarParametros(), new RetainedAsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				progress();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				Object response = body;
				// For example, "image/png" keeps the byte array, while "application/json" or no
				// Content-Type header turns the body into a String.
				if (!isImagem(headers)) {
					response = body == null ? null : new String(body, StandardCharsets.UTF_8);
				}
				Serializable obj = prepareToReceive(response);
				String message = null;
				// Only a text response can carry an error message; image bytes always reach the
				// callback with a null message.
				if (response instanceof String && obj instanceof DefaultObj && !((DefaultObj) obj).isSuccess()) {
					message = ((DefaultObj) obj).getMessage();
				}
				entregar(message, obj);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				// The status code, body and error are ignored; the callback gets the fixed
				// connection message and a null object.
				entregar(ctx.getResources().getString(R.string.internetNOK), null);
			}

			@Override
			public void onFinish() {
				// running is cleared before the dialog is hidden, so a progress Runnable that has
				// not run yet sees running false and does not open a dialog afterward.
				running = false;
				hideProgress();
			}
		});
	}

	private boolean isImagem(Header[] headers) {
		if (headers != null) {
			for (Header header : headers) {
				// The header name is matched ignoring case, but the value prefix is
				// case-sensitive, so "Image/png" is not treated as an image.
				if ("Content-Type".equalsIgnoreCase(header.getName()) && header.getValue() != null
						&& header.getValue().startsWith("image/")) {
					return true;
				}
			}
		}
		return false;
	}

	private void entregar(String message, Serializable obj) {
		// A message shown here is set to null, so the callback does not get it a second time. When
		// no screen can show it, the callback receives the text.
		if (!Util.ehVazio(message) && canShowErrorMessage()) {
			Util.showMessageAviso(ctx, message);
			message = null;
		}
		// A null callback is allowed; the result is then dropped after any dialog.
		if (callback != null) {
			((ICallback) callback).callback(message, obj);
		}
	}
}
