/*
 * Serializable bean holding four strings: phoneNumber, appId, bandeira and content. They are
 * filled all at once by the four-argument constructor, or one by one through setters after the
 * no-argument constructor.
 */
package br.com.alraren.passenger.drivermachine.obj.sms;

import java.io.Serializable;

public class SendRequestObj implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 5174920194133585780L;

	private String phoneNumber;
	private String appId;
	private String bandeira;
	private String content;


	public SendRequestObj() {
		super();
	}

	/**
	 * Argument order is phone, appId, bandeira, content; VerifyRequestObj takes bandeira before
	 * appId, so mixing the two swaps values silently.
	 */
	public SendRequestObj(String phoneNumber, String appId, String bandeira, String content) {
		super();
		this.phoneNumber = phoneNumber;
		this.appId = appId;
		this.bandeira = bandeira;
		this.content = content;
	}


	public String getPhoneNumber() {
		return phoneNumber;
	}


	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}


	public String getAppId() {
		return appId;
	}


	public void setAppId(String appId) {
		this.appId = appId;
	}


	public String getBandeira() {
		return bandeira;
	}


	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}

}
