package br.com.alraren.passenger.drivermachine.passageiro;

import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.MapControllerActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.mapa.ICallbackAddress;
import br.com.alraren.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.alraren.passenger.drivermachine.util.StyleUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * Base dos passos da estimativa: mapa com pino central e balão (título de getBalloonTitle e o
 * endereço escolhido), botões de continuar e de refinar. Sem endereço escolhido, mostra o da
 * localização atual.
 */
public abstract class LocalizacaoAtualActivity extends MapControllerActivity {

	/**
	 * Endereço da tela de localização em primeiro plano; é o que RefinarEnderecoActivity edita.
	 */
	static EnderecoObj enderecoEmRefino;

	protected TextView txtHeader;
	protected Button btnContinue, btnBack, btnRefinar;
	protected EnderecoObj objEnderecoEscolhido = new EnderecoObj();

	private TextView txtBalloonTitulo, txtBalloonEndereco;

	@Override
	protected void setContentView() {
		setContentView(R.layout.localizacao_atual);
	}

	@Override
	protected void inicializarView() {
		super.inicializarView();

		txtHeader = (TextView) findViewById(R.id.txtHeader);
		btnContinue = (Button) findViewById(R.id.btnContinue);
		StyleUtil.drawThemeColoredButton(this, btnContinue);
		txtBalloonTitulo = (TextView) findViewById(R.id.txtBalloonTitulo);
		txtBalloonEndereco = (TextView) findViewById(R.id.txtBalloonEndereco);

		// O mapa é pedido aqui, e não só no onResume, porque as subclasses já o usam ao fim deste
		// método.
		SupportMapFragment mapa = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mapa.getMapAsync(this);
	}

	/**
	 * As subclasses preenchem objEnderecoEscolhido antes de chamar este método.
	 */
	@Override
	public void onResume() {
		super.onResume();

		enderecoEmRefino = objEnderecoEscolhido;
		txtBalloonTitulo.setText(getBalloonTitle());

		if (Util.ehVazio(objEnderecoEscolhido.getEndereco())) {
			txtBalloonEndereco.setText(R.string.localizacao_buscando);
			new Thread(new Runnable() {
				@Override
				public void run() {
					objEnderecoEscolhido.carregarFromGPS(LocalizacaoAtualActivity.this, 1, new ICallbackAddress() {
						@Override
						public void callback(EnderecoObj enderecoObj) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									exibirEndereco();
								}
							});
						}
					});
				}
			}).start();
		} else {
			exibirEndereco();
		}
	}

	private void exibirEndereco() {
		String texto = objEnderecoEscolhido.getEndereco();
		if (!Util.ehVazio(texto) && !Util.ehVazio(objEnderecoEscolhido.getNumero())) {
			texto += ", " + objEnderecoEscolhido.getNumero();
		}
		txtBalloonEndereco.setText(texto);

		if (hasGoogleMapController() && (objEnderecoEscolhido.getLat() != 0 || objEnderecoEscolhido.getLng() != 0)) {
			getGoogleMapController().moveCamera(CameraUpdateFactory.newLatLng(
					new LatLng(objEnderecoEscolhido.getLat(), objEnderecoEscolhido.getLng())));
		}
	}

	protected String getBalloonTitle() {
		return "";
	}
}
