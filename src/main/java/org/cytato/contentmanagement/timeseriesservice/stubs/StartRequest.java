/*
 * Serializable request with four strings describing a curation to start: who starts it, its title
 * and description, and the id of the import it is built from. The constructor takes them
 * alphabetically (creator, description, source, title), so swapping description and title at a
 * call site compiles without complaint.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to start the curation of an imported source (source: the import's id).
 */
public class StartRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String creator;
	private String description;
	private String source;
	private String title;

	public StartRequest() {
	}

	public StartRequest(String creator, String description, String source, String title) {
		this.creator = creator;
		this.description = description;
		this.source = source;
		this.title = title;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
