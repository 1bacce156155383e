/*
 * Driver account statuses with one-letter codes and a reverse lookup from code to constant.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

public enum StatusTaxistaEnum {

    ATIVO("A"),
    REJEITADO("R"),
    INATIVO("I"),
    SUSPENSO("S"),
    AGUARDANDO_ATIVACAO("G");

    //--------------------------------------------------
    //Construtor
    //--------------------------------------------------
    private String status;
    private StatusTaxistaEnum(String status) { this.status = status; }

    //--------------------------------------------------
    //Inteiro
    //--------------------------------------------------
    public String getData() { return this.status;}

    //--------------------------------------------------
    //Static
    //--------------------------------------------------
    public static StatusTaxistaEnum getEnumData(String status){
        // Tests each code in turn against the input. Matching is exact and case-sensitive, so a
        // null or unrecognised code, such as lowercase "a", returns null.
        if (ATIVO.getData().equals(status))
            return ATIVO;

        else if (REJEITADO.getData().equals(status))
            return REJEITADO;

        else if (INATIVO.getData().equals(status))
            return INATIVO;

        else if (SUSPENSO.getData().equals(status))
            return SUSPENSO;

        else if (AGUARDANDO_ATIVACAO.getData().equals(status))
            return AGUARDANDO_ATIVACAO;

        return null;
    }
}
