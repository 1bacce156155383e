/*
 * Serializable holder for the fields of one push, all kept as strings. MessageController reads it
 * when a push arrives. It compares getPushType with GCMConstants.PUSH_MENSAGEM_CHAT to choose
 * between a chat notification and a status-change notification. For chat pushes it matches
 * getSolicitacaoId against the stored solicitação id before copying getMensagemNaoLidas into the
 * unread count. notificationFcmPing sends getTipoEvento as the push id of the receipt ping. The
 * object is also passed as is to every registered receiver and to
 * SolicitacaoSetupObj.updateFromDetalhesCorrida.
 */
package br.com.alraren.passenger.drivermachine.obj.GCM;

import java.io.Serializable;

public class PushPayloadObj implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form stable; changing it makes instances
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -5418400895483177023L;
    private String message;
    private String distanceKm;
    private String pushExpirationDate;
    private String id;
    /**
     * Must equal the id of the stored solicitação for a chat push to update the unread count, and
     * the count only changes while the request is accepted.
     */
    private String solicitacaoId;
    private String dateTime;
    /**
     * Sent as the push id in the receipt ping built by MessageController.notificationFcmPing.
     */
    private String tipoEvento;
    private String registroCorrida;
    private String status;
    private String latitude;
    private String longitude;
    private String ticketStatus;
    private String tipoFinalizacao;
    /**
     * Read through getPushType, not a getter named after the field.
     */
    private String tipoPush;
    private String cid;
    private String ultimoSequencial;
    /**
     * Copied as is into SolicitacaoSetupObj.setNaoLidas; no numeric parsing happens here.
     */
    private String mensagemNaoLidas;

    //<editor-fold defaultstate="collapsed" desc="Metodos Get Set">
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDistanceKm() {
        return distanceKm;
    }

    public void setDistanceKm(String distanceKm) {
        this.distanceKm = distanceKm;
    }

    public String getPushExpirationDate() {
        return pushExpirationDate;
    }

    public void setPushExpirationDate(String pushExpirationDate) {
        this.pushExpirationDate = pushExpirationDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSolicitacaoId() {
        return solicitacaoId;
    }

    public void setSolicitacaoId(String solicitacaoId) {
        this.solicitacaoId = solicitacaoId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTipoEvento() {
        return tipoEvento;
    }

    public void setTipoEvento(String tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegistroCorrida() {
        return registroCorrida;
    }

    public void setRegistroCorrida(String registroCorrida) {
        this.registroCorrida = registroCorrida;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getTipoFinalizacao() {
        return tipoFinalizacao;
    }

    public void setTipoFinalizacao(String tipoFinalizacao) {
        this.tipoFinalizacao = tipoFinalizacao;
    }

    /**
     * Returns tipoPush. MessageController calls equals on the result, so a payload without this
     * field causes a NullPointerException there.
     */
    public String getPushType() {
        return tipoPush;
    }

    public void setTipoPush(String tipoPush) {
        this.tipoPush = tipoPush;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setUltimoSequencial(String ultimoSequencial) {
        this.ultimoSequencial = ultimoSequencial;
    }

    public String getUltimoSequencial() {
        return this.ultimoSequencial;
    }

    public void setMensagemNaoLidas(String mensagemNaoLidas) {
        this.mensagemNaoLidas = mensagemNaoLidas;
    }

    public String getMensagemNaoLidas() {
        return this.mensagemNaoLidas;
    }
    //</editor-fold>
}
