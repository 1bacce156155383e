/*
 * Registers a new credit card at cartao/cadastrar20. The CadastroCartaoObj passed to enviar is
 * stored in objeto, and prepareToSend copies seven of its fields (user, card number, holder name,
 * expiry month and year, verification code and client id) into the parameter map, each under its
 * own key. The reply is parsed into a CadastroCartaoObj that replaces the stored request. The
 * constructor takes a BaseCallback rather than the ICallback used by the other services here.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.CadastroCartaoObj;
import br.com.alraren.passenger.drivermachine.servico.core.BaseCallback;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serviço para cadastrar um novo cartão de crédito
 */
public class CadastrarCartaoService extends CoreCommJ {

	private static final String URL_CADASTRAR_CARTAO = "cartao/cadastrar20";
	private static final String USER_ID = "user_id";
	private static final String NUMERO_CARTAO = "numero_cartao";
	private static final String NOME_PORTADOR = "nome_portador";
	private static final String MES_EXPIRACAO = "mes_expiracao";
	private static final String ANO_EXPIRACAO = "ano_expiracao";
	private static final String CODIGO_VERIFICACAO = "codigo_verificacao";
	private static final String CLIENTE_ID = "cliente_id";

	/**
	 * Holds the card data between enviar and prepareToSend, then the parsed reply; the card
	 * details stay in this field until a reply replaces them.
	 */
	private CadastroCartaoObj objeto;

	public CadastrarCartaoService(Context ctx, BaseCallback callback) {
		super(ctx, callback, URL_CADASTRAR_CARTAO, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		Gson gson = new Gson();
		objeto = gson.fromJson(response, CadastroCartaoObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Gson gson = new Gson();

		Map<String, Object> params = new HashMap<String, Object>();
		addParam(params, USER_ID, objeto.getUser_id());
		addParam(params, NUMERO_CARTAO, objeto.getNumero_cartao());
		addParam(params, NOME_PORTADOR, objeto.getNome_portador());
		// Month and year go as separate parameters, exactly as the object holds them; no
		// formatting is done here.
		addParam(params, MES_EXPIRACAO, objeto.getMes_expiracao());
		addParam(params, ANO_EXPIRACAO, objeto.getAno_expiracao());
		addParam(params, CODIGO_VERIFICACAO, objeto.getCodigo_verificacao());
		addParam(params, CLIENTE_ID, objeto.getCliente_id());

		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (CadastroCartaoObj) objeto;
		return super.enviar();
	}
}
