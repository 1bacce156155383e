/*
 * Each time it resumes, this screen asks AutorizacaoPendenteService for the client's pending ride,
 * sending the stored FCM token and the client id. It then shows either the ride number and status,
 * or the empty-list message. The service object is created once and reused, and its reply is
 * posted to the main thread through handler before any view is touched. Back, from the header or
 * from the system, reopens the main screen.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.BaseFragmentActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.json.AutorizacaoPendenteObj;
import br.com.alraren.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.servico.AutorizacaoPendenteService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.Util;

import java.io.Serializable;

/**
 * Aberta pelo push de corrida aguardando autorização: mostra a corrida pendente de
 * AutorizacaoPendenteService. O voltar leva à tela principal.
 */
public class AutorizacaoActivity extends BaseFragmentActivity {

	/**
	 * Created on the first resume and then kept, so later resumes reuse the same service and the
	 * same callback.
	 */
	private AutorizacaoPendenteService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autorizacao);
		inicializarView();
	}

	@Override
	public void onResume() {
		super.onResume();
		buscarCorridaPendente();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the service's progress indicator whenever the screen leaves the foreground, even
		// if a request is still pending.
		if (service != null)
			service.hideProgress();
	}

	private void inicializarView() {
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.tituloAutorizacao);
		txtHeader.setTypeface(Util.getCustomFontNextCondensedHeavy(this));

		Button btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
		btnBackHeader.setVisibility(View.VISIBLE);
		btnBackHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
	}

	private void buscarCorridaPendente() {
		if (service == null) {
			service = new AutorizacaoPendenteService(this, new ICallback() {
				@Override
				public void callback(final String msgErro, final Serializable resposta) {
					// The reply may arrive off the main thread, so the view changes are posted
					// through handler.
					handler.post(new Runnable() {
						@Override
						public void run() {
							DetalhesCorridaClienteObj retorno = (DetalhesCorridaClienteObj) resposta;
							// Sem corrida pendente, só a mensagem de lista vazia aparece.
							boolean temCorrida = retorno != null && retorno.isSuccess() && retorno.getResponse() != null;
							findViewById(R.id.txtMensagem).setVisibility(temCorrida ? View.GONE : View.VISIBLE);
							findViewById(R.id.layCorrida).setVisibility(temCorrida ? View.VISIBLE : View.GONE);
							// With a ride, its number and status message fill the card. Without
							// one, a non-empty error is also shown as a warning; an empty error
							// leaves only the empty-list message.
							if (temCorrida) {
								((TextView) findViewById(R.id.txtCorridaNumero)).setText(retorno.getResponse().getId());
								((TextView) findViewById(R.id.txtSituacao)).setText(retorno.getResponse().getStatusSolicitacao().getMensagem_clienteCorreta());
							}
							else if (!Util.ehVazio(msgErro))
								Util.showMessageAviso(AutorizacaoActivity.this, msgErro);
						}
					});
				}
			});
		}

		AutorizacaoPendenteObj pedido = new AutorizacaoPendenteObj();
		// The stored FCM token goes as user_id, next to the client id, to identify this device and
		// client.
		pedido.setUser_id(FcmConfigObj.carregar(this).getToken());
		pedido.setCliente_id(ClienteSetupObj.carregar(this).getClienteID());
		// Sent on every resume, so coming back to the screen refreshes the pending ride.
		service.enviar(pedido);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Aberta por uma notificação, pode não haver tela abaixo: volta à principal como a configuração.
	 */
	private void back() {
		Intent it = new Intent(this, MainPassageiroActivity.class);
		// CLEAR_TOP closes any screens above an existing main screen instead of stacking a second
		// copy of it.
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
		finish();
		// Runs after finish, so this screen fades out while the main screen comes in without a
		// slide.
		overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_fade_out);
	}
}
