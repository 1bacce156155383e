/*
 * Lists the request filters from the client setup as checkable rows through FiltrosAdapter. Saving
 * writes each row's check state into FiltrosSolicitacaoSetupObj under that filter's identifier,
 * then closes. Back, whether from the header button or the hardware key, closes with a fade-out
 * and writes nothing, so unsaved changes are dropped.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.BaseFragmentActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FiltrosSolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.passageiro.adapter.FiltrosAdapter;
import br.com.alraren.passenger.drivermachine.util.StyleUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

public class FiltrosActivity extends BaseFragmentActivity {

	private ClienteSetupObj clienteObj;
	private FiltrosAdapter adapter;
	private FiltrosSolicitacaoSetupObj filtrosSetup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filtros_dialog);
		
		inicializarView();
	}
	
	private void inicializarView() {
		clienteObj = ClienteSetupObj.carregar(this);
		// The stored filter settings are loaded against the same filter list that feeds the
		// adapter below.
		filtrosSetup = FiltrosSolicitacaoSetupObj.carregar(this, clienteObj.getFiltros_solicitacao());
		
		ListView listFiltros = (ListView)findViewById(R.id.listFiltros);
		TextView txtHeader = (TextView)findViewById(R.id.txtHeader);
		txtHeader.setText(getResources().getString(R.string.filtroLabel));
		
		Button btnBackHeader = (Button)findViewById(R.id.btnBackHeader);
		btnBackHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		
		Button btnSalvarFiltros = (Button)findViewById(R.id.btnSalvarFiltros);
		StyleUtil.drawThemeColoredButton(this, btnSalvarFiltros);		
		
		btnSalvarFiltros.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// checkArray is indexed like getFiltros_solicitacao, which also built the adapter,
				// so entry i belongs to filter i. Example: filters [A, B] with checks [true,
				// false] store A = true and B = false.
				Boolean[] checkArray = adapter.getCheckArray();
				
				BandeiraConfiguracaoObj.FiltroSolicitacao[] listaFiltros = clienteObj.getFiltros_solicitacao();
				
				for (int i=0;  i<listaFiltros.length; i++) {
					String identifier = listaFiltros[i].getStringIdentifier();
					filtrosSetup.setValue(identifier, checkArray[i]);
				}
				
				back();
			}
		});

		BandeiraConfiguracaoObj.FiltroSolicitacao[] filtros = clienteObj.getFiltros_solicitacao();
		adapter = new FiltrosAdapter(this, filtros);
		listFiltros.setAdapter(adapter);

        btnSalvarFiltros.setTypeface(Util.getCustomFontBold(FiltrosActivity.this));
        TextView emptyView = (TextView)findViewById(R.id.empty_view);
        emptyView.setTypeface(Util.getCustomFontNextHeavy(FiltrosActivity.this));

        // With no filters the list and save button are hidden and the empty view is shown, so
        // saving cannot run on an empty list.
        if (adapter.getCount() == 0){
            emptyView.setVisibility(View.VISIBLE);
            listFiltros.setVisibility(View.GONE);
            btnSalvarFiltros.setVisibility(View.GONE);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of Back is tracked and consumed; the screen closes on the
		// matching key-up, not here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Closes only for a tracked press that was not cancelled, so a Back press that did not
		// start on this screen does not close it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            back();
            return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Closes with a fade-out; only the save button writes filter states, so leaving this way
	 * discards changes.
	 */
	public void back(){
		finish();
		overridePendingTransition(R.anim.anim_no_slide,R.anim.anim_fade_out);
	}
}
