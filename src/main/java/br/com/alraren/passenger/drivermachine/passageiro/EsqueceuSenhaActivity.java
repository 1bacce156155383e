/*
 * Drives the forgot-password screen: the user types a login/e-mail, a non-empty check runs, and
 * EsqueciSenhaService is called with that login and the FCM token. The service answers through an
 * ICallback whose work is posted to a Handler made in onCreate, so UI updates run on that
 * Handler's thread. Success shows the server's message and finishes on dismissal. Otherwise a
 * non-empty error is shown. Back, from the header or the hardware key, returns to LoginActivity
 * with CLEAR_TOP.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.BaseFragmentActivity;
import br.com.alraren.passenger.drivermachine.LoginActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.json.EsqueciSenhaObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.servico.EsqueciSenhaService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.StyleUtil;
import br.com.alraren.passenger.drivermachine.util.Util;
import br.com.util.CustomTextWatcher;

import java.io.Serializable;

public class EsqueceuSenhaActivity extends BaseFragmentActivity {

	private EditText edtEmail;
	private Button enviar, btnBackHeader;
	private Handler handler;
    private EsqueciSenhaService serviceEsqueciSenha;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esqueceusenha);
		// Created in onCreate, so it is bound to the main thread's looper, and the service
		// callback's Runnable runs there.
		this.handler = new Handler();
	}

	@Override
	public void onResume() {
		super.onResume();
		// View binding runs on every resume, not once at creation.
		inicializarView();
	}

	private void inicializarView() {
        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.esqueceu_senha_titulo);
        txtHeader.setTextSize(15);

        btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
        btnBackHeader.setVisibility(View.VISIBLE);
        btnBackHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	goBack();
            }
        });

		this.enviar = (Button) findViewById(R.id.btnEnviarEmail);
		StyleUtil.drawThemeColoredButton(this, this.enviar);
		this.enviar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!validarEmail())
					return;

				chamarServicoRecuperacaoSenha();
			}
		});

		this.edtEmail = (EditText) findViewById(R.id.edtEmail);
        this.edtEmail.addTextChangedListener(new CustomTextWatcher(this.edtEmail, Util.getCustomFontNextHeavy(this), Util.getCustomFontMedium(this)));

		// ALTERAR FONT DA TELA
        txtHeader.setTypeface(Util.getCustomFontNextCondensedHeavy(this));
        this.edtEmail.setTypeface(Util.getCustomFontMedium(this));
        this.enviar.setTypeface(Util.getCustomFontBold(this));
    }
    
    /**
     * A new service and callback are built on each send, and the field keeps only the latest one
     * for onPause.
     */
    protected void chamarServicoRecuperacaoSenha() {
    	this.serviceEsqueciSenha = new EsqueciSenhaService(EsqueceuSenhaActivity.this, new ICallback() {
    		@Override
    		public void callback(final String msgErro, final Serializable resposta) {
    			handler.post(new Runnable() {
					@Override
					public void run() {
						// Starts as an error and is cleared only when a non-null response reports
						// success. A non-null but unsuccessful response with an empty msgErro
						// shows nothing.
						boolean hasErro = true;
						if (resposta != null) {
				            EsqueciSenhaObj esqueciObj = (EsqueciSenhaObj) resposta;
				            if (esqueciObj.isSuccess()) {
				            	hasErro = false;
				            	Util.showMessageAviso(EsqueceuSenhaActivity.this, esqueciObj.getResponse().getMensagem(), new ICallback() {
									@Override
									public void callback(String msgErro, Serializable resposta) {
										// The screen closes only after the success message is
										// dismissed.
										finish();
									}
				            	});
				            }
						}

                        if (hasErro && !Util.ehVazio(msgErro))
                            Util.showMessageAviso(EsqueceuSenhaActivity.this, msgErro);
					}
				});
    		}
    	});
    	
    	FcmConfigObj fcmConfig = FcmConfigObj.carregar(EsqueceuSenhaActivity.this);
    	EsqueciSenhaObj pedido = new EsqueciSenhaObj();
    	// The request pairs the stored FCM token, as user_id, with the login text trimmed of
    	// surrounding spaces.
    	pedido.setUser_id(fcmConfig.getToken());
    	pedido.setLogin(edtEmail.getText().toString().trim());
        this.serviceEsqueciSenha.enviar(pedido);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	// Null until the first send, so pausing before sending skips the progress call.
    	if (this.serviceEsqueciSenha != null)
    		this.serviceEsqueciSenha.hideProgress();
    }

    
	protected boolean validarEmail() {
		// Only emptiness is checked; no e-mail format is enforced.
		if (Util.ehVazio(this.edtEmail.getText().toString())) {
			Util.showMessageAviso(EsqueceuSenhaActivity.this, R.string.emailObrigatorios);
			return false;
		}

		return true;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {  // back press
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            // Returning true consumes the tracked release, so the default Back handling does not
            // also run.
            goBack();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void goBack() {
        Intent it = new Intent(this, LoginActivity.class);
        // With CLEAR_TOP, an existing LoginActivity is brought forward and the activities above it
        // are finished.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
    }
}
