/*
 * Adds no fields: only the inherited success flag and message carry data.
 */
package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Bandeiras aceitas em voucher.
 */
public class BandeiraObj extends DefaultObj {

	private static final long serialVersionUID = 4003377155545844410L;
}
