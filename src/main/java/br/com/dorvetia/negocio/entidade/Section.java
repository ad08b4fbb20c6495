/*
 * Declares one boolean check, isSection, for implementing types to answer.
 */
package br.com.dorvetia.negocio.entidade;

public interface Section {
    boolean isSection();
}
