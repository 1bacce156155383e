/*
 * Handles the passenger's sign-in screen: onCreate inflates the layout and inicializarView wires
 * the views, then each tap on the enter button runs entrar. entrar checks both fields and sends a
 * LoginObj through a new LoginPassageiroService. The reply comes back through an ICallback2 and is
 * handled on the inherited handler. A successful reply stores the client and replaces this screen
 * with the main one, and onPause hides the progress of the latest request.
 */
package br.com.alraren.passenger.drivermachine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.obj.json.LoginObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.passageiro.EsqueceuSenhaActivity;
import br.com.alraren.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.alraren.passenger.drivermachine.servico.LoginPassageiroService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback2;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;
import br.com.alraren.passenger.drivermachine.util.StyleUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

import java.io.Serializable;

/**
 * Tela de login do passageiro: e-mail (ou CPF, conforme Util.getLoginCPF) e senha enviados ao
 * LoginPassageiroService. Com sucesso, grava o cliente e abre a tela principal.
 */
public class LoginActivity extends BaseFragmentActivity {

	/**
	 * edtLogin holds an e-mail or a CPF, depending on Util.getLoginCPF.
	 */
	private EditText edtLogin, edtSenha;
	/**
	 * Stays null until the first tap on enter, and each tap replaces it.
	 */
	private LoginPassageiroService loginService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before inicializarView, because every findViewById there reads this layout.
		setContentView(R.layout.login);

		inicializarView();
	}

	private void inicializarView() {
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.login_titulo);

		Button btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
		btnBackHeader.setVisibility(View.GONE);

		edtLogin = (EditText) findViewById(R.id.edtLogin);
		// Only the hint and the numeric keyboard change, and the value is still read as trimmed
		// text in entrar.
		if (Util.getLoginCPF(this)) {
			edtLogin.setHint(R.string.login_cpf);
			edtLogin.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		edtSenha = (EditText) findViewById(R.id.edtSenha);

		Button btnEntrar = (Button) findViewById(R.id.btnEntrar);
		StyleUtil.drawThemeColoredButton(this, btnEntrar);
		btnEntrar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				entrar();
			}
		});

		// Login fica na pilha: a volta de EsqueceuSenhaActivity reabre esta tela com CLEAR_TOP.
		TextView txtEsqueceuSenha = (TextView) findViewById(R.id.txtEsqueceuSenha);
		txtEsqueceuSenha.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, EsqueceuSenhaActivity.class));
				overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
			}
		});

		txtHeader.setTypeface(Util.getCustomFontNextCondensedHeavy(this));
		edtLogin.setTypeface(Util.getCustomFontMedium(this));
		edtSenha.setTypeface(Util.getCustomFontMedium(this));
		btnEntrar.setTypeface(Util.getCustomFontBold(this));
	}

	private void entrar() {
		// The login is trimmed but the password is not, so spaces typed in the password are sent.
		// A login of "  " trims to empty and is refused below.
		final String login = edtLogin.getText().toString().trim();
		final String senha = edtSenha.getText().toString();
		if (Util.ehVazio(login) || Util.ehVazio(senha)) {
			Util.showMessageAviso(this, R.string.login_obrigatorio);
			return;
		}

		// The callback captures login and senha as final copies, so later edits to the fields do
		// not change what gets stored.
		loginService = new LoginPassageiroService(this, new ICallback2() {
			@Override
			public void callback(final String msg, final Serializable response, boolean opcao) {
				// Screen work is posted through the inherited handler instead of running on the
				// thread that called back.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null response, or one whose success flag is false or absent, falls to
						// the message branch.
						if (response != null && ((LoginObj) response).isSuccess()) {
							ClienteSetupObj.carregar(LoginActivity.this).carregarFromLoginObj(LoginActivity.this, (LoginObj) response, login, senha, null);

							startActivity(new Intent(LoginActivity.this, MainPassageiroActivity.class));
							overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
							// finish removes this screen from the stack, so going back from the
							// main screen does not return to the sign-in.
							finish();
						} else if (!Util.ehVazio(msg)) {
							// Recusa do servidor ou falha de conexão: mostra o texto recebido.
							Util.showMessageAviso(LoginActivity.this, msg);
						}
					}
				});
			}
		});

		LoginObj obj = new LoginObj();
		// user_id carries the FCM token that onNewToken in TxmFirebaseMessagingService saved.
		obj.setUser_id(FcmConfigObj.carregar(this).getToken());
		obj.setLogin(login);
		obj.setSenha(senha);
		obj.setVersao(ManagerUtil.getAppVersion(this));
		loginService.enviar(obj);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check covers a pause before any tap on enter.
		if (loginService != null)
			loginService.hideProgress();
	}
}
