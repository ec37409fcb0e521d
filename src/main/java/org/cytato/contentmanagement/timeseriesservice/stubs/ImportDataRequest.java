/*
 * Input to ImportManagerPortType.importData. The CSV file is not inside the request: it travels as
 * a result set named by rsLocator, and the other fields say how to parse it. Progress of the load
 * is read through getProgress as an ImportStatusResponse.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * A CSV file to import: the result-set locator that carries it, how to read it and which of its
 * columns to keep.
 */
public class ImportDataRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One flag per file column, by position, choosing which columns are kept.
	 */
	private boolean[] columns;
	private String delimiter;
	private String encoding;
	/**
	 * Primitive, so it is false unless set, as in ImportFromCsvRequest.
	 */
	private boolean hasHeader;
	private String rsLocator;

	public ImportDataRequest() {
	}

	public ImportDataRequest(boolean[] columns, String delimiter, String encoding, boolean hasHeader, String rsLocator) {
		this.columns = columns;
		this.delimiter = delimiter;
		this.encoding = encoding;
		this.hasHeader = hasHeader;
		this.rsLocator = rsLocator;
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

	public boolean isHasHeader() {
		return hasHeader;
	}

	public void setHasHeader(boolean hasHeader) {
		this.hasHeader = hasHeader;
	}

	public String getRsLocator() {
		return rsLocator;
	}

	public void setRsLocator(String rsLocator) {
		this.rsLocator = rsLocator;
	}
}
