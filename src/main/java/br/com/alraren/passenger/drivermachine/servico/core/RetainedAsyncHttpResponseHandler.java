package br.com.alraren.passenger.drivermachine.servico.core;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * android-async-http 1.4.4 (whose callbacks the app overrides) hands each reply to a Handler that
 * holds the response handler only weakly. When nothing else holds it, a garbage collection before the
 * message is handled loses the reply. Here each message holds the response handler until it is
 * handled.
 */
public class RetainedAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

	@Override
	protected Message obtainMessage(int what, Object obj) {
		final Message msg = super.obtainMessage(what, obj);
		Message retido = Message.obtain(msg.getTarget(), new Runnable() {
			@Override
			public void run() {
				handleMessage(msg);
			}
		});
		retido.what = what;
		retido.obj = obj;
		return retido;
	}
}
