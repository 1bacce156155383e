/*
 * Fetches the passenger's finished rides from the server on every onResume and draws one row per
 * ride with date, origin, destination and value. The service is built once with its callback and
 * reused; each resume sends a request with the FCM token and the client id. The response is posted
 * to the screen's handler, which rebuilds the rows on success or shows the error text. onPause
 * closes the service's progress dialog.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.FooterControllerActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.json.HistoricoCorridasFinalizadasObj;
import br.com.alraren.passenger.drivermachine.obj.json.HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.servico.HistoricoCorridasFinalizadasService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.Util;

import java.io.Serializable;

/**
 * Histórico do passageiro: lista as corridas finalizadas, buscadas no servidor a cada retorno à tela.
 */
public class MinhasCorridasActivity extends FooterControllerActivity {

	/**
	 * Created on the first buscarCorridas call and reused afterward, so each resume sends a new
	 * request through the same callback.
	 */
	private HistoricoCorridasFinalizadasService service;
	/**
	 * Set in inicializarView and used for every ride row.
	 */
	private LayoutInflater mInflater;

	@Override
	public void setContentView() {
		setContentView(R.layout.minhas_corridas);
	}

	@Override
	public void inicializarView() {
		super.inicializarView();
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.tituloMinhasCorridas);
		txtHeader.setTypeface(Util.getCustomFontNextCondensedHeavy(this));

		Button btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
		btnBackHeader.setVisibility(View.VISIBLE);
		btnBackHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		buscarCorridas();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses any progress dialog still open so it does not stay over the next screen.
		if (service != null)
			service.hideProgress();
	}

	/**
	 * The footer's history button does nothing here, because this screen already is the history.
	 */
	@Override
	protected void doHistoricoPressed() {
		// do nothing
	}

	@Override
	protected void doMainButtonPressed() {
		Intent it = new Intent(this, MainPassageiroActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
	}

	private void buscarCorridas() {
		if (service == null) {
			service = new HistoricoCorridasFinalizadasService(this, new ICallback() {
				@Override
				public void callback(final String msgErro, final Serializable resposta) {
					// The result is applied inside the handler's Runnable; views are not touched
					// directly in the service callback.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// When the response is null or not successful, only a non-empty
							// msgErro is shown, and the rows from the last successful fill remain.
							if (resposta != null && ((HistoricoCorridasFinalizadasObj) resposta).isSuccess())
								preencherTela(((HistoricoCorridasFinalizadasObj) resposta).getResponse());
							else if (!Util.ehVazio(msgErro))
								Util.showMessageAviso(MinhasCorridasActivity.this, msgErro);
						}
					});
				}
			});
		}

		// A new request object per call; user_id is the FCM token and cliente_id is the stored
		// client id.
		HistoricoCorridasFinalizadasObj pedido = new HistoricoCorridasFinalizadasObj();
		pedido.setUser_id(FcmConfigObj.carregar(this).getToken());
		pedido.setCliente_id(ClienteSetupObj.carregar(this).getClienteID());
		service.enviar(pedido);
	}

	private void preencherTela(CorridaFinalizadaJson[] corridas) {
		ViewGroup layCorridas = (ViewGroup) findViewById(R.id.layCorridas);
		// Old rows are removed first, so each response fully replaces the list.
		layCorridas.removeAllViews();
		findViewById(R.id.txtMensagem).setVisibility(corridas.length == 0 ? View.VISIBLE : View.GONE);

		// Read once per fill and put in front of every value without a space.
		String siglaMoeda = ClienteSetupObj.carregar(this).getSiglaMoeda();
		for (CorridaFinalizadaJson corrida : corridas) {
			// Each row is inflated unattached so layCorridas's layout params apply, then added at
			// the end of the loop.
			View linha = mInflater.inflate(R.layout.corrida_finalizada_row, layCorridas, false);
			((TextView) linha.findViewById(R.id.txtData)).setText(Util.getDataFormatada(corrida.getData() + " " + corrida.getHora()));
			((TextView) linha.findViewById(R.id.txtPartida)).setText(corrida.getEndereco_partida());
			((TextView) linha.findViewById(R.id.txtDestino)).setText(corrida.getEndereco_destino());
			// Rows with an empty value keep the layout's own txtValor text. Otherwise dots become
			// commas, so sigla R$ and value 25.50 give R$25,50.
			if (!Util.ehVazio(corrida.getValor()))
				((TextView) linha.findViewById(R.id.txtValor)).setText(siglaMoeda + corrida.getValor().replace(".", ","));
			layCorridas.addView(linha);
		}
	}
}
