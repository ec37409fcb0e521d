// Stand-in for the time-series geo tools library's VTI data extender (org.cytato.contentmanagement.timeseries.geotools):
// holds a connection to the time-series database from its start until shutDown.
package org.cytato.contentmanagement.timeseries.geotools.vti;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.cytato.contentmanagement.timeseries.geotools.engine.TSGeoToolsConfiguration;

public class VTIDataExtender {

	private final Connection timeSeriesDatabase;

	public VTIDataExtender(TSGeoToolsConfiguration configuration) throws SQLException {
		timeSeriesDatabase = DriverManager.getConnection(configuration.getTimeSeriesDatabase(),
				configuration.getTimeSeriesUserName(), configuration.getTimeSeriesPassword());
	}

	public void shutDown() throws SQLException {
		timeSeriesDatabase.close();
	}
}
