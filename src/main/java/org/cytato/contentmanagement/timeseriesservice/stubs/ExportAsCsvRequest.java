/*
 * Describes a CSV export as a serializable bean. ImportManagerPortType.exportAsCsv takes it and
 * answers with a result-set locator string, not with the file itself.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * The columns of an import to write as CSV, and how to write them.
 */
public class ExportAsCsvRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One flag per column, by position, choosing which columns are written.
	 */
	private boolean[] columns;
	private String delimiter;
	private String encoding;
	/**
	 * A primitive boolean, so the no-argument constructor leaves it false.
	 */
	private boolean header;

	public ExportAsCsvRequest() {
	}

	public ExportAsCsvRequest(boolean[] columns, String delimiter, String encoding, boolean header) {
		this.columns = columns;
		this.delimiter = delimiter;
		this.encoding = encoding;
		this.header = header;
	}

	public boolean[] getColumns() {
		return columns;
	}

	public void setColumns(boolean[] columns) {
		this.columns = columns;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public boolean isHeader() {
		return header;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}
}
