/*
 * Holds one shared array of CorridaJson entries behind a lazily created instance; callers read or
 * replace the whole array, and apagar resets it to null.
 */
package br.com.alraren.passenger.drivermachine.obj.telas;

import br.com.alraren.passenger.drivermachine.obj.json.CorridasDisponiveisObj;

import java.io.Serializable;

public class CorridasDisponiveisTaxiObj implements Serializable {

	private static final long serialVersionUID = -7504958629926300161L;

	/**
	 * After apagar, getCorridasJson returns null rather than an empty array, so readers must check
	 * for null.
	 */
	public void apagar() {
		this.setCorridasJson(null);
	}

	private static CorridasDisponiveisTaxiObj instance;
	public static CorridasDisponiveisTaxiObj getInstance() {
		if (instance == null) {
			instance = new CorridasDisponiveisTaxiObj();
		}
		return instance;
	}

	private CorridasDisponiveisObj.CorridaJson[] corridasJson;

	public CorridasDisponiveisObj.CorridaJson[] getCorridasJson() {
		return corridasJson;
	}

	/**
	 * Stores the caller's array reference itself, so later edits to that array show through here.
	 */
	public void setCorridasJson(CorridasDisponiveisObj.CorridaJson[] corridasJson) {
		this.corridasJson = corridasJson;
	}

}
