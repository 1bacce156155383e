package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Inclusão ou alteração de um endereço do cliente.
 */
public class TratarEnderecoObj extends DefaultObj {

	private static final long serialVersionUID = 6488255561890694923L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	private MeuEnderecoObj endereco;
	private TratarEnderecoJson response;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public MeuEnderecoObj getEndereco() {
		return endereco;
	}

	public void setEndereco(MeuEnderecoObj endereco) {
		this.endereco = endereco;
	}

	public TratarEnderecoJson getResponse() {
		return response;
	}

	/**
	 * Endereço enviado; sem id é um endereço novo.
	 */
	public static class MeuEnderecoObj extends ListaEnderecosObj.EnderecoJson {

		private static final long serialVersionUID = -1730142987879398416L;
	}

	public class TratarEnderecoJson {

		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}
