package org.cytato.contentmanagement.timeseriesservice.impl.timeseries;

import java.io.Serializable;
import java.util.Date;

import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;

/**
 * A time series, persisted with its id as key; its data lie in the table "ts_" + id with '-'
 * replaced by '_'.
 */
public class TimeSeries implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String description;
	private String creator;
	private String publisher;
	private String rights;
	private String sourceId;
	private Date creationDate = new Date();
	private ColumnDefinition[] columnsDefinition;

	public TimeSeries(String id, String title, String description, String creator, String publisher, String rights, String sourceId, ColumnDefinition[] columnsDefinition) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.creator = creator;
		this.publisher = publisher;
		this.rights = rights;
		this.sourceId = sourceId;
		this.columnsDefinition = columnsDefinition;
	}

	/**
	 * The table of the time series records, created if missing.
	 */
	public static String getTableName() throws Exception {
		return ObjectPersistency.get(TimeSeries.class).getTableName();
	}

	/**
	 * @param id the id of the time series
	 * @return the stored time series
	 */
	public static TimeSeries get(String id) throws Exception {
		return ObjectPersistency.get(TimeSeries.class).getByKey(id);
	}

	/**
	 * Stores the time series; its data table must exist already (the insert grants reading it).
	 */
	public void store() throws Exception {
		ObjectPersistency.get(TimeSeries.class).insert(this);
	}

	/**
	 * The name of the data table of a time series.
	 */
	public static String getDataTableName(String id) {
		return "ts_"+id.replace('-', '_');
	}

	public SimpleTable getTable() {
		return new SimpleTable(getDataTableName(id));
	}

	public String getTitle() {
		return title;
	}

	public ColumnDefinition[] getColumnsDefinition() {
		return columnsDefinition;
	}
}
