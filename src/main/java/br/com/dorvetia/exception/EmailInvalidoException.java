/*
 * Checked exception with no state of its own; only the implicit no-argument constructor exists.
 */
package br.com.dorvetia.exception;

public class EmailInvalidoException extends Exception {
	
	private static final long serialVersionUID = 1L;

}
