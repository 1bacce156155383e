/*
 * States of the main action button, each mapped through its integer status to a string resource ID
 * for the label.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.util.Util;

public enum StatusMainButtonEnum {

    CHAMAR(1),
    CANCELAR(2),
    CONCLUIR(3),
    ENTRAR(4),
    INFO(5),
    MAPA(6),
    CONFIRMAR(7),
    CORRIDA(8),
    AVALIAR(9),
    AVANCAR(10),
    CALCULAR(11);

    //-----------------------------------
    //Construtor
    //-----------------------------------
    private int status;
    private StatusMainButtonEnum(int status){
        this.status = status;
    }

    //-----------------------------------
    //Intero
    //-----------------------------------
    public int getText(Context context){

        // Stays 0 only for a status with no case below; every declared constant, 1 through 11, has
        // a case.
        int text = 0;

        switch (this.status){
            case 1: text = R.string.mainbuttonChamar; break;
            case 2: text = R.string.mainbuttonCancelar; break;
            case 3: text = R.string.mainbuttonConcluir; break;
            case 4:
                    // The enter label depends on the service type. Moto-taxi is checked first, so
                    // a context that is both moto-taxi and executive gets the moto label.
                    if (Util.isMotoTaxi(context))
                        text = R.string.mainbuttonEntrarMoto;
                    else if (Util.isTaxiExecutivo(context))
                        text = R.string.mainbuttonEntrarCarro;
                    else
                        text = R.string.mainbuttonEntrar;
                    break;
            case 5: text = R.string.mainbuttonInfo; break;
            case 6: text = R.string.mainbuttonMapa; break;
            case 7: text = R.string.mainbuttonConfirmar; break;
            case 8: text = R.string.mainbuttonCorrida; break;
            case 9: text = R.string.mainbuttonAvaliar; break;
            case 10: text = R.string.mainbuttonAvancar; break;
            case 11: text = R.string.mainbuttonCalcular; break;
        }

        // Returns a resource ID rather than the string itself.
        return text;
    }
}
