package org.cytato.contentmanagement.contentmanager.stubs.model.predicates;

import org.cytato.contentmanagement.contentmanager.stubs.model.constraints.Constraint;

/**
 * Builds predicates on document trees.
 */
public class Predicates {

	public static TreePredicate tree(EdgePredicate... edges) {
		return new TreePredicate(edges);
	}

	/** At least one edge with the label leads to a matching node. */
	public static EdgePredicate atleast(String label, Predicate target) {
		return new EdgePredicate(label, true, target, false);
	}

	/** The node has exactly one edge with the label, and it leads to a matching node. */
	public static EdgePredicate one(String label, Predicate target) {
		return new EdgePredicate(label, false, target, false);
	}

	/** The same predicate as a condition only: it filters, but its edges are not kept. */
	public static EdgePredicate cond(EdgePredicate predicate) {
		return predicate.asCondition();
	}

	public static LeafPredicate text(Constraint constraint) {
		return new LeafPredicate(constraint);
	}

	/**
	 * A leaf holding a date; its value is not checked here, readers parse it with the formats of
	 * {@link Calendar}.
	 */
	public static LeafPredicate date() {
		return new LeafPredicate(null);
	}

}
