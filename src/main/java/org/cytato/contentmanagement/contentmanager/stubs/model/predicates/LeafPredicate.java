package org.cytato.contentmanagement.contentmanager.stubs.model.predicates;

import org.cytato.contentmanagement.contentmanager.stubs.model.constraints.Constraint;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Leaf;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Node;

/**
 * Matches a leaf whose value meets the constraint (any leaf if there is no constraint).
 */
public class LeafPredicate extends Predicate {

	private static final long serialVersionUID = 1L;

	private final Constraint constraint;

	LeafPredicate(Constraint constraint) {
		this.constraint = constraint;
	}

	@Override
	public Node prune(Node node) {
		return node instanceof Leaf && (constraint == null || constraint.accepts(((Leaf) node).value())) ? node : null;
	}

}
