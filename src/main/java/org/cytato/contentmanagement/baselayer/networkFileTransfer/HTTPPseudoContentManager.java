/*
 * Maps storage IDs to HTTP or HTTPS URLs and serves their content read-only. getBinaryContent
 * resolves an ID through getURLFor, then downloads it into a temporary file while holding a
 * process-wide lock. It returns a stream that deletes that file when closed. The optional URL
 * prefix given at construction is shared by getURLFor, handles and getDataProvider; a null or
 * empty prefix means each ID is taken as a full URL. existsBinaryContent reuses the download to
 * test presence, makePermanentLocation embeds credentials from hints, and saving or deleting
 * throws UnsupportedOperationException.
 */
package org.cytato.contentmanagement.baselayer.networkFileTransfer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.cytato.contentmanagement.baselayer.BaseLayerAuthenticator;
import org.cytato.contentmanagement.baselayer.BaseLayerStream;
import org.cytato.contentmanagement.baselayer.BaseLayerUtils;
import org.cytato.contentmanagement.baselayer.InstantiableManager;
import org.cytato.contentmanagement.baselayer.RawContentLocation;
import org.cytato.contentmanagement.baselayer.RawFileContentManager;
import org.cytato.contentmanagement.baselayer.exceptions.BaseLayerException;
import org.cytato.contentmanagement.baselayer.exceptions.ValueNotValidException;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicStorageHints;
import org.cytato.contentmanagement.util.remotefile.protocols.url.http.HTTPCommunicator;

/**
 * Read-only content manager that retrieves content from HTTP URLs.
 */
public class HTTPPseudoContentManager implements RawFileContentManager, InstantiableManager {

	/**
	 * handles compares providers against these two prefixes, and plain http is the data provider
	 * reported when no URL prefix is set.
	 */
	static final String HTTP_PREFIX = "http://";
	static final String HTTPS_PREFIX = "https://";
	static final String DATA_PROVIDER_PREFIX = HTTP_PREFIX;


	public static String getDataProviderPrefix()
	{
		return DATA_PROVIDER_PREFIX;
	}


	private static final Log log = LogFactory.getLog(HTTPPseudoContentManager.class);

	/**
	 * Can be null or "" if not set.
	 */
	final String URL_PREFIX;

	/**
	 * managedURL is put in front of storage IDs that do not already start with it; null or an
	 * empty string makes every ID a full URL.
	 */
	public HTTPPseudoContentManager(String managedURL)
	{
		super();
		URL_PREFIX = managedURL;		
	}

	URL getURLFor(String uniqueStorageID) throws ValueNotValidException
	{
		if (uniqueStorageID == null) throw new ValueNotValidException("Storage location may not be null.", uniqueStorageID, "contentmanagement:location");
		try {
			URL url;
			if ((URL_PREFIX == null || URL_PREFIX.equals("")) || (uniqueStorageID.startsWith(URL_PREFIX))) url = new URL(uniqueStorageID);
			else
			{
				url = new URL(URL_PREFIX + uniqueStorageID);
			}
			return url;
		}
		catch (MalformedURLException e)
		{
			log.error(e);
			throw new ValueNotValidException("Malformed URL as storage location.", uniqueStorageID, "contentmanagement:location");
		}
	}


	public RawContentLocation saveBinaryContent(String uniqueStorageID,
			BaseLayerStream binaryFileContent, BasicStorageHints hints)
	throws BaseLayerException {
		log.warn("saveBinaryContent is not supported in pseudo content manager");
		throw new UnsupportedOperationException("Cannot delete remote content.");
	}




	public BaseLayerStream getBinaryContent(RawContentLocation location,
			BasicStorageHints hints) throws BaseLayerException {
		URL u = getURLFor(location.getContentID());
		//the default authenticator is global, so the complete procedure is synchronized
		int length = -1;
		try {
			InputStream is;
			log.debug("Getting binary content using Java's URLConnection. Therefore acquiring lock...");
			// The anonymous authenticator instance is the shared monitor, and it is held through
			// the whole download, so concurrent downloads run one after another.
			synchronized(BaseLayerAuthenticator.getAnonymousAuthenticator())
			{
				log.debug("Got lock, now download content.");
				Authenticator.setDefault(BaseLayerAuthenticator.getAuthenticatorFor(hints));
				try {
					URLConnection conn = u.openConnection();
					// Length and type come from this connection's headers, and -1 means the length
					// is unknown; the bytes themselves are fetched separately by
					// HTTPCommunicator.retrieve.
					length = conn.getContentLength();
					// A MIME type already present in the hints takes precedence over the server's
					// Content-Type.
					String mimeType = hints.getHintValue("content-mime-type");
					if (mimeType == null)
					{
						mimeType = conn.getContentType();
						log.debug("Connection MIME-Type is set to " + mimeType);
					}

					// Content is downloaded into a temporary file, which is removed when the returned
					// stream, reading from that file, is closed, or at once if the download fails.
					final File f = File.createTempFile("downloader", "downloader", null);
					try {
						HTTPCommunicator.retrieve(u,f);
						is = new BufferedInputStream(new FileInputStream(f) {
							@Override
							public void close() throws IOException {
								super.close();
								f.delete();
							}
						});
					} catch (IOException ioe) {
						f.delete();
						throw ioe;
					}
					// guessContentTypeFromStream needs mark and reset to peek at the first bytes,
					// and the BufferedInputStream supplies both, so the caller still gets those
					// bytes. The hint is consumed so it is acted on once, and a null guess keeps
					// the earlier type.
					if (BaseLayerUtils.requestsFor("guess-content-mime-type", hints))
					{
						String guessedMimeType = URLConnection.guessContentTypeFromStream(is);
						log.debug("Guessed MIME-Type is set to " + guessedMimeType);
						BaseLayerUtils.consumeHint("guess-content-mime-type", hints);
						if (guessedMimeType != null) mimeType = guessedMimeType;
					}
					if (mimeType != null
							&& !("content/unknown").equals(mimeType)) //we accept only "known" MIME-types, others are useless for this purposes
					{
						hints.addHint("content-mime-type", mimeType);
						log.debug("MIME-Type has been set to " + mimeType);
					}
				} finally {
					// Restored on failure too, so no later request runs with this caller's credentials.
					Authenticator.setDefault(BaseLayerAuthenticator.getAnonymousAuthenticator());
				}
			}
			log.debug("Unlocked. Returning stream for content...");
			if (length == -1) return new BaseLayerStream(is);
			else return new BaseLayerStream(is,length);
		} catch (IOException ioe) {
			log.error(ioe);
			throw new BaseLayerException("Error in data access.", ioe);
		}
	}




