/*
 * Serializable bean naming the curation a code list is built from, the requesting user, and the
 * users given as super users.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to create a code list from a code-list curation.
 */
public class CreateCodeListRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String curationId;
	/**
	 * Kept as the caller's array, not copied, and null after the no-argument constructor. The
	 * request itself checks neither for duplicates nor for whether the user also appears in it.
	 */
	private String[] superUsers;
	private String user;

	public CreateCodeListRequest() {
	}

	public CreateCodeListRequest(String curationId, String[] superUsers, String user) {
		this.curationId = curationId;
		this.superUsers = superUsers;
		this.user = user;
	}

	public String getCurationId() {
		return curationId;
	}

	public void setCurationId(String curationId) {
		this.curationId = curationId;
	}

	public String[] getSuperUsers() {
		return superUsers;
	}

	public void setSuperUsers(String[] superUsers) {
		this.superUsers = superUsers;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
