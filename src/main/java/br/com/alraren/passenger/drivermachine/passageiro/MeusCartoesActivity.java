/*
 * Shows the cards saved locally for the client, one label and value row per card, and makes no
 * network call. The header and back button are set once in onCreate. The rows are rebuilt from
 * ClienteCartoesObj on every onResume, so changes saved by other screens appear on return.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.BaseFragmentActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteCartoesObj;
import br.com.alraren.passenger.drivermachine.util.Util;

/**
 * Lista os cartões do cliente guardados em ClienteCartoesObj, marcando o principal.
 */
public class MeusCartoesActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meus_cartoes);
		inicializarView();
	}

	@Override
	public void onResume() {
		super.onResume();
		preencherTela();
	}

	private void inicializarView() {
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.tituloMeusCartoes);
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

	private void preencherTela() {
		ClienteCartoesObj.CartaoObj[] cartoes = ClienteCartoesObj.carregar(this).getCartoes();
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup layCartoes = (ViewGroup) findViewById(R.id.layCartoes);
		// Clears the old rows first; otherwise each resume would append a duplicate set of cards.
		layCartoes.removeAllViews();
		// The message is shown only when the stored array has zero cards.
		findViewById(R.id.txtMensagem).setVisibility(cartoes.length == 0 ? View.VISIBLE : View.GONE);

		for (ClienteCartoesObj.CartaoObj cartao : cartoes) {
			// Inflating with layCartoes as parent but without attaching lets the row take that
			// container's layout params; the row is added explicitly below.
			View linha = mInflater.inflate(R.layout.dado_row, layCartoes, false);
			((TextView) linha.findViewById(R.id.txtLabel)).setText(cartao.getBandeira());
			String numero = cartao.getNumero_cartao();
			// Boolean.TRUE.equals treats a null principal flag as not principal. A principal
			// card's number gets " - " and the cartaoPrincipal text appended.
			if (Boolean.TRUE.equals(cartao.getPrincipal()))
				numero += " - " + getString(R.string.cartaoPrincipal);
			((TextView) linha.findViewById(R.id.txtValor)).setText(numero);
			layCartoes.addView(linha);
		}
	}
}
