/*
 * Departure step of the fare estimate, built on LocalizacaoAtualActivity's address picker. It
 * restores a stored departure on resume. Its continue button copies the chosen address into the
 * departure object and opens EstimarTarifaDestinoActivity, and Refinar marks the address novo and
 * opens RefinarEnderecoActivity.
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

public class EstimarTarifaSaidaActivity extends LocalizacaoAtualActivity {

	/**
	 * The object returned by getInstanceSaida, read later by the destination and estimate screens
	 * as the trip's start.
	 */
	private CalcEnderecoObj objEnderecoSaida;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		objEnderecoSaida = CalcEnderecoObj.getInstanceSaida();
	}
	
	@Override
	protected void inicializarView() {
		super.inicializarView();
		
		txtHeader.setText(R.string.estimarTarifa);
		
		btnBack = (Button)findViewById(R.id.btnBackHeader);
		btnBack.setText(R.string.voltar);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the destination screen, Back here closes without saving the chosen
				// address.
				finish();
			}
		});
		
		btnContinue.setText(R.string.destino);
		btnContinue.setVisibility(View.VISIBLE);
		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copied before the destination screen starts, since its posicionarOrigem reads
				// the departure to place the pin.
				objEnderecoSaida.setInstance(objEnderecoEscolhido);
				
				Intent intent = new Intent(EstimarTarifaSaidaActivity.this, EstimarTarifaDestinoActivity.class);
				EstimarTarifaSaidaActivity.this.startActivity(intent);
			}
		});
		
		btnRefinar = (Button)findViewById(R.id.btnRefinar);
		btnRefinar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marking novo makes onResume keep the refined address instead of restoring the
				// stored departure.
				objEnderecoEscolhido.setNovo(true);
				
				Intent intent = new Intent(EstimarTarifaSaidaActivity.this, RefinarEnderecoActivity.class);
				EstimarTarifaSaidaActivity.this.startActivity(intent);
			}
		});
		
	}
	
	@Override
	public void onResume() {
		// Runs before super.onResume so a departure chosen earlier is restored. It is skipped
		// while no address has been stored, and once the user has chosen one on this screen
		// (novo: picked on the map or refined), so that choice is kept.
		if (!Util.ehVazio(objEnderecoSaida.getEndereco()) && !objEnderecoEscolhido.isNovo()) {
			objEnderecoEscolhido.setInstance(objEnderecoSaida);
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
		return getString(R.string.saida);
	}
}
