/*
 * Serializable bean holding the descriptive properties of a new time series plus the id of its
 * source, all seven as Strings. Nothing in the request marks which kind of source that id names.
 * Every field is null after the no-argument constructor until its setter is called.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Creation of a time series from a curation (sourceId: the curation id) or from the current state of an opened time series (sourceId: its id).
 */
public class CreateTsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String creator;
	private String description;
	private String publisher;
	private String rights;
	/**
	 * One field serves both kinds of source, and this bean holds no flag telling them apart.
	 */
	private String sourceId;
	private String title;
	/**
	 * Free text rather than an enumeration; it is null until set.
	 */
	private String type;

	public CreateTsRequest() {
	}

	/**
	 * Same parameter order as CreateImportRequest, with sourceId in place of source. All
	 * parameters are Strings, so swapped arguments still compile.
	 */
	public CreateTsRequest(String creator, String description, String publisher, String rights, String sourceId, String title, String type) {
		this.creator = creator;
		this.description = description;
		this.publisher = publisher;
		this.rights = rights;
		this.sourceId = sourceId;
		this.title = title;
		this.type = type;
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

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
