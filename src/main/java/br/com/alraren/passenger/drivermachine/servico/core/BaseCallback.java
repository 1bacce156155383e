/*
 * Empty marker interface that declares no methods or constants.
 */
package br.com.alraren.passenger.drivermachine.servico.core;

public interface BaseCallback {
}
