package org.cytato.contentmanagement.contentmanager.stubs.model.predicates;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Edge;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.InnerNode;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Node;

/**
 * A predicate on the edges of a node with a given label: at least one of them, or the only one, must
 * lead to a node that matches the target predicate. A condition only filters: its edges are left out
 * of the pruned node.
 */
public class EdgePredicate implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String label;
	private final boolean atLeastOne;
	private final Predicate target;
	private final boolean condition;

	EdgePredicate(String label, boolean atLeastOne, Predicate target, boolean condition) {
		this.label = label;
		this.atLeastOne = atLeastOne;
		this.target = target;
		this.condition = condition;
	}

	EdgePredicate asCondition() {
		return new EdgePredicate(label, atLeastOne, target, true);
	}

	boolean isCondition() {
		return condition;
	}

	/**
	 * The node's matching edges, their targets pruned, or null when the node does not match.
	 */
	List<Edge> prune(InnerNode node) {
		List<Edge> edges = node.edges(label);
		List<Edge> matched = new ArrayList<Edge>();
		for (Edge e : edges) {
			Node pruned = target.prune(e.target());
			if (pruned != null)
				matched.add(new Edge(label, pruned));
		}
		return matched.isEmpty() || (!atLeastOne && edges.size() != 1) ? null : matched;
	}

}
