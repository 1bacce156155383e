/*
 * Payment status values for a cancellation: awaiting payment, finished or discarded, each with a
 * one-letter code read through getData.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

public enum StatusPagamentoCancelamentoEnum {

    AGUARDANDO_PAGAMENTO("A"),
    FINALIZADO("F"),
    DESCARTADO("D");

    //--------------------------------------------------
    //Construtor
    //--------------------------------------------------
    private String statusCancelamento;
    private StatusPagamentoCancelamentoEnum(String statusCancelamento) { this.statusCancelamento = statusCancelamento; }

    //--------------------------------------------------
    //Inteiro
    //--------------------------------------------------
    public String getData() { return this.statusCancelamento; }
}
