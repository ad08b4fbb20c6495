/*
 * Checked exception that can be built with or without a detail message, which is passed straight
 * to Exception.
 */
package br.com.dorvetia.exception;

public class InvalidIdException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidIdException(String message) {
        super(message);
    }
	
	public InvalidIdException() {
        super();
    }

}
