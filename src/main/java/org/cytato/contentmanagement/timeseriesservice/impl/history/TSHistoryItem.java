/*
 * Serializable history entry for an operation on a time series. It holds the query text, a
 * readable description, a timestamp, and an operation kind. The constructor sets all four, and
 * each setter replaces one afterwards.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.history;

import java.io.Serializable;
import java.util.Date;

import org.cytato.contentmanagement.timeseriesservice.stubs.types.OperationType;

public class TSHistoryItem implements Serializable{
	private static final long serialVersionUID = -8306288006704923819L;
	
	private String query;
	private String humanDescription;
	/**
	 * Kept and handed out as the same mutable Date object, with no copy made on set or get.
	 */
	private Date date;
	private OperationType opType;
	
	public TSHistoryItem(String query, String humanDescription, Date date, OperationType opType){
		this.query = query;
		this.humanDescription = humanDescription;
		this.date = date;
		this.opType = opType;
	}

	public String getQuery() {
		return query;
	}

	public String getHumanDescription() {
		return humanDescription;
	}

	public Date getDate() {
		return date;
	}

	public OperationType getOpType() {
		return opType;
	}
	
	/**
	 * @param query the query to set
	 */
	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * @param humanDescription the humanDescription to set
	 */
	public void setHumanDescription(String humanDescription) {
		this.humanDescription = humanDescription;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @param opType the opType to set
	 */
	public void setOpType(OperationType opType) {
		this.opType = opType;
	}
	
	
	
}
