/*
 * Service type codes for moto-taxi, regular taxi and executive, each a single letter read through
 * getData. Only the codes are kept here, with no lookup helpers.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

public enum TipoBandeiraEnum {

    MOTOTAXI("M"),
    TAXI("T"),
    EXECUTIVO("E");

    //--------------------------------------------------
    //Construtor
    //--------------------------------------------------
    private String tipoBandeira;
    private TipoBandeiraEnum(String tipoBandeira) { this.tipoBandeira = tipoBandeira; }

    //--------------------------------------------------
    //Inteiro
    //--------------------------------------------------
    public String getData() { return this.tipoBandeira; }
}
