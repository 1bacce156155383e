/*
 * Photo kinds, each mapped to a one-character numeric string code read through getData.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

public enum FotoTypeEnum {

    FOTO_ROSTO("1"),
    FOTO_AUTONOMIA("2");

    //--------------------------------------------------
    //Construtor
    //--------------------------------------------------
    private String fotoType;
    /**
     * The codes are strings, not ints, so they must be compared as strings.
     */
    private FotoTypeEnum(String fotoType) { this.fotoType = fotoType; }

    //--------------------------------------------------
    //Inteiro
    //--------------------------------------------------
    public String getData() { return this.fotoType; }
}
