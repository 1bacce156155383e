/*
 * Identifies which app variant is in use, taxi driver or passenger, each carrying a one-letter
 * code read through getData.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

public enum AppTypeEnum {

    APP_TAXISTA("T"),
    /**
     * The passenger polling executor passes this constant to MessageController.
     */
    APP_PASSAGEIRO("P");

    //--------------------------------------------------
    //Construtor
    //--------------------------------------------------
    private String appType;
    private AppTypeEnum(String appType) { this.appType = appType; }

    //--------------------------------------------------
    //Inteiro
    //--------------------------------------------------
    public String getData() { return this.appType; }
}
