/*
 * Destination step of the fare estimate, built on LocalizacaoAtualActivity's address picker. It
 * shows the departure pin and restores a previously stored destination on resume. Estimar copies
 * the chosen address into the destination object and opens EstimarTarifaActivity. Back also saves
 * the choice before finishing, and Refinar marks the address novo and opens
 * RefinarEnderecoActivity.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.telas.CalcEnderecoObj;
import br.com.alraren.passenger.drivermachine.util.CheckApp;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class EstimarTarifaDestinoActivity extends LocalizacaoAtualActivity {

	/**
	 * The object returned by getInstanceDestino, which EstimarTarifaActivity reads as the trip's
	 * end point.
	 */
	private CalcEnderecoObj objEnderecoDestino;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		objEnderecoDestino = CalcEnderecoObj.getInstanceDestino();
	}
	
	@Override
	protected void inicializarView() {
		super.inicializarView();
		
		// Reads the departure that EstimarTarifaSaidaActivity copied in before opening this
		// screen.
		posicionarOrigem();
		
		txtHeader.setText(R.string.estimarTarifa);
		
		btnBack = (Button)findViewById(R.id.btnBackHeader);
		btnBack.setText(R.string.saida);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving even on Back means reopening the destination step restores this address
				// through onResume.
				objEnderecoDestino.setInstance(objEnderecoEscolhido);
				
				finish();
			}
		});
		
		btnContinue.setText(R.string.estimar);
		btnContinue.setVisibility(View.VISIBLE);
		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copied before the estimate screen starts, since EstimarTarifaActivity reads the
				// destination in its setContentView.
				objEnderecoDestino.setInstance(objEnderecoEscolhido);
				
				Intent intent = new Intent(EstimarTarifaDestinoActivity.this, EstimarTarifaActivity.class);
				EstimarTarifaDestinoActivity.this.startActivity(intent);
			}
		});
		btnRefinar = (Button)findViewById(R.id.btnRefinar);
		btnRefinar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marking novo makes onResume skip restoring the stored destination on return from
				// RefinarEnderecoActivity, so the refined address is kept.
				objEnderecoEscolhido.setNovo(true);
				
				Intent intent = new Intent(EstimarTarifaDestinoActivity.this, RefinarEnderecoActivity.class);
				EstimarTarifaDestinoActivity.this.startActivity(intent);
			}
		});
	}
		
	@Override
	public void onResume() {
		// Runs before super.onResume so the superclass sees the restored destination. It is
		// skipped while no destination address has been stored, and once the user has chosen one
		// on this screen (novo: picked on the map or refined), so that choice is kept.
		if (!Util.ehVazio(objEnderecoDestino.getEndereco()) && !objEnderecoEscolhido.isNovo()) {
			objEnderecoEscolhido.setInstance(objEnderecoDestino);
		}
		
		super.onResume();
		
		CheckApp.setRunning(true);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		CheckApp.setRunning(false);
	}
	
	@Override
	protected String getBalloonTitle() {
		return getString(R.string.destino);
	}
	
	private void posicionarOrigem() {
		
		CalcEnderecoObj objEnderecoOrigem = CalcEnderecoObj.getInstanceSaida();
		
		LatLng posicaoOrigem = new LatLng(objEnderecoOrigem.getLat(), objEnderecoOrigem.getLng());
		
		MarkerOptions pinOrigem = new MarkerOptions()
		.icon(BitmapDescriptorFactory.fromResource(R.drawable.pinlocal))
		.position(posicaoOrigem);
		getGoogleMapController().addMarker(pinOrigem);
		
	}
}
