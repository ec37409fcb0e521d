// Stand-in for the portal's session (org.cytato.application.framework.core.session.ASLSession): the user's
// attributes and scope for one HTTP session, which the portal (here portal.Portal) fills.
package org.cytato.application.framework.core.session;

import java.util.HashMap;
import java.util.Map;

public class ASLSession {

	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private final String scope;

	public ASLSession(String scope) {
		this.scope = scope;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public String getScope() {
		return scope;
	}
}
