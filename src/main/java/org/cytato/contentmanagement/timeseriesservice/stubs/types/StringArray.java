/*
 * Wraps a string array for transport; the constructor and setter store the given reference, and
 * the getter returns that same array without copying.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * A list of strings.
 */
public class StringArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private String[] strings;

	public StringArray() {
	}

	public StringArray(String[] strings) {
		this.strings = strings;
	}

	public String[] getStrings() {
		return strings;
	}

	public void setStrings(String[] strings) {
		this.strings = strings;
	}
}
