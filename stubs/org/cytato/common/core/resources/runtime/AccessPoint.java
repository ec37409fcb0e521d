// Stand-in for a runtime resource's access point (org.cytato.common.core.resources.runtime): entry name,
// endpoint, credentials and named properties, read from the registry XML.
package org.cytato.common.core.resources.runtime;

import java.util.Map;

public class AccessPoint {

	private final String entryname;
	private final String endpoint;
	private final String username;
	private final String password;
	private final Map<String, String> properties;

	public AccessPoint(String entryname, String endpoint, String username, String password, Map<String, String> properties) {
		this.entryname = entryname;
		this.endpoint = endpoint;
		this.username = username;
		this.password = password;
		this.properties = properties;
	}

	public String getEntryname() {
		return entryname;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/** The value of a named property, or null. */
	public String getProperty(String name) {
		return properties.get(name);
	}
}
