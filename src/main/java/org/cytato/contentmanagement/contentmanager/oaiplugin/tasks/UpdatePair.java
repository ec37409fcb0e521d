/*
 * Holds the two results of an OAI collection update, a last-update time and an element count, so
 * that one call can return both; it is a plain mutable holder.
 */
package org.cytato.contentmanagement.contentmanager.oaiplugin.tasks;

import java.util.Calendar;

public class UpdatePair {
	private Calendar lastUpdate;
	private long cardinality;
	public UpdatePair(Calendar lastUpdate, long cardinality) {
		this.lastUpdate = lastUpdate;
		this.cardinality = cardinality;
	}
	public Calendar getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(Calendar lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	public long getCardinality() {
		return cardinality;
	}
	public void setCardinality(long cardinality) {
		this.cardinality = cardinality;
	}
	
}
