/*
 * Checked exception for base-layer failures, carrying a message and optionally the underlying
 * cause.
 */
package org.cytato.contentmanagement.baselayer.exceptions;

public class BaseLayerException extends Exception {


	private static final long serialVersionUID = -3119088563133782298L;
	public BaseLayerException(String message, Throwable rootCause) {
		super(message, rootCause);
	}

	public BaseLayerException(String message) {
		super(message);
	}
}
