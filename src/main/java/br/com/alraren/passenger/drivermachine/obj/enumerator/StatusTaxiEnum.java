/*
 * Taxi occupancy states, busy or free. Lookups turn a one-letter code into a constant or into a
 * localized label.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;

public enum StatusTaxiEnum {

    OCUPADO("O"),
    LIVRE("L");

    //--------------------------------------------------
    //Construtor
    //--------------------------------------------------
    private String status;
    private StatusTaxiEnum(String status) { this.status = status; }

    //--------------------------------------------------
    //Inteiro
    //--------------------------------------------------
    public String getData() { return this.status;}

    //--------------------------------------------------
    //Static
    //--------------------------------------------------
    public static StatusTaxiEnum getEnumData(String status){
        // Comparing constant-first keeps a null code from throwing; null and unrecognised codes
        // both return null.
        if (OCUPADO.getData().equals(status))
            return OCUPADO;

        else if (LIVRE.getData().equals(status))
            return LIVRE;

        return null;
    }

    public static String getText(String status, Context context){
        if (OCUPADO.getData().equals(status))
            return context.getResources().getString(R.string.ocupado);

        else if (LIVRE.getData().equals(status))
            return context.getResources().getString(R.string.livre);

        // Unrecognised or null codes give an empty label rather than null, so callers can display
        // the result directly.
        return "";
    }
}
