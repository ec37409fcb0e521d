package org.cytato.contentmanagement.contentmanager.stubs.model.trees;

/**
 * A labelled edge from an inner node to its target node.
 */
public class Edge {

	private final String label;
	private final Node target;

	public Edge(String label, Node target) {
		this.label = label;
		this.target = target;
	}

	public String label() {
		return label;
	}

	public Node target() {
		return target;
	}

}
