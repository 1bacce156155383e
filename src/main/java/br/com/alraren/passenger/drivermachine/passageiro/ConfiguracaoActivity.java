/*
 * Builds the passenger settings screen, where each row opens another screen, logs out or changes
 * the app color. The parent class is expected to call setContentView and inicializarView;
 * inicializarView loads the client setup, binds each row's click listener, and hides rows the
 * setup or login mode does not allow. Each row except logout and color starts its target activity
 * with a fade transition. Back, from the header button or the hardware key, returns to
 * MainPassageiroActivity with CLEAR_TOP rather than only finishing this screen. Choosing a color
 * saves it and restarts this activity so the new choice is shown.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.FooterControllerActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.util.CheckApp;
import br.com.alraren.passenger.drivermachine.util.Util;

import petrov.kristiyan.colorpicker.ColorPicker;

public class ConfiguracaoActivity extends FooterControllerActivity {

    private Button btnBackHeader;
    /**
     * Each row field is kept so later checks can hide it together with the divider that follows
     * it.
     */
    private View laySobre, layMeusCartoes, layConversas, laySair, layNome, layHistorico, layFavorito, layMudarCorApp, layConfAgendamento;
    /**
     * Client setup loaded in inicializarView; it supplies the payment, scheduling, favorite-driver
     * and color checks.
     */
    private ClienteSetupObj cliObj;
    /**
     * Only looked up in trial mode, so it stays null otherwise.
     */
    private TextView txtCorEscolhida;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        // Supplies the layout to the parent class, which decides when this hook runs.
        setContentView(R.layout.configuracao);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set on resume and cleared in onPause, so the flag is true only while this screen is in
        // the foreground.
        CheckApp.setRunning(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        CheckApp.setRunning(false);
    }
    
    @Override
    protected void doConfigPressed() {
    	// do nothing	
    }
    
    @Override
    protected void doMainButtonPressed(){
    	Intent it = new Intent(ConfiguracaoActivity.this, br.com.alraren.passenger.drivermachine.passageiro.MainPassageiroActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainPassageiroActivity, this one
        // included, instead of adding another copy to the stack.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ConfiguracaoActivity.this.startActivity(it);
    }

    @Override
    public void inicializarView() {
        // The parent's setup must run first so the footer is ready before the rows are bound.
        super.inicializarView();
        this.cliObj = ClienteSetupObj.carregar(this);
        TextView txtVersao = (TextView) findViewById(R.id.txtVersao);
        txtVersao.setText(Util.getAppVersionFormated(this));
        TextView txtMeusTaxistas = (TextView) findViewById(R.id.txtLabelMeusTaxistas);
        Typeface fontMedium = Util.getCustomFontMedium(this);
        txtMeusTaxistas.setTypeface(fontMedium);

        // The label keeps its layout text unless one of these two modes applies, and moto-taxi is
        // checked first when both are true.
        if (Util.isMotoTaxi(this)) {
        	txtMeusTaxistas.setText(R.string.moto_meusTaxistas);
		}
        else if (Util.isTaxiExecutivo(this)) {
        	txtMeusTaxistas.setText(R.string.carro_meusTaxistas);
		}

        btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
        btnBackHeader.setVisibility(View.VISIBLE);
        btnBackHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });

        laySobre = findViewById(R.id.layConfSobre);
        laySobre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoActivity.this, SobrePassageiroActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });

        layMeusCartoes = findViewById(R.id.layMeusCartoes);
        layMeusCartoes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoActivity.this, MeusCartoesActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });

        layConversas = findViewById(R.id.layConversas);
        layConversas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoActivity.this, MensagensActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });

        laySair = findViewById(R.id.layConfSair);
        laySair.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                logout();
            }
        });

        layNome = findViewById(R.id.layConfNome);
        layNome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoActivity.this, DadosPessoaisActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
        
        layMudarCorApp = findViewById(R.id.layMudarCorApp);
        layMudarCorApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exibirColorPicker();
            }
        });
        
        // The color row and its current-color text appear only when Util.isTrial reports true; in
        // all other cases the row is GONE and txtCorEscolhida is never looked up.
        if(Util.isTrial(this)){
        	layMudarCorApp.setVisibility(View.VISIBLE);
        	TextView txtCorApp = (TextView)findViewById(R.id.txtCorApp);
        	txtCorEscolhida = (TextView)findViewById(R.id.txtCorEscolhida);
        	// The saved color value is passed back into getNomeCorApp to get the display name
        	// shown beside the row.
        	txtCorEscolhida.setText(cliObj.getNomeCorApp(this, cliObj.getCorApp()));
        }
        else {
        	layMudarCorApp.setVisibility(View.GONE);
        }

        // With CPF login the personal-data row and its divider are hidden, so that screen cannot
        // be reached from here.
        if (Util.getLoginCPF(ConfiguracaoActivity.this)) {
        	setVisibility(false, layNome, findViewById(R.id.divider_two));
		}

        layHistorico = findViewById(R.id.layConfHist);
        layHistorico.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoActivity.this, MinhasCorridasActivity.class);
                // An empty EXTRA_INTENT extra is set, so the target finds the key present with an
                // empty value.
                it.putExtra(Intent.EXTRA_INTENT, "");
                startActivity(it);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });

        layFavorito = findViewById(R.id.layConfFavoritos);
        layFavorito.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoActivity.this, MeusTaxistasFavoritosActivity.class);
                it.putExtra(Intent.EXTRA_INTENT, "");
                startActivity(it);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
        
        layConfAgendamento = findViewById(R.id.layConfAgendamento);
        layConfAgendamento.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoActivity.this, ListaCorridasAgendadasActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
                
        // The cards row and its divider are hidden when the setup has no payment type "A" or the
        // returned type does not report isTipo("A"). The null check must come first because the
        // second call dereferences the result.
        if (this.cliObj.getTipoPagamento("A") == null || 
        		!this.cliObj.getTipoPagamento("A").isTipo("A")) {
			setVisibility(false, layMeusCartoes, findViewById(R.id.divider_one));
		}
        
        // Loads the setup again into the field, so the scheduling and favorite-driver checks below
        // read this new object.
        this.cliObj = ClienteSetupObj.carregar(ConfiguracaoActivity.this);
        
        // Each hidden row takes its own divider with it, so no two dividers end up stacked.
        if(!this.cliObj.isPermitidoAgendarCorrida()) {
        	setVisibility(false, layConfAgendamento, findViewById(R.id.divider_five));
        }

        if(!this.cliObj.getPermiteSelecaoTaxista()) {
        	setVisibility(false, layFavorito, findViewById(R.id.divider_six));
        }
        
        
        TextView txtMeusCartoes = (TextView) findViewById(R.id.txtMeusCartoes);
        TextView txtDadosPessoais = (TextView) findViewById(R.id.txtDadosPessoais);
        TextView txtHistorico = (TextView) findViewById(R.id.txtHistorico);
        TextView txtMensagens = (TextView) findViewById(R.id.txtMensagens);
        TextView txtCorridasAgendadas = (TextView) findViewById(R.id.txtCorridasAgendadas);
        TextView txtFaleConosco = (TextView) findViewById(R.id.txtFaleConosco);
        TextView txtSair = (TextView) findViewById(R.id.txtSair);
        // All row labels get the same medium font that was loaded once above.
        txtMeusCartoes.setTypeface(fontMedium);
        txtDadosPessoais.setTypeface(fontMedium);
        txtHistorico.setTypeface(fontMedium);
        txtMensagens.setTypeface(fontMedium);
        txtCorridasAgendadas.setTypeface(fontMedium);
        txtFaleConosco.setTypeface(fontMedium);
        txtSair.setTypeface(fontMedium);
    }
    
    private void exibirColorPicker(){
    	
        // Builds a palette of 35 theme primaries. The position passed back to the listener is the
        // index in this list.
        ColorPicker picker = new ColorPicker(this);
        picker.setRoundColorButton(true);
        // Resources.getColor(int) is the older single-argument form and takes the color from the
        // current theme-independent resources.
        picker.setColors(
        		getResources().getColor(R.color.piscina_theme_color_primary),
        		getResources().getColor(R.color.acqua_theme_color_primary),
        		getResources().getColor(R.color.cobalto_theme_color_primary),
        		getResources().getColor(R.color.ardosia_theme_color_primary),
    			getResources().getColor(R.color.petroleo_theme_color_primary),
        		getResources().getColor(R.color.azul_theme_color_primary),
        		getResources().getColor(R.color.executivo_theme_color_primary),
        		getResources().getColor(R.color.turquesa_theme_color_primary),
        		getResources().getColor(R.color.esmeralda_theme_color_primary),
        		getResources().getColor(R.color.lima_theme_color_primary),
        		getResources().getColor(R.color.natureza_theme_color_primary),
        		getResources().getColor(R.color.verde_theme_color_primary),
        		getResources().getColor(R.color.amazonia_theme_color_primary),
        		getResources().getColor(R.color.nobre_theme_color_primary),
        		getResources().getColor(R.color.amarelo_theme_color_primary),
        		getResources().getColor(R.color.caramelo_theme_color_primary),
        		getResources().getColor(R.color.ouro_theme_color_primary),
        		getResources().getColor(R.color.laranja_theme_color_primary),
        		getResources().getColor(R.color.lirio_theme_color_primary),
        		getResources().getColor(R.color.outono_theme_color_primary),
        		getResources().getColor(R.color.coral_theme_color_primary),
        		getResources().getColor(R.color.salmao_theme_color_primary),
        		getResources().getColor(R.color.rosa_theme_color_primary),
        		getResources().getColor(R.color.lilas_theme_color_primary),
        		getResources().getColor(R.color.violeta_theme_color_primary),
        		getResources().getColor(R.color.roxo_theme_color_primary),
        		getResources().getColor(R.color.magenta_theme_color_primary),
        		getResources().getColor(R.color.carmesim_theme_color_primary),
        		getResources().getColor(R.color.escarlate_theme_color_primary),
        		getResources().getColor(R.color.vermelho_theme_color_primary),
        		getResources().getColor(R.color.carmim_theme_color_primary),
        		getResources().getColor(R.color.grena_theme_color_primary),
        		getResources().getColor(R.color.chumbo_theme_color_primary),
        		getResources().getColor(R.color.grafite_theme_color_primary),
        		getResources().getColor(R.color.preto_theme_color_primary)
        		);
        picker.setTitle("Escolha a cor desejada");
        picker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
		    @Override
		    public void onChooseColor(int position, int color) {
		        // A negative position returns without saving, so the stored color is not changed.
		        if (position<0) return;
		        // A fresh setup object is loaded here instead of using the cliObj field.
		        ClienteSetupObj cliObjs = ClienteSetupObj.carregar(ConfiguracaoActivity.this);
		        // Integer.toHexString drops leading zeros, so an opaque color such as 0xFF3366CC
		        // becomes "ff3366cc" (8 chars) and is cut to "3366cc". A color whose alpha byte is
		        // zero gives a shorter string and is saved unchanged.
		        String colorPicked = Integer.toHexString(color);
		        if(colorPicked.length() == 8){
		        	colorPicked = colorPicked.substring(2, 8);
		        }
		        cliObjs.setCorAppEscolhida(ConfiguracaoActivity.this, colorPicked);
		        // The activity finishes and then starts again with its own intent, with both
		        // transitions set to 0, so the screen is rebuilt with no visible animation and
		        // shows the new color.
		        finish();
			    overridePendingTransition(0, 0);
			    startActivity(getIntent());
				overridePendingTransition(0, 0);
		    }
		    @Override
		    public void onCancel(){
		    }
		});
        picker.show();
        
    }
       
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracking starts only on the first down event, so key repeats from holding Back do not
        // restart it. Returning true consumes the down event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {  // back press
        // back() runs only for a tracked, non-canceled Back release, so a release without a
        // matching first down is ignored here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            back();
        }

        return super.onKeyUp(keyCode, event);
    }

    private void back() {
        // Same navigation as the footer main button, but with a no-slide/fade-out transition.
        Intent it = new Intent(this, MainPassageiroActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_fade_out);
    }

    /**
     * Define a visibilidade do componentes que recebem como parâmetro.
     * Para isto e necessário informar o valor como FALSE para que o
     * componente seja visbilidade como GONE.
     * @param visibility - valor que define a visibilidade
     * @param gone - componentes no qual a visibilidade será FALSE quando o valor de visibility for FALSE
     */
    private void setVisibility(boolean visibility, View... gone) {
        // true maps to VISIBLE and false to GONE for every view passed. For example,
        // setVisibility(false, row, divider) hides both. An empty argument list changes nothing.
        int visibilidade = visibility ? View.VISIBLE : View.GONE;
        for (View view : gone)
            view.setVisibility(visibilidade);
    }

}
