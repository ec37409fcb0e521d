/*
 * Subclass of CYTATOUnrecoverableException with two constructors, one taking a message and one
 * taking a message with a cause. Both are handed unchanged to the superclass.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.exception;

import org.cytato.common.core.faults.CYTATOUnrecoverableException;

public class DocumentNotFoundException extends CYTATOUnrecoverableException {

	private static final long serialVersionUID = 422540482462695786L;

	public DocumentNotFoundException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public DocumentNotFoundException(String msg) {
		super(msg);
	}
}
