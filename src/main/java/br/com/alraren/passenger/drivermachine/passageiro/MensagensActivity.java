/*
 * Builds the passenger's conversation list from the stored request rather than from a server,
 * giving either one row or none, and redraws it on each resume and on each chat push received
 * while the screen is in front. onResume registers with MessageController before the first fill
 * and onPause unregisters, so push callbacks only arrive between the two. Matching pushes are
 * posted to the screen's handler, and the redraw runs there.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.FooterControllerActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.GCM.GCMConstants;
import br.com.alraren.passenger.drivermachine.obj.GCM.IMessageReceiver;
import br.com.alraren.passenger.drivermachine.obj.GCM.MessageController;
import br.com.alraren.passenger.drivermachine.obj.GCM.PushPayloadObj;
import br.com.alraren.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.passenger.drivermachine.obj.json.Conversa;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.util.Util;

/**
 * Conversas do passageiro. Nenhum serviço lista conversas: a tela mostra a da corrida aceita,
 * com o número de mensagens não lidas que o push de chat ("211") guarda na solicitação. Enquanto
 * está em primeiro plano, recebe os pushes e se atualiza, e a notificação na barra não é exibida.
 */
public class MensagensActivity extends FooterControllerActivity implements IMessageReceiver {

	/**
	 * Its empty view is txtMensagem, set in inicializarView. preencherTela replaces its adapter on
	 * every call.
	 */
	private ListView listConversas;

	@Override
	public void setContentView() {
		setContentView(R.layout.mensagens);
	}

	@Override
	public void inicializarView() {
		super.inicializarView();

		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.tituloMensagens);
		txtHeader.setTypeface(Util.getCustomFontNextCondensedHeavy(this));

		Button btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
		btnBackHeader.setVisibility(View.VISIBLE);
		btnBackHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
			}
		});

		listConversas = (ListView) findViewById(R.id.listConversas);
		// When preencherTela passes an empty array, the list hides itself and txtMensagem shows
		// instead.
		listConversas.setEmptyView(findViewById(R.id.txtMensagem));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering before the fill means a push that arrives while the list is being built
		// still triggers a later redraw.
		MessageController.getInstance(this).addClientReceiver(this);
		preencherTela();
	}

	@Override
	public void onPause() {
		super.onPause();
		// After this call the controller no longer calls notificationCallback on this screen until
		// the next onResume.
		MessageController.getInstance(this).removeClientReceiver(this);
	}

	/**
	 * The footer's conversations button does nothing here, because this is already the
	 * conversations screen.
	 */
	@Override
	protected void doConversasPressed() {
		// do nothing
	}

	@Override
	protected void doMainButtonPressed() {
		Intent it = new Intent(this, MainPassageiroActivity.class);
		// With CLEAR_TOP, an existing main screen in the task is brought back and the activities
		// above it, including this one, are closed, instead of a new copy being stacked.
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
	}

	@Override
	public void notificationCallback(Object msg) {
		// O push chega fora da thread da tela.
		if (msg instanceof PushPayloadObj && GCMConstants.PUSH_MENSAGEM_CHAT.equals(((PushPayloadObj) msg).getPushType())) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					preencherTela();
				}
			});
		}
	}

	private void preencherTela() {
		// Starts empty, so without an accepted request the adapter gets zero rows.
		Conversa[] conversas = new Conversa[0];
		if (StatusSolicitacaoEnum.isSolicitacaoAceita(this)) {
			SolicitacaoSetupObj solObj = SolicitacaoSetupObj.carregar(this);
			Conversa conversa = new Conversa(null);
			conversa.setId(solObj.getSolicitacaoID());
			// For example, request id 123 gives the label text, a space, and 123.
			conversa.setAssunto(getString(R.string.labelCorridaNumero) + " " + solObj.getSolicitacaoID());
			// When ehVazio reports the stored unread count as empty, the row shows "0".
			conversa.setNao_lidas(Util.ehVazio(solObj.getNaoLidas()) ? "0" : solObj.getNaoLidas());
			conversas = new Conversa[] { conversa };
		}
		// A new adapter is created on every call, so each redraw replaces the whole list.
		listConversas.setAdapter(new ConversasAdapter(this, conversas));
	}
}
