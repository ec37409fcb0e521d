package org.cytato.contentmanagement.timeseriesservice.impl.timeseries;

import java.io.Serializable;

import org.cytato.common.dbinterface.persistence.ObjectPersistency;

/**
 * A time series, persisted with its id as key; its data lie in the table "ts_" + id with '-'
 * replaced by '_'.
 */
public class TimeSeries implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * The table of the time series records, created if missing.
	 */
	public static String getTableName() throws Exception {
		return ObjectPersistency.get(TimeSeries.class).getTableName();
	}
}
