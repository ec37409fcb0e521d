/*
 * Serializable record of one curation step. It holds the query text, a readable description, when
 * it happened, and the kind of operation from the nested OperationType. The constructor sets all
 * four, and each can be replaced through its setter.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.history;

import java.io.Serializable;
import java.util.Date;

public class CurationHistoryItem implements Serializable{
	private static final long serialVersionUID = 2898980727095713320L;
	
	/**
	 * This nested enum is separate from the stubs OperationType that TSHistoryItem uses.
	 */
	public static enum OperationType {COLUMN_TYPE_SET, REMOVE_ALL_ERRORS, REMOVE_ERROR, REPLACE_ALL, REPLACE_BY_ID, 
									  REPLACE_BY_VALUE, REMOVE_COLUMN, CHANGE_LABEL, MODIFY_VALUE, MODIFY_ID};
	
	private String query;
	private String humanDescription;
	/**
	 * The Date is stored and returned as the same mutable object, so a change made by a caller
	 * shows up in the item.
	 */
	private Date date;
	private OperationType opType;
	
	public CurationHistoryItem(String query, String humanDescription, Date date, OperationType opType){
		this.query = query;
		this.humanDescription = humanDescription;
		this.date = date;
		this.opType = opType;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getHumanDescription() {
		return humanDescription;
	}

	public void setHumanDescription(String humanDescription) {
		this.humanDescription = humanDescription;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public OperationType getOpType() {
		return opType;
	}

	public void setOpType(OperationType opType) {
		this.opType = opType;
	}
}
