/*
 * Serializable holder of a single code-list id, referenced from a column definition; the no-arg
 * constructor leaves the id null.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * The code list a dimension column refers to.
 */
public class Dimension implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public Dimension() {
	}

	public Dimension(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
