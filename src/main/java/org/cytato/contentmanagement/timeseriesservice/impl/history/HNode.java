/*
 * Abstract graph node with an int id and a list of connected ids; getConnections always returns
 * null here.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.history;

import java.util.List;

public abstract class HNode {

	protected int id;
	
	protected List<Integer> connections;
	
	public List<HNode> getConnections(){
		return null;
	}
	
}
