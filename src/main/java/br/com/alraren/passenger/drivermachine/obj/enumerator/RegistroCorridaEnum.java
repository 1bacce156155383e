/*
 * Ride event markers with one-letter codes, plus the rule that picks which marker a driver records
 * next from the last stored one.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

import br.com.alraren.passenger.drivermachine.obj.json.RegistroCorridaObj;
import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.passenger.drivermachine.util.Util;

public enum RegistroCorridaEnum {

    CHEGADA_AO_LOCAL("C"),
    TAXI_MARCA_PASSAGEIRO_ENTROU("E"),
    PASSAGEIRO_MARCA_QUE_ENTROU("P"),
    SAIDA_PASSAGEIRO("S"),
    ARREDORES_DO_LOCAL("A");

    //--------------------------------------------------
    //Construtor
    //--------------------------------------------------
    private String registro;
    private RegistroCorridaEnum(String registro) { this.registro = registro; }

    //--------------------------------------------------
    //Inteiro
    //--------------------------------------------------
    public String getData() { return this.registro; }

    /**
     * Steps through the ride sequence: with nothing recorded it gives C, after C it gives E, and
     * after E it gives S. After the passenger's own mark P, the request status decides: an
     * accepted request gives E, and any other status gives S. Any other last code, such as S or A,
     * yields null.
     */
    public static String getProximoRegistroTaxista(SolicitacaoSetupObj solObj){
        RegistroCorridaObj regObj = solObj.getRegistroCorrida();

        if (regObj == null || Util.ehVazio(regObj.getRegistro())){
            return CHEGADA_AO_LOCAL.getData();

        }else if (CHEGADA_AO_LOCAL.getData().equals(regObj.getRegistro())){
            return TAXI_MARCA_PASSAGEIRO_ENTROU.getData();

        }else if (TAXI_MARCA_PASSAGEIRO_ENTROU.getData().equals(regObj.getRegistro())){
            return SAIDA_PASSAGEIRO.getData();

        }else if (PASSAGEIRO_MARCA_QUE_ENTROU.getData().equals(regObj.getRegistro())){

            //o proximo registro depende do status da solicitacao
            String statusSol = solObj.getSolicitacao().getStatusSolicitacao().getStatus();
            if (StatusSolicitacaoEnum.ACEITO.getData().equals(statusSol)) {
                return TAXI_MARCA_PASSAGEIRO_ENTROU.getData();

            } else {
                return SAIDA_PASSAGEIRO.getData();
            }

        }else {
            return null;

        }
    }
}
