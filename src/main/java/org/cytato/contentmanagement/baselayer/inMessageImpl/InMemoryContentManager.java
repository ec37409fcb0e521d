package org.cytato.contentmanagement.baselayer.inMessageImpl;

import java.io.ByteArrayOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.cytato.contentmanagement.baselayer.BaseLayerStream;
import org.cytato.contentmanagement.baselayer.BaseLayerUtils;
import org.cytato.contentmanagement.baselayer.InstantiableManager;
import org.cytato.contentmanagement.baselayer.RawContentLocation;
import org.cytato.contentmanagement.baselayer.RawFileContentManager;
import org.cytato.contentmanagement.baselayer.exceptions.BaseLayerException;
import org.cytato.contentmanagement.baselayer.exceptions.ValueNotValidException;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicStorageHints;

/**
 * Content is held by each InMemoryRawContentLocation itself. The manager keeps no store.
 */
public class InMemoryContentManager implements RawFileContentManager,
		InstantiableManager {
	
	private static final Log log = LogFactory
			.getLog(InMemoryContentManager.class);

	final static String DATA_PROVIDER_PREFIX = "inmessage://";
	static InMemoryContentManager instance = null;

	private InMemoryContentManager() {
		// no instantiation
	}
	
	/**
	 * Returns the unique instance of the InMemoryContentManager
	 * @return
	 */
	public synchronized static InMemoryContentManager getInstance() {
		if (instance == null) 
			instance = new InMemoryContentManager();
		return instance;
	}

	public RawContentLocation saveBinaryContent(String uniqueStorageID, BaseLayerStream binaryFileContent,
			BasicStorageHints hints) throws BaseLayerException {
		// Reads the whole stream into memory and keeps the ID as given. hints are not used.
		return new InMemoryRawContentLocation(uniqueStorageID, DATA_PROVIDER_PREFIX,copyBytes(binaryFileContent));
	}
	
	private byte[] copyBytes(BaseLayerStream binaryFileContent) throws BaseLayerException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Any limit already set on the stream is honoured. The source is disposed after the copy,
		// also when the copy fails.
		try {
			InMemoryContentStream.copyBytes(binaryFileContent, baos);
		} finally {
			binaryFileContent.dispose();
		}
		return baos.toByteArray();
	}

	/**
	 * Stores the byte array <code>content</code> in memory and returns
	 * a new InMemoryRawContentLocation with a reference to that content.
	 * This method cannot fail.
	 * @param uniqueStorageID
	 * @param content
	 * @param hints not used.
	 * @return
	 */
	public RawContentLocation storeBytes(String uniqueStorageID, byte[] content, BasicStorageHints hints) {
		// The array is kept by reference, so later changes by the caller are visible through the
		// location.
		return new InMemoryRawContentLocation(uniqueStorageID, DATA_PROVIDER_PREFIX,content);
	}
	
	/**
	 * Low-level method that calls <code>storeBytes(BaseLayerUtils.getNewUUID(),content,hints)</code>.
	 * @param content
	 * @param hints
	 * @return
	 */
	public RawContentLocation storeBytes(byte[] content, BasicStorageHints hints) {
		return storeBytes(BaseLayerUtils.getNewUUID(),content,hints);
	}
	
	public byte[] getBytes(InMemoryRawContentLocation location, BasicStorageHints hints) throws BaseLayerException {
		return location.getContent();
	}

	public BaseLayerStream getBinaryContent(RawContentLocation location, BasicStorageHints hints){
		// location must be an InMemoryRawContentLocation. After deletion its content is null and
		// the stream constructor throws NullPointerException.
		return new InMemoryContentStream(((InMemoryRawContentLocation)location).getContent());
	}
	/**
	 * Returns a <code>BaseLayerStream</code> wrapping the given <code>bytes</code>.
	 * @param bytes the content as a byte array.
	 * @return
	 */
	public BaseLayerStream getBinaryContent(byte[] bytes, BasicStorageHints hints){
		return new InMemoryContentStream(bytes);
	}

	public boolean deleteBinaryContent(RawContentLocation location, BasicStorageHints hints) throws BaseLayerException {
		InMemoryRawContentLocation loc = (InMemoryRawContentLocation) location;
		// True only on the first deletion. Afterwards the content is null and the size is
		// Long.MIN_VALUE.
		boolean result =(loc.getContent()!=null);
		loc.setContent(null);
		return result;
	}

	public boolean existsBinaryContent(RawContentLocation location, BasicStorageHints hints) throws BaseLayerException {
		return (( (InMemoryRawContentLocation)location).getContent() != null);
	}

	public boolean handles(String dataprovider) {
		if(dataprovider==null)
			return false;
		return dataprovider.equalsIgnoreCase(getDataProvider());
	}

	public String getDataProvider() {
		return DATA_PROVIDER_PREFIX;
	}

	public boolean supportsAppending() {
		return false;
	}

	public RawContentLocation makePermanentLocation(
			RawContentLocation currentLocation, BasicStorageHints hints)
			throws ValueNotValidException {
		// Always throws: in-memory content cannot be made permanent.
		throw new ValueNotValidException("Content tranfered via "+getDataProvider()+" is volatile and can never be permanent.","make permanent","contentmanagement:location");
	}

	public static InMemoryContentManager getManagerInstance(String[] params,	String managerName) throws BaseLayerException {
		return getInstance();
	}

	public String getUniqueStorageLocationIDFor(String objectID) {
		// IDs are used unchanged.
		return objectID;
	}


	
	
	
	
}
