/*
 * Keeps one Boolean per request filter, loaded from FiltrosSolicitacaoSetupObj in the constructor,
 * and updates it as the user toggles the rows. A null filter array is treated as empty, giving
 * zero rows. Callers read the current choices through getCheckArray, whose indexes match the array
 * passed in.
 */
package br.com.alraren.passenger.drivermachine.passageiro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FiltrosSolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.util.Util;

/**
 * Uma linha marcável por filtro da solicitação, marcada como FiltrosSolicitacaoSetupObj a
 * gravou. getCheckArray segue a ordem do array recebido.
 */
public class FiltrosAdapter extends BaseAdapter {

	private Context ctx;
	private BandeiraConfiguracaoObj.FiltroSolicitacao[] filtros;
	/**
	 * Index i holds the state of filtros[i]. The row listeners write into it directly.
	 */
	private Boolean[] checkArray;

	public FiltrosAdapter(Context ctx, BandeiraConfiguracaoObj.FiltroSolicitacao[] filtros) {
		this.ctx = ctx;
		// Replaces null with an empty array, so getCount returns 0 and the loop below does
		// nothing.
		this.filtros = filtros == null ? new BandeiraConfiguracaoObj.FiltroSolicitacao[0] : filtros;

		FiltrosSolicitacaoSetupObj filtrosSetup = FiltrosSolicitacaoSetupObj.carregar(ctx, this.filtros);
		checkArray = new Boolean[this.filtros.length];
		for (int i = 0; i < this.filtros.length; i++) {
			// Each initial state is looked up by the filter's string identifier, not by its
			// position.
			checkArray[i] = filtrosSetup.getValue(this.filtros[i].getStringIdentifier());
		}
	}

	/**
	 * Returns the adapter's own array, not a copy, so its values change as rows are toggled.
	 */
	public Boolean[] getCheckArray() {
		return checkArray;
	}

	@Override
	public int getCount() {
		return filtros.length;
	}

	@Override
	public Object getItem(int position) {
		return filtros[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because the filter array is fixed for the adapter's
		// life.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; only rows without one are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.filtros_row, parent, false);
		}

		CheckBox chkFiltro = (CheckBox) convertView.findViewById(R.id.chkFiltro);
		// O listener sai antes do setChecked, para a linha reaproveitada não marcar a posição antiga.
		chkFiltro.setOnCheckedChangeListener(null);
		chkFiltro.setText(filtros[position].getNomeCorreto());
		chkFiltro.setTypeface(Util.getCustomFontMedium(ctx));
		chkFiltro.setChecked(checkArray[position]);
		chkFiltro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The position is captured for this binding. Because getView replaces the listener
				// on every call, a recycled checkbox always writes to the position it currently
				// shows.
				checkArray[position] = isChecked;
			}
		});

		return convertView;
	}
}
