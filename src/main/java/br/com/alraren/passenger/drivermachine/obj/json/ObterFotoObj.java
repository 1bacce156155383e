package br.com.alraren.passenger.drivermachine.obj.json;

import br.com.alraren.passenger.drivermachine.obj.DefaultObj;

/**
 * Foto pedida pelo id.
 */
public class ObterFotoObj extends DefaultObj {

	private static final long serialVersionUID = -4843450691681147260L;

	/** Token FCM do aparelho, enviado como user_id */
	private String user_id;
	/** Id da foto */
	private String id;
	/** Bytes da imagem recebida */
	private transient byte[] imageBytes;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public byte[] getImageBytes() {
		return imageBytes;
	}

	public void setImageBytes(byte[] imageBytes) {
		this.imageBytes = imageBytes;
	}
}
