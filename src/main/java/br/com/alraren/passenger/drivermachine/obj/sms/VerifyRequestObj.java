/*
 * Serializable bean holding four strings: phoneNumber, bandeira, appId and validationCode. They
 * are filled all at once by the four-argument constructor, or one by one through setters after the
 * no-argument constructor.
 */
package br.com.alraren.passenger.drivermachine.obj.sms;

import java.io.Serializable;

public class VerifyRequestObj implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -5359336707216513654L;

	private String phoneNumber;
	private String bandeira;
	private String appId;
	private String validationCode;

	public VerifyRequestObj() {
		super();
	}

	/**
	 * Argument order is phone, bandeira, appId, code; SendRequestObj takes appId before bandeira,
	 * so both arguments being strings lets a swap compile unnoticed.
	 */
	public VerifyRequestObj(String phoneNumber, String bandeira, String appId, String validationCode) {
		super();
		this.phoneNumber = phoneNumber;
		this.bandeira = bandeira;
		this.appId = appId;
		this.validationCode = validationCode;
	}


	public String getPhoneNumber() {
		return phoneNumber;
	}


	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}


	public String getBandeira() {
		return bandeira;
	}


	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}


	public String getAppId() {
		return appId;
	}


	public void setAppId(String appId) {
		this.appId = appId;
	}


	public String getValidationCode() {
		return validationCode;
	}


	public void setValidationCode(String validationCode) {
		this.validationCode = validationCode;
	}

}
