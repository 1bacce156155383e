/*
 * Message sender types with integer IDs, plus a mapper from an ID string to a short bracketed tag.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

import br.com.alraren.passenger.drivermachine.util.Util;

public enum TipoMensagemEnum {

    GESTOR_GERAL(1),
    CLIENTE(2),
    TAXISTA(3),
    GESTOR_REVENDA(4),
    GESTOR_BANDEIRA(5),
    GESTOR_EMPRESA(6);

    //-----------------------------------
    //Construtor
    //-----------------------------------
    private int tipo;
    private TipoMensagemEnum(int tipo){
        this.tipo = tipo;
    }

    //-----------------------------------
    //Int
    //-----------------------------------
    public int getID(){
        return this.tipo;
    }

    public static String getStringFromID(String id){

        // Strings that Util.ehNumeroValido does not accept get an empty tag before any parsing
        // happens.
        if (!Util.ehNumeroValido(id))
            return "";

        int enumId = Integer.valueOf(id);
        if (enumId == GESTOR_GERAL.getID())
            return "(GG)";

        if (enumId == CLIENTE.getID())
            return "(C)";

        if (enumId == TAXISTA.getID())
            return "(T)";

        if (enumId == GESTOR_REVENDA.getID())
            return "(GR)";

        if (enumId == GESTOR_BANDEIRA.getID())
            return "(GB)";

        // Any parsed ID that matches none of the checks above gets "(GE)": 6 does, and so would 7.
        return "(GE)";
    }


}
