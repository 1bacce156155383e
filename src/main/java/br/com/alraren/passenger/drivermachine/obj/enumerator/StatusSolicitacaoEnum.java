/*
 * Ride request statuses with one-letter codes, plus checks on the stored request's status.
 * getEnumData turns a code back into a constant. The Context-based checks load the stored request
 * themselves and test it against a group of statuses, while the is* checks take an already loaded
 * setup object and test a single status. Each boolean check returns false instead of throwing when
 * its getter chain hits a null.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;

public enum StatusSolicitacaoEnum {

    PENDENTE("P"),
    DISTRIBUINDO("D"),
    AGUARDANDO_LIBERACAO("L"),
    AGUARDANDO_ACEITE("G"),
    ACEITO("A"),
    EM_ANDAMENTO("E"),
    FINALIZADO("F"),
    NAO_ATENDIDO("N"),
    CANCELADO("C");

    //--------------------------------------------------
    //Construtor
    //--------------------------------------------------
    private String status;
    private StatusSolicitacaoEnum(String status) { this.status = status; }

    //--------------------------------------------------
    //Inteiro
    //--------------------------------------------------
    public String getData() { return this.status;}

    //--------------------------------------------------
    //Static
    //--------------------------------------------------
    public static StatusSolicitacaoEnum getEnumData(String status){
        // Compares constant-first, so a null code returns null instead of throwing; an
        // unrecognised code such as lowercase "a" also returns null.
        if (PENDENTE.getData().equals(status))
            return PENDENTE;

        else if (DISTRIBUINDO.getData().equals(status))
            return DISTRIBUINDO;

        else if (AGUARDANDO_LIBERACAO.getData().equals(status))
            return AGUARDANDO_LIBERACAO;

        else if (AGUARDANDO_ACEITE.getData().equals(status))
            return AGUARDANDO_ACEITE;

        else if (ACEITO.getData().equals(status))
            return ACEITO;

        else if (EM_ANDAMENTO.getData().equals(status))
            return EM_ANDAMENTO;

        else if (FINALIZADO.getData().equals(status))
            return FINALIZADO;

        else if (NAO_ATENDIDO.getData().equals(status))
            return NAO_ATENDIDO;

        else if (CANCELADO.getData().equals(status))
            return CANCELADO;

        return null;
    }

    //--------------------------------------------------
    //Status
    //--------------------------------------------------
    public static boolean isSolicitacaoAtiva(Context context){

        // Loads the setup on each call rather than taking one as a parameter.
        SolicitacaoSetupObj solObj = SolicitacaoSetupObj.carregar(context);
        boolean isSolicitacaoAtiva = false;

        // Any exception in the getter chain is swallowed, such as a missing request or status
        // object, and leaves the result false.
        try {
            String statusSolicitacao = solObj.getSolicitacao().getStatusSolicitacao().getStatus();

            // Active means pending, distributing, awaiting acceptance, accepted or in progress.
            // Awaiting release (L), finished, not attended and cancelled all count as inactive.
            if (ACEITO.getData().equals(statusSolicitacao) ||
                AGUARDANDO_ACEITE.getData().equals(statusSolicitacao) ||
                DISTRIBUINDO.getData().equals(statusSolicitacao) ||
                PENDENTE.getData().equals(statusSolicitacao) ||
                EM_ANDAMENTO.getData().equals(statusSolicitacao)){

                isSolicitacaoAtiva = true;
            }
        }catch (Exception e){}

        return isSolicitacaoAtiva;
    }

    public static boolean isSolicitacaoAceita(Context context){
        SolicitacaoSetupObj solObj = SolicitacaoSetupObj.carregar(context);
        boolean isSolicitacaoAceita = false;

        try {
            String statusSolicitacao = solObj.getSolicitacao().getStatusSolicitacao().getStatus();

            // Both A and E count here, so a ride already in progress is still treated as accepted.
            if (ACEITO.getData().equals(statusSolicitacao) ||
                EM_ANDAMENTO.getData().equals(statusSolicitacao) ){

                isSolicitacaoAceita = true;
            }
        }catch (Exception e){}

        return isSolicitacaoAceita;
    }

    public static boolean isSolicitacaoPendente(SolicitacaoSetupObj solObj){
        // Catches Throwable, so a null anywhere in the chain, including a null solObj, gives
        // false. Each is* check below follows the same pattern, each comparing against its own
        // single code.
        try {
            return PENDENTE.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch (Throwable t){
            return false;
        }
    }

    public static boolean isDistribuindo(SolicitacaoSetupObj solObj){
        try {
            return DISTRIBUINDO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch (Throwable t){
            return false;
        }
    }

    public static boolean isAguardandoLiberacao(SolicitacaoSetupObj solObj){
        try {
            return AGUARDANDO_LIBERACAO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch (Throwable t){
            return false;
        }
    }

    public static boolean isAguardandoAceite(SolicitacaoSetupObj solObj){
        try {
            return AGUARDANDO_ACEITE.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch (Throwable t){
            return false;
        }
    }

    public static boolean isAceito(SolicitacaoSetupObj solObj){
        try {
            return ACEITO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch (Throwable t){
            return false;
        }
    }

    public static boolean isEmAndamento(SolicitacaoSetupObj solObj){
        try {
            return EM_ANDAMENTO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch (Throwable t){
            return false;
        }
    }

    public static boolean isFinalizado(SolicitacaoSetupObj solObj){
        try {
            return FINALIZADO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch (Throwable t){
            return false;
        }
    }

    public static boolean isCancelado(SolicitacaoSetupObj solObj){
        try {
            return CANCELADO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch (Throwable t){
            return false;
        }
    }

    public static boolean isNaoAtendido(SolicitacaoSetupObj solObj){
        try {
            return NAO_ATENDIDO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch (Throwable t){
            return false;
        }
    }
}
