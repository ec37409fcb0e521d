/*
 * Serializable pair of an id and a user name, used as in DataAsJsonRequest to say which code list
 * is meant and on whose behalf; the constructor takes id first, then user.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types;

import java.io.Serializable;

/**
 * A code list or code-list import, and the user asking.
 */
public class CodelistIdentifier implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String user;

	public CodelistIdentifier() {
	}

	public CodelistIdentifier(String id, String user) {
		this.id = id;
		this.user = user;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
