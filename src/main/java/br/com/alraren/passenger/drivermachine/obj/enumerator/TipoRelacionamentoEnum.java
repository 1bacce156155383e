/*
 * Relationship marks (blocked, mark removed, favourite) with one-letter codes. The checks match a
 * free-form string by its first letter, ignoring case.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

import br.com.alraren.passenger.drivermachine.util.Util;

public enum TipoRelacionamentoEnum {

    BLOQUEADO("B"),
    REMOVER_MARCACAO("N"),
    FAVORITO("F");

    //--------------------------------------------------
    //Construtor
    //--------------------------------------------------
    private String tpRel;
    private TipoRelacionamentoEnum(String tpRel) { this.tpRel = tpRel; }

    //--------------------------------------------------
    //Inteiro
    //--------------------------------------------------
    public String getData() { return this.tpRel; }

    //--------------------------------------------------
    //Static
    //--------------------------------------------------
    public static boolean isFavorito(String tipoRel){
        // Empty input is neither favourite nor blocked. Only the first character is upper-cased
        // and compared, so "f" and "FAV" both count as favourite.
        if (Util.ehVazio(tipoRel)) return false;

        return FAVORITO.getData().equals(
                tipoRel.substring(0, 1).toUpperCase()
        );
    }

    public static boolean isBloqueado(String tipoRel){
        if (Util.ehVazio(tipoRel)) return false;

        // A value starting with N, the remove-mark code, is neither favourite nor blocked.
        return BLOQUEADO.getData().equals(
                tipoRel.substring(0, 1).toUpperCase()
        );
    }
}
