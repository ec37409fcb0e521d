/*
 * Input to CurationManagerPortType.getDataAsJson, which answers with a JSON string. The
 * SelectQuery picks the rows, and onlyErrors narrows them to error rows.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.SelectQuery;

/**
 * Request for rows of a curation, or of its errors, as JSON.
 */
public class GetDataAsJsonRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so it is false unless set, and all rows are read rather than only errors.
	 */
	private boolean onlyErrors;
	private SelectQuery select;

	public GetDataAsJsonRequest() {
	}

	public GetDataAsJsonRequest(boolean onlyErrors, SelectQuery select) {
		this.onlyErrors = onlyErrors;
		this.select = select;
	}

	public boolean isOnlyErrors() {
		return onlyErrors;
	}

	public void setOnlyErrors(boolean onlyErrors) {
		this.onlyErrors = onlyErrors;
	}

	public SelectQuery getSelect() {
		return select;
	}

	public void setSelect(SelectQuery select) {
		this.select = select;
	}
}