	public boolean deleteBinaryContent(RawContentLocation location,
			BasicStorageHints hints) throws BaseLayerException {
		log.warn("deleteBinaryContent is not supported in pseudo content manager");
		throw new UnsupportedOperationException("Cannot delete remote content."); 
	}




	/**
	 * Tests presence by downloading the content and reading one byte. A failure caused by
	 * FileNotFoundException, or a failing first read, counts as absent; other failures are
	 * rethrown. The stream is disposed in every case once it was obtained.
	 */
	public boolean existsBinaryContent(RawContentLocation location,
			BasicStorageHints hints) throws BaseLayerException {
		BaseLayerStream bls;
		try {
			bls = getBinaryContent(location, hints);
		}
		catch (BaseLayerException ble)
		{
			if (ble.getCause() instanceof FileNotFoundException) return false;
			log.error(ble);
			throw ble;
		}
		try {
			bls.getStream().read();
		} catch (IOException ioe) {
			return false;
		} finally {
			bls.dispose();
		}
		return true;
	}




	public boolean handles(String dataprovider) {
		if (URL_PREFIX == null || URL_PREFIX.equals(""))
		{
			return (dataprovider.startsWith(HTTP_PREFIX) 
					|| dataprovider.startsWith(HTTPS_PREFIX));			
		} else {
			boolean https = dataprovider.startsWith(HTTPS_PREFIX);
			if (!https && !dataprovider.startsWith(HTTP_PREFIX)) return false;
			if (dataprovider.startsWith(getDataProvider())) return true;
			// Credentials are removed, the protocol is kept.
			String newProvider = (https ? HTTPS_PREFIX : HTTP_PREFIX) + BaseLayerUtils.removeProtocolUsernamePasswordFromURL(dataprovider);
			return( newProvider.startsWith(getDataProvider()));
		}
	}




	/**
	 * The result is also given as the provider of every location built by makePermanentLocation.
	 */
	public String getDataProvider() {
		if (URL_PREFIX == null || URL_PREFIX.equals(""))
		{
			return DATA_PROVIDER_PREFIX;
		}
		else
		{
			return URL_PREFIX;
		}
	}




	public boolean supportsAppending() {
		return false;
	}




	public RawContentLocation makePermanentLocation(
			RawContentLocation currentLocation, BasicStorageHints hints)
			throws ValueNotValidException {
		// An https location stays https.
		StringBuffer newURL = new StringBuffer(currentLocation.getContentID().startsWith(HTTPS_PREFIX) ? HTTPS_PREFIX : getDataProviderPrefix());
		if (hints.hasHint("user"))
		{
			newURL.append(hints.getHintValue("user"));
			if (hints.hasHint("passwd"))
			{
				newURL.append(':');
				newURL.append(hints.getHintValue("passwd"));
			}
			newURL.append('@');
		}
		newURL.append(BaseLayerUtils.removeProtocolUsernamePasswordFromURL(currentLocation.getContentID()));
		return new RawContentLocation(newURL.toString(), getDataProvider());
	}


	/**
	 * Factory as expected by {@link InstantiableManager}.
	 * @param params If present, the first parameter is used as managed URL prefix.
	 * @param managerName Not used.
	 * @return A new manager instance.
	 * @throws BaseLayerException Not thrown by this implementation.
	 */
	public static HTTPPseudoContentManager getManagerInstance(String[] params, String managerName) throws BaseLayerException
	{
		// With no parameter, the prefix is empty, so every storage ID is used as a full URL.
		if (params.length > 0) return new HTTPPseudoContentManager(params[0]);
		else return new HTTPPseudoContentManager("");
	}




	public String getUniqueStorageLocationIDFor(String objectID) {
		return objectID;
	}
}
