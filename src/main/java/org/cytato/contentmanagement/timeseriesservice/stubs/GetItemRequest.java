/*
 * Input to CurationFactoryPortType.getItem, which returns one CurationItem. It pairs the curation
 * id with a user name, unlike ImportFactoryPortType.getItem, which takes an id alone.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request for one curation of a user.
 */
public class GetItemRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String user;

	public GetItemRequest() {
	}

	public GetItemRequest(String id, String user) {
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
