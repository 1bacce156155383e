/*
 * Fetches the client's favorite drivers from the server on every onResume and draws one row per
 * driver, showing name and plate. The service is created once with a callback and reused; each
 * resume sends a new request identified by the FCM token and the client id. The result is posted
 * to the screen's handler, which fills the list on success or shows the error text. onPause closes
 * any progress dialog the service left open.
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
import br.com.alraren.passenger.drivermachine.obj.json.ListaTaxistasFavoritosObj;
import br.com.alraren.passenger.drivermachine.obj.json.ListaTaxistasFavoritosObj.TaxistaFavoritoJson;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.servico.ListarTaxistasFavoritosService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.Util;

import java.io.Serializable;

/**
 * Lista os taxistas favoritos do cliente, buscados no servidor a cada retorno à tela.
 */
public class MeusTaxistasFavoritosActivity extends FooterControllerActivity {

	/**
	 * Created lazily on the first buscarTaxistas call and kept for the activity's life, so later
	 * resumes reuse the same service and callback.
	 */
	private ListarTaxistasFavoritosService service;
	/**
	 * Set in inicializarView, before any response can reach preencherTela.
	 */
	private LayoutInflater mInflater;

	@Override
	public void setContentView() {
		setContentView(R.layout.meus_taxistas_favoritos);
	}

	@Override
	public void inicializarView() {
		super.inicializarView();
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		// Default title; the vehicle-type checks below overwrite it for motorcycle taxi or
		// executive taxi, in that order of priority.
		txtHeader.setText(R.string.tituloMeusTaxistasFavoritos);
		// Mesmo rótulo da linha da configuração conforme o tipo de veículo.
		if (Util.isMotoTaxi(this))
			txtHeader.setText(R.string.moto_meusTaxistas);
		else if (Util.isTaxiExecutivo(this))
			txtHeader.setText(R.string.carro_meusTaxistas);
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
		buscarTaxistas();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the progress dialog so it does not remain over the next screen.
		if (service != null)
			service.hideProgress();
	}

	/**
	 * The footer's favorites button does nothing here, because this screen already shows the
	 * favorites.
	 */
	@Override
	protected void doFavoritosPressed() {
		// do nothing
	}

	@Override
	protected void doMainButtonPressed() {
		Intent it = new Intent(this, MainPassageiroActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
	}

	private void buscarTaxistas() {
		if (service == null) {
			service = new ListarTaxistasFavoritosService(this, new ICallback() {
				@Override
				public void callback(final String msgErro, final Serializable resposta) {
					// Views are touched only inside the Runnable handed to the screen's handler,
					// never directly in the service callback.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// A null response or one with isSuccess false only shows msgErro; when
							// msgErro is empty too, nothing happens and the previous rows stay.
							if (resposta != null && ((ListaTaxistasFavoritosObj) resposta).isSuccess())
								preencherTela(((ListaTaxistasFavoritosObj) resposta).getResponse());
							else if (!Util.ehVazio(msgErro))
								Util.showMessageAviso(MeusTaxistasFavoritosActivity.this, msgErro);
						}
					});
				}
			});
		}

		ListaTaxistasFavoritosObj pedido = new ListaTaxistasFavoritosObj();
		// user_id carries the FCM token; the client's own id goes in cliente_id.
		pedido.setUser_id(FcmConfigObj.carregar(this).getToken());
		pedido.setCliente_id(ClienteSetupObj.carregar(this).getClienteID());
		service.enviar(pedido);
	}

	private void preencherTela(TaxistaFavoritoJson[] taxistas) {
		ViewGroup layTaxistas = (ViewGroup) findViewById(R.id.layTaxistas);
		// Each response replaces all rows, so repeated resumes do not duplicate drivers.
		layTaxistas.removeAllViews();
		findViewById(R.id.txtMensagem).setVisibility(taxistas.length == 0 ? View.VISIBLE : View.GONE);

		for (TaxistaFavoritoJson taxista : taxistas) {
			// Inflated unattached so layTaxistas's layout params apply; the row is added
			// explicitly after filling.
			View linha = mInflater.inflate(R.layout.dado_row, layTaxistas, false);
			((TextView) linha.findViewById(R.id.txtLabel)).setText(taxista.getNome());
			((TextView) linha.findViewById(R.id.txtValor)).setText(taxista.getPlaca());
			layTaxistas.addView(linha);
		}
	}
}
