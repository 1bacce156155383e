/*
 * Edits the EnderecoObj held in LocalizacaoAtualActivity.enderecoEmRefino in place. onCreate takes
 * that reference before inicializarView, which fills four fields from it. Saving writes the
 * trimmed text back into the same object, so the opening screen sees the change without a result
 * Intent. Going back without saving leaves the object untouched, because nothing is written until
 * salvar.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.BaseFragmentActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.alraren.passenger.drivermachine.util.StyleUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

/**
 * Edita rua, número, cidade e UF do endereço escolhido na tela de localização que a abriu
 * (LocalizacaoAtualActivity.enderecoEmRefino); essa tela mostra o resultado ao voltar.
 */
public class RefinarEnderecoActivity extends BaseFragmentActivity {

	/**
	 * The same object as enderecoEmRefino, not a copy; setters here change what the opener holds.
	 */
	private EnderecoObj endereco;
	private EditText edtRua, edtNumero, edtCidade, edtUf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refinar_endereco);

		// The opener must set enderecoEmRefino before starting this screen, since inicializarView
		// reads from it right away.
		endereco = LocalizacaoAtualActivity.enderecoEmRefino;
		inicializarView();
	}

	private void inicializarView() {
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.refinar_titulo);

		Button btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
		btnBackHeader.setText(R.string.voltar);
		btnBackHeader.setVisibility(View.VISIBLE);
		btnBackHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				voltar();
			}
		});

		edtRua = (EditText) findViewById(R.id.edtRua);
		edtNumero = (EditText) findViewById(R.id.edtNumero);
		edtCidade = (EditText) findViewById(R.id.edtCidade);
		edtUf = (EditText) findViewById(R.id.edtUf);
		// Fields start with the current values, so saving without edits writes the same text back,
		// trimmed.
		edtRua.setText(endereco.getEndereco());
		edtNumero.setText(endereco.getNumero());
		edtCidade.setText(endereco.getCidade());
		edtUf.setText(endereco.getUf());

		Button btnSalvar = (Button) findViewById(R.id.btnSalvarEndereco);
		StyleUtil.drawThemeColoredButton(this, btnSalvar);
		btnSalvar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				salvar();
			}
		});

		txtHeader.setTypeface(Util.getCustomFontNextCondensedHeavy(this));
		btnSalvar.setTypeface(Util.getCustomFontBold(this));
	}

	private void salvar() {
		// Every field is trimmed, so "  Rua A " is stored as "Rua A".
		endereco.setEndereco(edtRua.getText().toString().trim());
		endereco.setNumero(edtNumero.getText().toString().trim());
		endereco.setCidade(edtCidade.getText().toString().trim());
		endereco.setUf(edtUf.getText().toString().trim());
		// The city id is reset to 0 on every save, even when the city text is unchanged, so an old
		// id is not kept next to an edited city name.
		endereco.setCidadeID(0);

		voltar();
	}

	private void voltar() {
		finish();
		// Closes with a no-slide and fade-out pair, unlike the fade-in and fade-out used by the
		// other screens.
		overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_fade_out);
	}
}
