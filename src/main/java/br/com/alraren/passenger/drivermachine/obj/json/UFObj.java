/*
 * Reply holding the list of UFs, each with an id, an acronym and a name.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Lista de UFs.
 */
public class UFObj extends DefaultObj {

	private static final long serialVersionUID = 3052300788000325047L;

	/**
	 * This is null until a reply fills it. With no setter, it cannot be replaced here.
	 */
	private UFJson[] response;

	public UFJson[] getResponse() {
		return response;
	}

	/**
	 * This is a non-static inner class, so each instance holds a reference to its enclosing UFObj.
	 */
	public class UFJson {

		private String id;
		private String sigla;
		private String nome;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getSigla() {
			return sigla;
		}

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}
	}
}
