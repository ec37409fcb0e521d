/*
 * Answers ImportManagerPortType.getProgress with a Status and two int line counts. A caller can
 * estimate progress as lineCount over totalLine: for example, 250 of 1000 lines is 25%.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;

/**
 * The state of an import: its status, the lines written so far and the lines in all.
 */
public class ImportStatusResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both counts are int, so they cap at 2,147,483,647 lines. Divide them as long or double
	 * values, because 250 / 1000 in int arithmetic gives 0.
	 */
	private int lineCount;
	private Status status;
	private int totalLine;

	public ImportStatusResponse() {
	}

	public ImportStatusResponse(int lineCount, Status status, int totalLine) {
		this.lineCount = lineCount;
		this.status = status;
		this.totalLine = totalLine;
	}

	public int getLineCount() {
		return lineCount;
	}

	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public int getTotalLine() {
		return totalLine;
	}

	public void setTotalLine(int totalLine) {
		this.totalLine = totalLine;
	}
}
