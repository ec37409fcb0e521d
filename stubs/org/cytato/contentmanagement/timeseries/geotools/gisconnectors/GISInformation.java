// Stand-in for the time-series geo tools library's GIS settings (org.cytato.contentmanagement.timeseries.geotools):
// the GeoNetwork and GeoServer addresses and accounts.
package org.cytato.contentmanagement.timeseries.geotools.gisconnectors;

public class GISInformation {

	private String geoNetworkUrl, geoNetworkUserName, geoNetworkPwd;
	private String gisUrl, gisUserName, gisPwd, gisDataStore, gisWorkspace;

	public void setGeoNetworkUrl(String url) { this.geoNetworkUrl = url; }
	public void setGeoNetworkUserName(String userName) { this.geoNetworkUserName = userName; }
	public void setGeoNetworkPwd(String pwd) { this.geoNetworkPwd = pwd; }
	public void setGisUrl(String url) { this.gisUrl = url; }
	public void setGisUserName(String userName) { this.gisUserName = userName; }
	public void setGisPwd(String pwd) { this.gisPwd = pwd; }
	public void setGisDataStore(String dataStore) { this.gisDataStore = dataStore; }
	public void setGisWorkspace(String workspace) { this.gisWorkspace = workspace; }
}
