package br.com.alraren.passenger.drivermachine.passageiro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.MapControllerActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.SplashActivity;
import br.com.alraren.passenger.drivermachine.TxmFirebaseMessagingService;
import br.com.alraren.passenger.drivermachine.mapa.ICallbackAddress;
import br.com.alraren.passenger.drivermachine.obj.GCM.IInstanceIdReceiver;
import br.com.alraren.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.alraren.passenger.drivermachine.servico.ObterCorridaAtivaClienteService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.StyleUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * Tela principal do passageiro: mapa, endereço de partida (EnderecoObj.getInstanceOrigem) e os
 * atalhos para configurações, histórico, favoritos, mensagens, filtros e estimativa. Ao voltar à
 * frente, busca a corrida ativa do cliente. Enquanto está em primeiro plano recebe as mensagens do
 * MessageController, e mantém o polling da solicitação ativa.
 */
public class MainPassageiroActivity extends MapControllerActivity implements IInstanceIdReceiver {

	private TextView txtEnderecoOrigem;
	/** Status da corrida guardada que a tela já conhece; uma mudança dele é mostrada. */
	private String statusExibido;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sem permissão, pede localização fina e aproximada com o código 1508, que
		// MapControllerActivity.onRequestPermissionsResult trata.
		Util.hasLocationPermission(this, true);

		mostrarTexto(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mostrarTexto(intent);
	}

	/**
	 * Texto de mudança de status que a notificação do MessageController traz.
	 */
	private void mostrarTexto(Intent intent) {
		mostrarTexto(intent.getStringExtra("texto"));
	}

	private void mostrarTexto(String texto) {
		if (!Util.ehVazio(texto)) {
			Util.showMessageAviso(this, texto);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.main_passageiro);
	}

	@Override
	protected void inicializarView() {
		super.inicializarView();

		// O cabeçalho comum traz menu e mensagens escondidos, e o voltar visível.
		((TextView) findViewById(R.id.txtHeader)).setText(R.string.app_name);
		findViewById(R.id.btnBackHeader).setVisibility(View.GONE);
		imgConfig.setVisibility(View.VISIBLE);
		layMensagem.setVisibility(View.VISIBLE);

		txtEnderecoOrigem = (TextView) findViewById(R.id.txtEnderecoOrigem);

		Button btnFiltros = (Button) findViewById(R.id.btnFiltros);
		StyleUtil.drawThemeColoredButton(this, btnFiltros);
		btnFiltros.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainPassageiroActivity.this, FiltrosActivity.class));
				overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
			}
		});

		Button btnCalculadora = (Button) findViewById(R.id.btnCalculadora);
		StyleUtil.drawThemeColoredButton(this, btnCalculadora);
		btnCalculadora.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCalculadoraPressed();
			}
		});

		findViewById(R.id.layMainPassageiro).getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		mc.addClientReceiver(this);
		statusExibido = getStatusCorrida();
		obterCorridaAtiva();
		exibirOrigem();
	}

	/**
	 * Guarda a corrida ativa do cliente que o servidor devolve (sem corrida, nada muda) e decide o
	 * polling.
	 */
	private void obterCorridaAtiva() {
		DetalhesCorridaClienteObj obj = new DetalhesCorridaClienteObj(FcmConfigObj.carregar(this).getToken(),
				ClienteSetupObj.carregar(this).getClienteID(), null);
		new ObterCorridaAtivaClienteService(this, new ICallback() {
			@Override
			public void callback(String msgErro, Serializable resposta) {
				SolicitacaoSetupObj.carregar(MainPassageiroActivity.this).updateFromDetalhesCorrida(MainPassageiroActivity.this, resposta);
				statusExibido = getStatusCorrida();
				verificarPolling();
			}
		}).enviar(obj);
	}

	private String getStatusCorrida() {
		DetalhesCorridaClienteObj.DetalhesCorridaJson corrida = SolicitacaoSetupObj.carregar(this).getSolicitacao();
		return corrida == null || corrida.getStatusSolicitacao() == null ? null : corrida.getStatusSolicitacao().getStatus();
	}

	@Override
	public void onPause() {
		super.onPause();

		mc.removeClientReceiver(this);
	}

	/**
	 * Pode chegar fora da thread principal (polling). Um novo token do FCM vai ao servidor pelo
	 * login em segundo plano; uma mudança de status da corrida guardada mostra a mensagem dele.
	 */
	@Override
	public void notificationCallback(final Object msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (msg instanceof TxmFirebaseMessagingService.FcmToken) {
					SplashActivity.loginEmSegundoPlano(MainPassageiroActivity.this, null);
					return;
				}
				String status = getStatusCorrida();
				if (statusExibido != null && status != null && !status.equals(statusExibido)) {
					mostrarTexto(SolicitacaoSetupObj.carregar(MainPassageiroActivity.this).getSolicitacao().getStatusSolicitacao().getMensagem_cliente());
				}
				statusExibido = status;
				verificarPolling();
			}
		});
	}

	private void verificarPolling() {
		if (StatusSolicitacaoEnum.isSolicitacaoAtiva(this)) {
			mc.startDetalhePolling(getApplicationContext());
		} else {
			mc.stopDetalhePolling(getApplicationContext());
		}
	}

	/**
	 * Uma partida escolhida pelo usuário (novo) não é trocada pela posição do GPS.
	 */
	@Override
	protected void refreshLocalizacao(boolean blnNovaLocalizacao) {
		final EnderecoObj origem = EnderecoObj.getInstanceOrigem();
		if (origem.isNovo() || (!blnNovaLocalizacao && !Util.ehVazio(origem.getEndereco()))) {
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				origem.carregarFromGPS(MainPassageiroActivity.this, 1, new ICallbackAddress() {
					@Override
					public void callback(EnderecoObj enderecoObj) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								exibirOrigem();
							}
						});
					}
				});
			}
		}).start();
	}

	private void exibirOrigem() {
		EnderecoObj origem = EnderecoObj.getInstanceOrigem();
		String texto = origem.getEndereco();
		if (!Util.ehVazio(texto) && !Util.ehVazio(origem.getNumero())) {
			texto += ", " + origem.getNumero();
		}
		txtEnderecoOrigem.setText(texto);

		if (hasGoogleMapController() && (origem.getLat() != 0 || origem.getLng() != 0)) {
			getGoogleMapController().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(origem.getLat(), origem.getLng())));
		}
	}

	private void abrir(Class<?> tela) {
		Intent it = new Intent(this, tela);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
		overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
	}

	@Override
	protected void doConfigPressed() {
		abrir(ConfiguracaoActivity.class);
	}

	@Override
	protected void doHistoricoPressed() {
		abrir(MinhasCorridasActivity.class);
	}

	@Override
	protected void doFavoritosPressed() {
		abrir(MeusTaxistasFavoritosActivity.class);
	}

	@Override
	protected void doConversasPressed() {
		abrir(MensagensActivity.class);
	}

	@Override
	protected void doCalculadoraPressed() {
		abrir(EstimarTarifaSaidaActivity.class);
	}
}
