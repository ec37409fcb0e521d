/*
 * Checked exception that adds nothing to Exception but a serialVersionUID.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.exceptions;

public class EditNotFinishedException extends Exception {

	private static final long serialVersionUID = -124999491458844076L;

}
