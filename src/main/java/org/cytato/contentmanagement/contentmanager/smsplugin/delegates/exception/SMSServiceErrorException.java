/*
 * Checked exception that WriteManager raises for failed storage calls. Its only constructor takes
 * a message and a cause.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.exception;

public class SMSServiceErrorException extends Exception {

	private static final long serialVersionUID = 8771559867018180547L;

	public SMSServiceErrorException(String msg, Throwable e) {
		super(msg, e);
	}

}
