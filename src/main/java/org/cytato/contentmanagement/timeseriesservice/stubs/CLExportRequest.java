/*
 * Serializable bean that pairs a code-list identifier with a flag choosing whether the CSV starts
 * with a line of column names.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistIdentifier;

/**
 * Request to export a code list as CSV, with or without a header line.
 */
public class CLExportRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * False by default, including after the no-argument constructor, so no header line is
	 * requested unless it is set.
	 */
	private boolean header;
	private CodelistIdentifier identifier;

	public CLExportRequest() {
	}

	public CLExportRequest(boolean header, CodelistIdentifier identifier) {
		this.header = header;
		this.identifier = identifier;
	}

	public boolean isHeader() {
		return header;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}

	public CodelistIdentifier getIdentifier() {
		return identifier;
	}

	public void setIdentifier(CodelistIdentifier identifier) {
		this.identifier = identifier;
	}
}
