/*
 * Exception type extending CYTATOUnrecoverableException. It is built from a message alone or from
 * a message plus cause, and both are passed straight to the superclass.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.exception;

import org.cytato.common.core.faults.CYTATOUnrecoverableException;

public class CollectionNotFoundException extends CYTATOUnrecoverableException {

	private static final long serialVersionUID = 559387777610009588L;

	public CollectionNotFoundException(String msg, Throwable e) {
		super(msg, e);
	}

	public CollectionNotFoundException(String msg) {
		super(msg);
	}
}
