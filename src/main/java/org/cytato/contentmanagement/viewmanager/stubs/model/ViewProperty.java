package org.cytato.contentmanagement.viewmanager.stubs.model;

import java.io.Serializable;

/**
 * The value of a property of a view.
 */
public class ViewProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	public ViewProperty(String value) {
		this.value = value;
	}

	public String getValue() {return value;}

}
