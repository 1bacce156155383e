package br.com.alraren.passenger.drivermachine.obj.json;

/**
 * Agendamento de corrida: os dados do agendamento vão dentro da solicitação.
 */
public class AgendarTaxiObj extends SolicitacaoBaseObj {

	private static final long serialVersionUID = -6921692654056874783L;
}
