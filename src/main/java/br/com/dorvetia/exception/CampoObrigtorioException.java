/*
 * Checked exception that carries an int recursoId, set by its constructor and read back through
 * getRecursoId.
 */
package br.com.dorvetia.exception;

public class CampoObrigtorioException extends Exception {
	
	private static final long serialVersionUID = 1L;

	private int recursoId;
	
	public CampoObrigtorioException(int recursoId) {
		this.recursoId = recursoId;
	}
	
	public int getRecursoId() {
		return recursoId;
	}

}
