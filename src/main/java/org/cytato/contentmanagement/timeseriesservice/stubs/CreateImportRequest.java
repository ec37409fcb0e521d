/*
 * Serializable bean holding the descriptive properties of a new import, seven plain Strings:
 * creator, description, publisher, rights, source, title and type. Nothing is checked here, and a
 * property left unset stays null.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * The properties of a new import.
 */
public class CreateImportRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String creator;
	private String description;
	private String publisher;
	private String rights;
	private String source;
	private String title;
	/**
	 * The type is free text here, not an enumeration.
	 */
	private String type;

	public CreateImportRequest() {
	}

	/**
	 * All seven parameters are Strings, so the compiler cannot catch arguments given in the wrong
	 * order. The order is creator, description, publisher, rights, source, title, type.
	 */
	public CreateImportRequest(String creator, String description, String publisher, String rights, String source, String title, String type) {
		this.creator = creator;
		this.description = description;
		this.publisher = publisher;
		this.rights = rights;
		this.source = source;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
