/*
 * Checked exception with no fields or message of its own.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.exceptions;

public class NotInEditModeException extends Exception {

	private static final long serialVersionUID = -495945994164848648L;

}
