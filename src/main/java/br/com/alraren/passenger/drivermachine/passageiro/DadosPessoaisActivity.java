/*
 * Read-only screen that sets the header and then fills the name, e-mail and phone fields once, in
 * onCreate, from ClienteSetupObj. Values that change later show only when the screen is created
 * again.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.BaseFragmentActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.util.Util;

/**
 * Mostra os dados pessoais do cliente logado: nome, e-mail e telefone.
 */
public class DadosPessoaisActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dados_pessoais);
		inicializarView();
	}

	private void inicializarView() {
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.tituloDadosPessoais);
		txtHeader.setTypeface(Util.getCustomFontNextCondensedHeavy(this));

		Button btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
		btnBackHeader.setVisibility(View.VISIBLE);
		btnBackHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The header back button only closes this screen, fading both ways, and returns to
				// whatever opened it.
				finish();
				overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
			}
		});

		// Read once here; the texts are not refreshed on resume.
		ClienteSetupObj cliente = ClienteSetupObj.carregar(this);
		((TextView) findViewById(R.id.txtNome)).setText(cliente.getNome());
		((TextView) findViewById(R.id.txtEmail)).setText(cliente.getEmail());
		((TextView) findViewById(R.id.txtTelefone)).setText(cliente.getTelefone());
	}
}
