/*
 * Checked exception with no extra state; only the implicit no-argument constructor exists.
 */
package br.com.dorvetia.exception;

public class GenericException extends Exception {
	
	private static final long serialVersionUID = 1L;

}
