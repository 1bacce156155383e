/*
 * Shows a fare estimate for the trip between the departure and destination addresses returned by
 * CalcEnderecoObj.getInstanceSaida and getInstanceDestino. inicializarView wires the buttons and
 * calls calcularRota, which runs BuscarRotaThread under a cancellable progress dialog. Its result
 * is posted to the UI thread, and when at least one route exists calcularValorEstimado shows the
 * average duration and sends the average distance and the city ID to EstimativaService, whose
 * answer fills the value text. Separately, onResume starts esperarMapa, which draws both pins and
 * fits the camera. onResume and onPause use the handler created in setContentView, so that method
 * must run before them.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.FooterControllerActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.gps.GPSDataObj;
import br.com.alraren.passenger.drivermachine.obj.json.EstimativaObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.obj.telas.CalcEnderecoObj;
import br.com.alraren.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.alraren.passenger.drivermachine.servico.EstimativaService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.servico.rota.BuscarRotaThread;
import br.com.alraren.passenger.drivermachine.servico.rota.RotasObj;
import br.com.alraren.passenger.drivermachine.util.CheckApp;
import br.com.alraren.passenger.drivermachine.util.EnderecoUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.Serializable;

public class EstimarTarifaActivity extends FooterControllerActivity{

	/**
	 * Lets onGlobalLayout resize the map only on the first layout pass; every later pass returns
	 * early.
	 */
	private boolean hitted = false;

	private Button btnReiniciar;
	private TextView txtValor;
	private TextView txtTempo;
	private View layEstimativa;
	private View imgNavBar;
	private Button btnBackHeader;

	private EstimativaService estimativaService;
	private Handler handler;
	private ProgressDialog dialogRotas;
	private BuscarRotaThread rotaThread;

	/**
	 * Set when the user cancels the route dialog, so a route result that arrives afterwards is
	 * ignored instead of dismissing dialogs or showing messages on a finishing screen.
	 */
	protected boolean cancelado;

	/**
	 * Read-only here, except that the departure's city ID is filled in by calcularValorEstimado
	 * when it is 0; the Saida and Destino screens copy the user's choices into the objects these
	 * getters return.
	 */
	private CalcEnderecoObj objEndrSaida;
	private CalcEnderecoObj objEndrDestino;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		CheckApp.setRunning(false);
		
		// estimativaService is only created once a route is found, so it can still be null when
		// the screen is paused.
		if (estimativaService != null) {
			estimativaService.hideProgress();
		}
		
		if (dialogRotas != null) {
			dialogRotas.dismiss();
		}

		// The map retries stop here; onResume starts them again.
		handler.removeCallbacksAndMessages(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		CheckApp.setRunning(true);
		
		// First map attempt runs at once; failures reschedule themselves from inside esperarMapa.
		esperarMapa(0);
	}
	
	@Override
	public void setContentView() {		
		setContentView(R.layout.estimativa);
		
		// Created on the UI thread, so the runnables posted from the route and estimate callbacks
		// run there and may touch views.
		handler = new Handler();
		objEndrDestino = CalcEnderecoObj.getInstanceDestino();
		objEndrSaida = CalcEnderecoObj.getInstanceSaida();
	}

	@Override
	protected void doMainButtonPressed() {
		// Copies the departure into the origin address marked as new, then returns to
		// MainPassageiroActivity, clearing the screens above it, and closes this one.
		EnderecoObj origem = EnderecoObj.getInstanceOrigem();
		origem.setInstance(objEndrSaida);
		origem.setNovo(true);
		
		Intent intent = new Intent(EstimarTarifaActivity.this, MainPassageiroActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		EstimarTarifaActivity.this.startActivity(intent);

		finish();
	}


	/**
	 * Retries every 300 ms, with no limit, for as long as preencherMapa throws and the screen is
	 * resumed. One case is the map not being ready or laid out yet.
	 */
	private void esperarMapa(long delayMillis) {
		// The runnable is posted with this activity as its token, which is what lets onPause drop
		// every pending attempt with one removeCallbacksAndMessages(this). Example: the first call
		// runs at uptime + 0; if it throws, the next runs at uptime + 300, then 600 later, and so
		// on.
		handler.postAtTime(new Runnable() {
			@Override
			public void run() {
				try {
					preencherMapa();
				} catch (Exception e) {
					esperarMapa(300);
				}
			}
		}, this, SystemClock.uptimeMillis() + delayMillis);
	}

	/**
	 * Clears the map and redraws both pins on every call, so a retry after a partial failure never
	 * stacks duplicate markers.
	 */
	private void preencherMapa() throws Exception {
		getGoogleMapController().clear();
		
		LatLng posicaoAtual = new LatLng(objEndrSaida.getLat(), objEndrSaida.getLng());
		LatLng posicaoDestino = new LatLng(objEndrDestino.getLat(), objEndrDestino.getLng());
		
		// Desenha o pinPosicaoAtual na posição atual

		MarkerOptions pinPosicaoAtual = new MarkerOptions()
		.icon(BitmapDescriptorFactory.fromResource(R.drawable.pinlocal))
		.position(posicaoAtual);
		getGoogleMapController().addMarker(pinPosicaoAtual);

		MarkerOptions pinPosicaoDestino = new MarkerOptions()
		.icon(BitmapDescriptorFactory.fromResource(R.drawable.pindestino))
		.position(posicaoDestino);
		getGoogleMapController().addMarker(pinPosicaoDestino);
		
		LatLngBounds.Builder builder = new LatLngBounds.Builder()
		.include(posicaoAtual)
		.include(posicaoDestino);

		// newLatLngBounds with padding throws when the map view has not been laid out yet; that
		// exception is what esperarMapa catches and retries on. The 5 is the padding in pixels
		// around both pins.
		getGoogleMapController().moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5));
	}

	@Override
	protected void inicializarView() {
		super.inicializarView();

		layEstimativa = findViewById(R.id.layEstimativa);
		imgNavBar = findViewById(R.id.imgNavbar);
		btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
		
		btnBackHeader.setText(R.string.voltar);
		btnBackHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_fade_out);
			}
		});
		
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.estimativa);
		
		// imgCalculadora is inherited and highlights the calculator tab while this screen is open.
		imgCalculadora.setImageResource(R.drawable.tabbarcalculadorapress);
		
		btnReiniciar = (Button) findViewById(R.id.btnReiniciar);
		btnReiniciar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// CLEAR_TOP returns to the existing EstimarTarifaSaidaActivity and removes the screens
				// above it.
				Intent intent = new Intent(EstimarTarifaActivity.this, EstimarTarifaSaidaActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				EstimarTarifaActivity.this.startActivity(intent);
				
				EstimarTarifaActivity.this.finish();
			}
		});

		txtTempo = (TextView) findViewById(R.id.txtTempo);
		txtValor = (TextView) findViewById(R.id.txtValor);

		// Reset before each new route request so a cancel from an earlier request does not
		// suppress this one.
		cancelado= false;
		
		calcularRota();
	}

	private void calcularRota() {
		// GPSDataObj is given longitude before latitude, the reverse of the LatLng order used in
		// preencherMapa.
		GPSDataObj gpsOrigem = new GPSDataObj(objEndrSaida.getLng(), objEndrSaida.getLat());
		GPSDataObj gpsDestino = new GPSDataObj(objEndrDestino.getLng(), objEndrDestino.getLat());

		rotaThread = new BuscarRotaThread(gpsOrigem, gpsDestino, this, new ICallback() {

			@Override
			public void callback(final String msgErro, final Serializable resposta) {

				// All handling of the route result is moved to the UI thread through the handler,
				// since it touches dialogs and views.
				handler.post(new Runnable() {
					@SuppressWarnings("deprecation")
					@Override
					public void run() {
						
						if (cancelado) {
							return;
						}
						
						// dialogRotas is assigned before rotaThread.start(), so it is always set
						// by the time this runnable runs.
						dialogRotas.dismiss();

						final int ERRO_INTERNET = 1;
						final int ERRO_ROTAS = 2;
						int erro = 0;
						
						// Three outcomes: null answer means an internet error, an empty route list
						// means a route error, and both show a message that finishes the screen
						// when closed; otherwise the estimate is requested.
						if (resposta != null) {
							RotasObj rotas = (RotasObj) resposta;

							if (rotas.getRotas().size() > 0) {
								calcularValorEstimado(rotas);
								
							} else {
								// Mensagem diz ERRO_ROTAS
								erro = ERRO_ROTAS;
							}
							
						} else {
							// Mensagem diz ERRO_INTERNET
							erro = ERRO_INTERNET;
						}

						if (erro == ERRO_ROTAS) {
							Util.showMessageAviso(EstimarTarifaActivity.this, R.string.rotaNaoCalculada, new ICallback() {

								@Override
								public void callback(String msgErro,
										Serializable resposta) {
									finish();
								}
							});
						}
						
						if (erro == ERRO_INTERNET) {
							Util.showMessageAviso(EstimarTarifaActivity.this, R.string.internetNOK, new ICallback() {
								
								@Override
								public void callback(String msgErro,
										Serializable resposta) {
									finish();
								}
							});
						}
					}
				});
			}
		});
		// The dialog is cancelable; cancelling it sets cancelado and closes the screen, while the
		// thread keeps running and its result is dropped.
		dialogRotas = ProgressDialog.show(this, getString(R.string.aviso), getString(R.string.calculandoRota), true, true, new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelado=true;
				
				finish();
			}
		});
		rotaThread.start();
		
	}

	protected void calcularValorEstimado(RotasObj rotas) {
		String mediaDistanciaMetros = String.valueOf(rotas.getMediaDistancias()); 
		
		// The service callback shows the value when the answer has a non-empty estimate; otherwise
		// it shows the server's msgErro, or a generic message when that is empty.
		estimativaService = new EstimativaService(EstimarTarifaActivity.this, new ICallback() {

			@Override
			public void callback(final String msgErro, final Serializable resposta) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						
						final int SUCESSO = 0;
						final int ERRO = 1;
						
						int status = ERRO;
						
						if (resposta != null) {
							EstimativaObj estimativa = (EstimativaObj) resposta;
							
							if (!Util.ehVazio(estimativa.getEstimativa_valor())) {
								status = SUCESSO;
								
								ClienteSetupObj cliente = ClienteSetupObj.carregar(getBaseContext());
								
								// The currency prefix is joined to the value with its dot turned
								// into a comma, e.g. prefix "$" and value "12.50" give "$12,50".
								txtValor.setText(cliente.getSiglaMoeda()+estimativa.getEstimativa_valor().replace(".", ","));
								// Longer values shrink the right padding by 5 px per character
								// over 5, e.g. "1234.50" has length 7, so the padding drops by 10.
								if (estimativa.getEstimativa_valor().length()>5) {
									int pad=(estimativa.getEstimativa_valor().length()-5)*5;
									txtValor.setPadding(txtValor.getPaddingLeft(), txtValor.getPaddingTop(), txtValor.getPaddingRight()-pad, txtValor.getPaddingBottom());
								}
								
							}
						}
						
						if (status == ERRO) {
							if (Util.ehVazio(msgErro)) {
								Util.showMessageAviso(EstimarTarifaActivity.this, R.string.valorNaoCalculado);
							} else {
								Util.showMessageAviso(EstimarTarifaActivity.this, msgErro);
							}
						}
					}
				});
			}
			
		});
		
		// The duration is shown before the estimate is requested, so it stays visible even if the
		// value cannot be calculated.
		txtTempo.setText(Util.formataTempo(this, String.valueOf(rotas.getMediaDuracao())));		
		
		// Resolve o ID da cidade de origem a partir de cidade e UF, se ainda não for conhecido
		
		if (objEndrSaida.getCidadeID() == 0){
			// If the lookup fails or does not return an integer, a message is shown and no
			// estimate request is sent.
			try{  
				objEndrSaida.setCidadeID(Integer.parseInt(EnderecoUtil.getCidadeIDFromTextos(this, objEndrSaida.getCidade(), objEndrSaida.getUf())));
			}catch (Exception e) {
				Util.showMessageAviso(this, R.string.valorNaoCalculado);
				return;
			}
		} 
		
		FcmConfigObj configObj = FcmConfigObj.carregar(this);
		
		EstimativaObj estimativaObj = new EstimativaObj();
		estimativaObj.setCidade_id(String.valueOf(objEndrSaida.getCidadeID()));
		estimativaObj.setDistancia_metros(mediaDistanciaMetros);
		// The FCM token from FcmConfigObj is sent as the user identifier.
		estimativaObj.setUser_id(configObj.getToken());
		
		estimativaService.enviar(estimativaObj);
	}

	@Override
	public void onGlobalLayout() {
		super.onGlobalLayout();

		if (hitted) {
			return;
		}

		// Map height is the display height minus the tab bar, restart button, estimate panel, nav
		// bar and 10 px, e.g. 1920 - 100 - 120 - 300 - 150 - 10 = 1240. It runs on a layout pass,
		// when those views already have their heights.
		int mapViewHeight = getWindowManager().getDefaultDisplay().getHeight()
				- imgTabbar.getHeight() - btnReiniciar.getHeight()
				- layEstimativa.getHeight() - imgNavBar.getHeight() - 10;

		ViewGroup.LayoutParams mapViewLayout = mapView.getView()
				.getLayoutParams();
		mapViewLayout.height = mapViewHeight;

		mapView.getView().setLayoutParams(mapViewLayout);

		hitted = true;
	}
}
