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
import com.google.android.gms.maps.GoogleMap;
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

		// Um ponto que o usuário escolheu movendo o mapa não é trocado pela posição do GPS.
		if (Util.ehVazio(objEnderecoEscolhido.getEndereco()) && !hasMovedMap) {
			buscarEndereco(null);
		} else {
			exibirEndereco();
		}
	}

	/**
	 * Parado o mapa que o usuário moveu, o centro passa a ser o ponto escolhido (novo, como o
	 * refinado). Os movimentos da própria tela levam a câmera ao ponto escolhido e não mudam nada.
	 */
	@Override
	public void onMapReady(final GoogleMap googleMap) {
		super.onMapReady(googleMap);

		googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
			@Override
			public void onCameraIdle() {
				LatLng centro = googleMap.getCameraPosition().target;
				if (centro.latitude == objEnderecoEscolhido.getLat() && centro.longitude == objEnderecoEscolhido.getLng()) {
					return;
				}
				hasMovedMap = true;
				objEnderecoEscolhido.setNovo(true);
				objEnderecoEscolhido.setLat(centro.latitude);
				objEnderecoEscolhido.setLng(centro.longitude);
				buscarEndereco(centro);
			}
		});
	}

	/**
	 * Busca fora da thread principal o endereço do ponto, ou da posição atual quando é null, e o
	 * mostra no balão.
	 */
	private void buscarEndereco(final LatLng ponto) {
		txtBalloonEndereco.setText(R.string.localizacao_buscando);
		final ICallbackAddress exibir = new ICallbackAddress() {
			@Override
			public void callback(EnderecoObj enderecoObj) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						exibirEndereco();
					}
				});
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (ponto == null) {
					objEnderecoEscolhido.carregarFromGPS(LocalizacaoAtualActivity.this, 1, exibir);
				} else {
					objEnderecoEscolhido.carregarFromPosicao(LocalizacaoAtualActivity.this, ponto.latitude, ponto.longitude, 1, exibir);
				}
			}
		}).start();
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
