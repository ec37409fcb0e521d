package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * A distinct wrong value of the column under edit and the number of rows holding it.
 */
public class ErrorPair implements Serializable {

	private static final long serialVersionUID = 1L;

	private long count;
	private String value;

	public ErrorPair() {
	}

	public ErrorPair(long count, String value) {
		this.count = count;
		this.value = value;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
