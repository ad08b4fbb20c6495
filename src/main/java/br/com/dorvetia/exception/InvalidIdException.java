package br.com.dorvetia.exception;

public class InvalidIdException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message argument is not passed to super, so getMessage() gives null.
	 */
	public InvalidIdException(String message) {
    }
	
	public InvalidIdException() {
        super();
    }

}
