/*
 * Deletes a saved address on the server via "endereco/exclusao", then mirrors the deletion
 * locally. enviar stores the ExcluirEnderecoObj whose user_id, cliente_id and id prepareToSend
 * sends. prepareToReceive keeps that id, parses the reply into a new object, and only when the
 * reply reports success passes the id to EnderecoUtil.excluirListaEnderecos.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.DefaultObj;
import br.com.alraren.passenger.drivermachine.obj.json.ExcluirEnderecoObj;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.EnderecoUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ExcluirEnderecoService extends CoreCommJ {

	private ExcluirEnderecoObj objeto;

	private static final String URL 		  = "endereco/exclusao";
	private static final String ID      	  = "id";
	private static final String USER_ID 	  = "user_id";
	private static final String CLIENTE_ID    = "cliente_id";

	 /***************************************************************************************
		*
		* 					Construtor
		*
		 **************************************************************************************/

	public ExcluirEnderecoService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, false);
		setShowProgress(true);
	}

	
	@Override
	protected String getProgressMessage() {
		// The progress text comes from the exclusaoEnderecoCliente string resource.
		return ctx.getResources().getString(R.string.exclusaoEnderecoCliente);
	}

	@Override
	protected Serializable prepareToReceive(String response) {

		Gson g = new Gson();

		// The id must be taken before the parse replaces objeto; after that line only the reply's
		// fields are available.
		String id = objeto.getId();

		objeto = g.fromJson(response, ExcluirEnderecoObj.class);
		
		// The local list is touched only after a successful reply, so a failed deletion leaves the
		// local data unchanged.
		if(objeto.isSuccess()){
			EnderecoUtil.excluirListaEnderecos(ctx, id);
		}

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> vparams = new HashMap<>();

		addParam(vparams, USER_ID, objeto.getUser_id());
		addParam(vparams, CLIENTE_ID, objeto.getCliente_id());
		addParam(vparams, ID, objeto.getId());

		return vparams;
	}

	public boolean enviar(DefaultObj objeto) {
		// Storing the cast object is a precondition for both prepare methods, which read its id.
		this.objeto = (ExcluirEnderecoObj) objeto;
		return super.enviar();
	}
}
