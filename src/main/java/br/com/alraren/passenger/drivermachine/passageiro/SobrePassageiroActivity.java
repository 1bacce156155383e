/*
 * Fills a static about screen once in onCreate, setting the header, a back button that closes with
 * a fade, the app name resource and the version text from Util.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.BaseFragmentActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.util.Util;

/**
 * Tela "Sobre": mostra o nome e a versão do aplicativo.
 */
public class SobrePassageiroActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sobre_passageiro);
		inicializarView();
	}

	private void inicializarView() {
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.tituloSobre);
		txtHeader.setTypeface(Util.getCustomFontNextCondensedHeavy(this));

		Button btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
		btnBackHeader.setVisibility(View.VISIBLE);
		btnBackHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
			}
		});

		TextView txtNomeApp = (TextView) findViewById(R.id.txtNomeApp);
		txtNomeApp.setText(R.string.app_name);
		TextView txtVersaoApp = (TextView) findViewById(R.id.txtVersaoApp);
		// Set only in onCreate; nothing refreshes it on resume.
		txtVersaoApp.setText(Util.getAppVersionFormated(this));
	}
}
