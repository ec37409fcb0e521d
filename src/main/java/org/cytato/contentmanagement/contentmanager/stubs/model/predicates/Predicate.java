package org.cytato.contentmanagement.contentmanager.stubs.model.predicates;

import java.io.Serializable;

import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Node;

/**
 * A predicate on the nodes of document trees. Predicates travel to the read manager, which evaluates
 * them on the documents of a collection.
 */
public abstract class Predicate implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The part of the node that the predicate selects, or null when the node does not match it.
	 */
	public abstract Node prune(Node node);

}
