// Stand-in for the framework's fault that a retry cannot cure (org.cytato.common.core.faults).
package org.cytato.common.core.faults;

public class CYTATOUnrecoverableFault extends CYTATOFault {

	private static final long serialVersionUID = 1L;

	public CYTATOUnrecoverableFault(Throwable cause, String... messages) {
		super(cause, messages);
	}
}
