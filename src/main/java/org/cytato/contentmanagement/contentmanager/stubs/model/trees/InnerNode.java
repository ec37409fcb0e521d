package org.cytato.contentmanagement.contentmanager.stubs.model.trees;

import java.util.ArrayList;
import java.util.List;

/**
 * A node with outgoing edges, kept in document order.
 */
public class InnerNode extends Node {

	private final List<Edge> edges = new ArrayList<Edge>();

	public void add(Edge edge) {
		edges.add(edge);
	}

	public List<Edge> edges() {
		return edges;
	}

	/**
	 * The edges with the given label, in document order; an empty list when there is none.
	 */
	public List<Edge> edges(String label) {
		List<Edge> labelled = new ArrayList<Edge>();
		for (Edge e : edges)
			if (e.label().equals(label))
				labelled.add(e);
		return labelled;
	}

}
