/*
 * Keeps the metadata of one CSV import and turns it into the ImportedItem that the service
 * returns. ImportResource builds one when an import is created and stores it through
 * ObjectPersistency, and ImportFactory reads the stored records back to list or fetch items.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.importer;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.cytato.contentmanagement.timeseriesservice.stubs.ImportedItem;

/**
 * The persisted record of an import, with its id as key; the factory finds a user's imports by creator.
 */
public class Import implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String creator;
	private String title;
	private String description;
	private String publisher;
	private String rights;
	private String source;
	private String type;
	private String scope;
	private Date date;

	public Import(String id, String title, String description, String creator, String publisher, String rights, String source, String type, String scope) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.creator = creator;
		this.publisher = publisher;
		this.rights = rights;
		this.source = source;
		this.type = type;
		this.scope = scope;
		// The date is fixed when the record is built, so it holds the creation time of the import
		// and is never updated.
		this.date = new Date();
	}

	public String getId() {
		return id;
	}

	public String getScope() {
		return scope;
	}

	public ImportedItem toItem() {
		// ImportedItem takes a Calendar, so the stored Date is wrapped in one; the scope stays out
		// of the item and is only used for filtering.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return new ImportedItem(creator, calendar, description, id, publisher, rights, source, title, type);
	}
}
