/*
 * Holds one curation's descriptive record as a serializable bean of eleven fields, set through the
 * all-fields constructor or the setters and read back by the getters with no checks or conversion.
 * The factory returns these inside CurationItemsArray from getCuratingItems, and returns one alone
 * from getItem.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * A curation as listed to its creator.
 */
public class CurationItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String creator;
	/**
	 * Kept as plain text, unlike the Calendar date of ImportedItem, so its format is whatever the
	 * sender puts in.
	 */
	private String date;
	private String description;
	private String id;
	/**
	 * A primitive long, so an item built with the no-argument constructor reads 0 here rather than
	 * null.
	 */
	private long lenght;
	private String publisher;
	private String rights;
	private String sourceId;
	private String sourceName;
	private String title;
	private String type;

	/**
	 * Leaves every field at its default, null strings and 0 for lenght, so a serializer can fill
	 * the bean through the setters.
	 */
	public CurationItem() {
	}

	/**
	 * Arguments follow the alphabetical order of the fields, so two adjacent String parameters
	 * passed in swapped order still compile.
	 */
	public CurationItem(String creator, String date, String description, String id, long lenght, String publisher, String rights, String sourceId, String sourceName, String title, String type) {
		this.creator = creator;
		this.date = date;
		this.description = description;
		this.id = id;
		this.lenght = lenght;
		this.publisher = publisher;
		this.rights = rights;
		this.sourceId = sourceId;
		this.sourceName = sourceName;
		this.title = title;
		this.type = type;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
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

	public long getLenght() {
		return lenght;
	}

	public void setLenght(long lenght) {
		this.lenght = lenght;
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

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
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
