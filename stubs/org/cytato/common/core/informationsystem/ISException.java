// Stand-in for the information system's checked error (org.cytato.common.core.informationsystem.ISException).
package org.cytato.common.core.informationsystem;

public class ISException extends Exception {

	private static final long serialVersionUID = 1L;

	public ISException(String message) {
		super(message);
	}

	public ISException(String message, Throwable cause) {
		super(message, cause);
	}
}
