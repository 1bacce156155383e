/*
 * Request to redeem a coupon, made of the device token and the coupon code.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Resgate de cupom.
 */
public class ResgatarCupomObj extends DefaultObj {

	private static final long serialVersionUID = 5260410799360159389L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	/**
	 * The code is transient, so default serialization drops it. The accessors use camelCase names
	 * that differ from the field name.
	 */
	private transient String codigo_cupom;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCodigoCupom() {
		return codigo_cupom;
	}

	public void setCodigoCupom(String codigoCupom) {
		codigo_cupom = codigoCupom;
	}
}
