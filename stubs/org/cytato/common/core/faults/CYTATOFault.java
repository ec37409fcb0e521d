// Stand-in for the framework's checked service fault (org.cytato.common.core.faults.CYTATOFault): travels
// back to the client through the container stand-in's transport.
package org.cytato.common.core.faults;

public class CYTATOFault extends Exception {

	private static final long serialVersionUID = 1L;

	private final String[] messages;

	public CYTATOFault() {
		this(null, new String[0]);
	}

	public CYTATOFault(Throwable cause) {
		this(cause, new String[0]);
	}

	public CYTATOFault(String... messages) {
		this(null, messages);
	}

	public CYTATOFault(Throwable cause, String... messages) {
		super(join(messages, cause), cause);
		this.messages = messages == null ? new String[0] : messages;
	}

	public String[] getMessages() {
		return messages.clone();
	}

	private static String join(String[] messages, Throwable cause) {
		if (messages != null && messages.length > 0)
			return String.join("; ", messages);
		return cause == null ? null : cause.toString();
	}
}
