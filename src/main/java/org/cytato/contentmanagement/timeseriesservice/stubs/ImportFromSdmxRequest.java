package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to import a code list from an SDMX-ML 2.0 structure file, at a URI or sent as a result set.
 */
public class ImportFromSdmxRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String owner;
	private String rsLocator;
	private String sdmxUri;

	public ImportFromSdmxRequest() {
	}

	public ImportFromSdmxRequest(String owner, String rsLocator, String sdmxUri) {
		this.owner = owner;
		this.rsLocator = rsLocator;
		this.sdmxUri = sdmxUri;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getRsLocator() {
		return rsLocator;
	}

	public void setRsLocator(String rsLocator) {
		this.rsLocator = rsLocator;
	}

	public String getSdmxUri() {
		return sdmxUri;
	}

	public void setSdmxUri(String sdmxUri) {
		this.sdmxUri = sdmxUri;
	}
}
