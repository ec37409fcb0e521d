package org.cytato.contentmanagement.contentmanager.stubs.model.predicates;

import java.util.List;

import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Edge;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.InnerNode;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Node;

/**
 * Matches an inner node that meets all its edge predicates; the pruned node keeps the edges they
 * match, except those of conditions.
 */
public class TreePredicate extends Predicate {

	private static final long serialVersionUID = 1L;

	private final EdgePredicate[] edges;

	TreePredicate(EdgePredicate[] edges) {
		this.edges = edges;
	}

	@Override
	public Node prune(Node node) {
		if (!(node instanceof InnerNode))
			return null;
		InnerNode pruned = node instanceof GDoc ? new GDoc() : new InnerNode();
		for (EdgePredicate p : edges) {
			List<Edge> matched = p.prune((InnerNode) node);
			if (matched == null)
				return null;
			if (!p.isCondition())
				for (Edge e : matched)
					pruned.add(e);
		}
		return pruned;
	}

}
