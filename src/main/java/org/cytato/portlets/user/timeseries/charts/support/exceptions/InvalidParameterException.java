/*
 * Checked exception for rejected arguments; FieldDescr throws it when a field name is null or
 * blank.
 */
package org.cytato.portlets.user.timeseries.charts.support.exceptions;

public class InvalidParameterException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidParameterException() {
		super();
	}

	public InvalidParameterException(String message) {
		super(message);
	}
}
