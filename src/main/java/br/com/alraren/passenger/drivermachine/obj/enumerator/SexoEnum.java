/*
 * Sex codes, with helpers that match free-form text by its first letter, ignoring case, and turn
 * it into a localized label.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.util.Util;

public enum SexoEnum {

    MASCULINO("M"),
    FEMININO("F");

    //--------------------------------------------------
    //Construtor
    //--------------------------------------------------
    private String sexo;
    private SexoEnum(String sexo) { this.sexo = sexo; }

    //--------------------------------------------------
    //Inteiro
    //--------------------------------------------------
    public String getData() { return this.sexo; }

    //--------------------------------------------------
    //Static
    //--------------------------------------------------
    public static boolean isFeminino(String sexo){
        // Empty input matches neither sex. Only the first character counts, so "f" and "Feminino"
        // both match.
        if (Util.ehVazio(sexo)) return false;

        return FEMININO.getData().equals(
                sexo.substring(0, 1).toUpperCase()
        );
    }

    public static boolean isMasculino(String sexo){
        if (Util.ehVazio(sexo)) return false;

        return MASCULINO.getData().equals(
                sexo.substring(0, 1).toUpperCase()
        );
    }

    public static String getDescription(Context context, String sexo){
        // Anything not recognised as male gets the female label, including empty input and
        // unrecognised text.
        return isMasculino(sexo) ? context.getResources().getString(R.string.masculino) : context.getResources().getString(R.string.feminino);
    }
}
