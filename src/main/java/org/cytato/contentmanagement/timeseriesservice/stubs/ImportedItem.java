/*
 * Holds one import's descriptive record as a serializable bean of nine fields.
 * ImportFactoryPortType.getItem returns one alone, and getImportedItems returns them inside
 * ImportedItemsArray. Values pass from the constructor or the setters to the getters unchanged.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import java.util.Calendar;

/**
 * An import as the factory lists it.
 */
public class ImportedItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String creator;
	/**
	 * A Calendar, unlike the String date of CurationItem. It is a mutable object stored by
	 * reference, so changing the instance passed in or returned also changes this item.
	 */
	private Calendar date;
	private String description;
	private String id;
	private String publisher;
	private String rights;
	/**
	 * A single source string, where CurationItem splits its source into sourceId and sourceName.
	 */
	private String source;
	private String title;
	private String type;

	public ImportedItem() {
	}

	/**
	 * Arguments run in alphabetical field order.
	 */
	public ImportedItem(String creator, Calendar date, String description, String id, String publisher, String rights, String source, String title, String type) {
		this.creator = creator;
		this.date = date;
		this.description = description;
		this.id = id;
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

	public Calendar getDate() {
		return date;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
