/*
 * Holds the inputs for loading a code list from CSV. name, description and owner describe the new
 * list; delimiter, encoding and hasHeader say how the file is read; rsLocator names the result set
 * that carries the file.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to import a code list from a CSV file sent as a result set.
 */
public class ImportFromCsvRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String delimiter;
	private String description;
	private String encoding;
	/**
	 * Primitive, so the no-argument constructor leaves it false.
	 */
	private boolean hasHeader;
	private String name;
	private String owner;
	private String rsLocator;

	public ImportFromCsvRequest() {
	}

	/**
	 * Parameters run in alphabetical field order, not grouped by role. The three strings
	 * delimiter, description and encoding sit side by side, so passing them in the wrong order
	 * still compiles.
	 */
	public ImportFromCsvRequest(String delimiter, String description, String encoding, boolean hasHeader, String name, String owner, String rsLocator) {
		this.delimiter = delimiter;
		this.description = description;
		this.encoding = encoding;
		this.hasHeader = hasHeader;
		this.name = name;
		this.owner = owner;
		this.rsLocator = rsLocator;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public boolean isHasHeader() {
		return hasHeader;
	}

	public void setHasHeader(boolean hasHeader) {
		this.hasHeader = hasHeader;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getRsLocator() {
		return rsLocator;
	}

	public void setRsLocator(String rsLocator) {
		this.rsLocator = rsLocator;
	}
}
