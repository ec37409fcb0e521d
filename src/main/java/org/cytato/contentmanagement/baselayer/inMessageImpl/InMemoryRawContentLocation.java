package org.cytato.contentmanagement.baselayer.inMessageImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.cytato.contentmanagement.baselayer.RawContentLocation;

/**
 * Extension of the <code>RawContentLocation</code> class that can store
 * a small amount of data in memory, while beeing managed from an <code>InMemoryContentManager</code>.
 */
public class InMemoryRawContentLocation extends RawContentLocation {
	
	private static final Log log = LogFactory
	.getLog(InMemoryRawContentLocation.class);
	
	private byte[] content;
	
	public InMemoryRawContentLocation(String contentid, String dataprovider, byte[] content){
		super.setContentID(contentid);
		super.setDataprovider(dataprovider);
		// null is accepted and only logged. The location then counts as having no content.
		if(content ==null)
			log.warn("In memory location "+contentid+" has content NULL.");
		setContent(content);
	}
	
	public void setContent(byte[] content) {
		this.content = content;
		// Size follows the array, e.g. 3 for a 3-byte array. Long.MIN_VALUE marks absent content.
		if(content!=null)
			super.setSize(content.length);
		else
			super.setSize(Long.MIN_VALUE);
	}

	/**
	 * Returns the in-memory content.
	 * @return
	 */
	public byte[] getContent() {
		return content;
	}

}
