package org.cytato.contentmanagement.contentmanager.stubs.model.trees;

/**
 * A node that holds a text value.
 */
public class Leaf extends Node {

	private final String value;

	public Leaf(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

}
