/*
 * Serializable bean of four free-text curation properties: title, description, publisher and
 * rights. The four-argument constructor takes them in alphabetical order, not title first, so
 * callers must match positions with care; the no-arg constructor leaves all four null.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to set the properties of a curation.
 */
public class SetCurationProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Plain strings with no length or emptiness check here.
	 */
	private String description;
	private String publisher;
	private String rights;
	private String title;

	public SetCurationProperties() {
	}

	public SetCurationProperties(String description, String publisher, String rights, String title) {
		this.description = description;
		this.publisher = publisher;
		this.rights = rights;
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getRights() {
		return rights;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
