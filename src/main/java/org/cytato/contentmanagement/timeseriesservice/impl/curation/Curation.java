/*
 * Holds the descriptive record of one curation: who made it, in which scope, its title and text
 * properties, the import it was copied from and its row count. The constructor fixes the
 * identifying fields and stamps the creation time, and the setters can later change publisher,
 * rights, title, description and length.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.curation;

import java.io.Serializable;
import java.util.Date;

/**
 * The record of a curation, stored by its resource and listed by the curation factory.
 */
public class Curation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String creator;
	private String scope;
	private Date date;
	private String title;
	private String description;
	private String publisher;
	private String rights;
	private String type;
	private String sourceId;
	private String sourceName;
	/**
	 * Row count of the curation table; it stays 0 until setLength is called.
	 */
	private long length;

	/**
	 * Publisher and rights are not parameters, so they start null until their setters fill them.
	 */
	public Curation(String id, String creator, String scope, String title, String description, String sourceId, String sourceName, String type) {
		this.id = id;
		this.creator = creator;
		this.scope = scope;
		// The date is the moment of construction, not taken from any argument.
		this.date = new Date();
		this.title = title;
		this.description = description;
		this.sourceId = sourceId;
		this.sourceName = sourceName;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getCreator() {
		return creator;
	}

	public String getScope() {
		return scope;
	}

	public Date getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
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

	public String getType() {
		return type;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}
}
