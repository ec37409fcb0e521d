/*
 * Base-layer exception for a failure expected to pass, so callers can catch it apart from other
 * base-layer errors.
 */
package org.cytato.contentmanagement.baselayer.exceptions;

public class TemporaryUnavailableException extends BaseLayerException {


	private static final long serialVersionUID = 1456694106083153408L;
	
	public TemporaryUnavailableException(String message, Throwable rootCause) {
		super(message, rootCause);
	}

	public TemporaryUnavailableException(String message) {
		super(message);
	}

}
