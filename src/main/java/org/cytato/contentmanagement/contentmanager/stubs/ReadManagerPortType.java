package org.cytato.contentmanagement.contentmanager.stubs;

import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.TreePredicate;

/**
 * Remote interface to the read manager of the content manager.
 */
public interface ReadManagerPortType extends java.rmi.Remote {

	/**
	 * The locator of a result set with one record per document of the collection that matches the
	 * predicate, pruned by it; the record's string field "payload" holds the document's XML.
	 */
	public String get(String collectionID, TreePredicate predicate) throws java.rmi.RemoteException;

}
