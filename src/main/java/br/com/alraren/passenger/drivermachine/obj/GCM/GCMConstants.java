package br.com.alraren.passenger.drivermachine.obj.GCM;

import br.com.alraren.passenger.drivermachine.util.Util;

/**
 * Tipos de push (extra "pid") tratados pelo app.
 */
public class GCMConstants {

	/** Autorização de corrida pendente: vira notificação que abre AutorizacaoActivity. */
	public static final String PUSH_AUTORIZACAO = "29";
	/** Nova mensagem no chat da corrida. */
	public static final String PUSH_MENSAGEM_CHAT = "211";

	/**
	 * true para os pushes que MessageController processa: o chat e os que trazem a solicitação
	 * (sid). Os outros, e os sem tipo, viram só uma notificação com o texto.
	 */
	public static boolean isMensagemNova(PushPayloadObj obj) {
		String tipo = obj.getPushType();
		return PUSH_MENSAGEM_CHAT.equals(tipo)
				|| (tipo != null && !PUSH_AUTORIZACAO.equals(tipo) && !Util.ehVazio(obj.getSolicitacaoId()));
	}
}
