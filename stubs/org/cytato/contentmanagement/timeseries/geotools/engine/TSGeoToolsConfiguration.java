// Stand-in for the time-series geo tools library's settings (org.cytato.contentmanagement.timeseries.geotools):
// the configuration path and the time-series, GeoServer and Aquamaps databases.
package org.cytato.contentmanagement.timeseries.geotools.engine;

public class TSGeoToolsConfiguration {

	private String configPath;
	private String timeSeriesDatabase, timeSeriesUserName, timeSeriesPassword;
	private String geoServerDatabase, geoServerUserName, geoServerPassword;
	private String aquamapsDatabase, aquamapsUserName, aquamapsPassword;

	public void setConfigPath(String configPath) { this.configPath = configPath; }
	public void setTimeSeriesDatabase(String url) { this.timeSeriesDatabase = url; }
	public void setTimeSeriesUserName(String userName) { this.timeSeriesUserName = userName; }
	public void setTimeSeriesPassword(String password) { this.timeSeriesPassword = password; }
	public void setGeoServerDatabase(String url) { this.geoServerDatabase = url; }
	public void setGeoServerUserName(String userName) { this.geoServerUserName = userName; }
	public void setGeoServerPassword(String password) { this.geoServerPassword = password; }
	public void setAquamapsDatabase(String url) { this.aquamapsDatabase = url; }
	public void setAquamapsUserName(String userName) { this.aquamapsUserName = userName; }
	public void setAquamapsPassword(String password) { this.aquamapsPassword = password; }

	public String getTimeSeriesDatabase() { return timeSeriesDatabase; }
	public String getTimeSeriesUserName() { return timeSeriesUserName; }
	public String getTimeSeriesPassword() { return timeSeriesPassword; }
}
