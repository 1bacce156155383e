/*
 * Holds the list of available languages, each an id and a name. The class has no request fields of
 * its own.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Idiomas disponíveis.
 */
public class IdiomaObj extends DefaultObj {

	private static final long serialVersionUID = 3889521338961411446L;

	/**
	 * Null until a reply fills it.
	 */
	private IdiomaJson[] response;

	public IdiomaJson[] getResponse() {
		return response;
	}

	public class IdiomaJson {

		private String id;
		private String nome;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}
	}
}
