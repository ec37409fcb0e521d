/*
 * Serializable description of a view on a collection: the collection id, properties keyed by
 * qualified name, the predicate for its documents, a document count and the last update time.
 * Properties start as an empty map and are changed through the map that getProperties returns.
 */
package org.cytato.contentmanagement.viewmanager.stubs.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.TreePredicate;

/**
 * A view on a collection: its properties, the predicate of the documents it holds, their number and
 * the time of their latest update.
 */
public class View implements Serializable {

	private static final long serialVersionUID = 1L;

	private String collectionID;
	private Map<QName,ViewProperty> properties = new HashMap<QName,ViewProperty>();
	private TreePredicate predicate;
	/**
	 * A primitive long, so a view that was never given a count reports 0.
	 */
	private long cardinality;
	private Calendar lastUpdate;

	public String getCollectionID() {return collectionID;}

	public void setCollectionID(String collectionID) {this.collectionID = collectionID;}

	public Map<QName,ViewProperty> getProperties() {return properties;}

	public void setPredicate(TreePredicate predicate) {this.predicate = predicate;}

	public long getCardinality() {return cardinality;}

	public void setCardinality(long cardinality) {this.cardinality = cardinality;}

	public Calendar getLastUpdate() {return lastUpdate;}

	public void setLastUpdate(Calendar lastUpdate) {this.lastUpdate = lastUpdate;}

}
