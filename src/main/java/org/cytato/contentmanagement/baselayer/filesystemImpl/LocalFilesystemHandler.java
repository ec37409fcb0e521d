/*
 * Stores, reads, checks and deletes raw binary content as files on the local filesystem, addressed
 * by content IDs that may carry a "file:/" prefix, which getFileFor strips. One shared instance is
 * built in a static initializer and every factory method returns it, whatever its arguments. Save
 * and read consult BasicStorageHints for appending, renaming to a fresh location, MIME guessing
 * and delete-after-read, and mark or add hints to report what was done. Delete and existence
 * checks lock on the interned content ID, so those calls on one ID serialize within the JVM.
 */
package org.cytato.contentmanagement.baselayer.filesystemImpl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.cytato.contentmanagement.baselayer.BaseLayerStream;
import org.cytato.contentmanagement.baselayer.BaseLayerUtils;
import org.cytato.contentmanagement.baselayer.InstantiableManager;
import org.cytato.contentmanagement.baselayer.RawContentLocation;
import org.cytato.contentmanagement.baselayer.RawFileContentManager;
import org.cytato.contentmanagement.baselayer.exceptions.BaseLayerException;
import org.cytato.contentmanagement.baselayer.exceptions.ObjectNotFoundException;
import org.cytato.contentmanagement.baselayer.exceptions.ValueNotValidException;
import org.cytato.contentmanagement.baselayer.streamutils.DeleteContentAction;
import org.cytato.contentmanagement.baselayer.streamutils.FinishingAction;
import org.cytato.contentmanagement.baselayer.streamutils.FinishingActionInputStream;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicStorageHints;

/**
 * This manager handles locations referred to the local filesystem.
 *
 */
public class LocalFilesystemHandler implements RawFileContentManager, InstantiableManager {
	
	private static final Log log = LogFactory
			.getLog(LocalFilesystemHandler.class);
	/**
	 * Holds the same value as dataProvider; this constant is used only to strip the "file:/"
	 * prefix in getFileFor.
	 */
	static final String DATA_PROVIDER_PREFIX = "file:";

	final static String dataProvider = "file:";
	static LocalFilesystemHandler managerInstance;

	static{
		managerInstance = new LocalFilesystemHandler();
	}
	
	public static LocalFilesystemHandler getInstance() {
		return managerInstance;
	}
	
	/**
	 * Both arguments are ignored; the call always yields the shared instance.
	 */
	public static LocalFilesystemHandler getManagerInstance(String[] params, String managerName) throws BaseLayerException{
		return getInstance();
	}

	
	public String getDataProvider(){
		return dataProvider;
	}

	public static String getDataProviderPrefix(){
		return dataProvider;
	}

	public synchronized static LocalFilesystemHandler getManagerFor(String directory) throws BaseLayerException {
		return getInstance();
	}

	/**
	 * Accepts any dataprovider beginning with "file:" and throws otherwise, instead of returning
	 * null.
	 */
	public static LocalFilesystemHandler getManagerFor(
			RawContentLocation rcl) throws BaseLayerException {
		String s = rcl.getDataprovider();
		if(s.startsWith(dataProvider))
			return getInstance();
		throw new BaseLayerException("Not the appropriate dataprovider." );
	}

	public boolean supportsAppending(){
		return true;
	}

	/**
	 * A null provider is rejected, and matching is by prefix, so "file:anything" counts as
	 * handled.
	 */
	public boolean handles(String dataProvider) {
		if (dataProvider == null)
			return false;
		if (!dataProvider.startsWith(getDataProvider()))
			return false;
		return true;
	}


	/**
	 * When "create-new-file-when-file-exists" is requested and not yet consumed, the ID is swapped
	 * for a pseudo-unique location and the hint is marked, so a second pass with the same hints
	 * keeps the chosen ID.
	 */
	public RawContentLocation saveBinaryContent(String uniqueStorageID, BaseLayerStream binaryFileContent,
			BasicStorageHints hints) throws BaseLayerException {

		if (BaseLayerUtils.requestsFor("create-new-file-when-file-exists",
				hints) && !hints.isConsumedHint("create-new-file-when-file-exists")) {
			RawContentLocation rcl = new RawContentLocation(uniqueStorageID, getDataProvider());

			uniqueStorageID = BaseLayerUtils.makePseudoUniqueLocation(rcl,
					this, hints)
					.getContentID();

			hints.markHint("create-new-file-when-file-exists", true);

		}

		log.debug("saving binary content at location " + uniqueStorageID);

		File storageLocationFile = getFileFor(uniqueStorageID);
		RawContentLocation loc = saveBinaryContent(storageLocationFile, binaryFileContent, hints);
		// The File overload returns only the bare file name; resetting the ID keeps the full path,
		// e.g. "/data/a.bin" rather than "a.bin".
		loc.setContentID(uniqueStorageID);
		return loc;
	}

	/**
	 * Always throws; this handler never hands out storage IDs this way.
	 */
	public String getUniqueStorageLocationIDFor(String s){
		throw new RuntimeException("This method should be NEVER be invoked on this class");
	}


	
	/**
	 * Creates the file and its parent directories if needed, checks it is writable, then opens it
	 * in append mode only when "append-content" is requested and truncates it otherwise.
	 */
	public RawContentLocation saveBinaryContent(File outputFile, BaseLayerStream binaryFileContent,
			BasicStorageHints hints) throws BaseLayerException {
		try {
			log.debug("saving binary content at: " + outputFile);

			if (!outputFile.exists()) {
				File parentDir = outputFile.getParentFile();
				if (parentDir != null)
					parentDir.mkdirs();
				// createNewFile also returns false when the file has appeared since the exists
				// check; that case is reported as a creation failure too.
				if (!outputFile.createNewFile())
					throw new ValueNotValidException("Could not create new file '"+outputFile.getAbsolutePath()+"'.",outputFile.getName(),"contentmanagement:location");
			}

			if (!outputFile.canWrite())
				throw new ValueNotValidException("Cannot write to file '"+outputFile.getAbsolutePath()+"'.",outputFile.getName(),"contentmanagement:location");

			OutputStream os;

			if (BaseLayerUtils.requestsFor("append-content",
					hints)) {
				os = new BufferedOutputStream(new FileOutputStream(
						outputFile, true));

				hints.markHint("append-content", true);
			}
			else
				os = new BufferedOutputStream(new FileOutputStream(
						outputFile, false));
			
			try {
				// The limit taken from the hints caps how many bytes are copied; the count
				// actually written is reported back as "bytes-transferred", e.g. the string
				// "1024".
				binaryFileContent.setLimit(hints);
				long transferred = binaryFileContent.writeToStreamRespectingLimit(os);

				hints.addHint("bytes-transferred", transferred+"");
				hints.markHint("bytes-transferred", true);

				os.flush();
			} finally {
				// The nested finally disposes the source stream even when closing the file stream
				// throws.
				try {
					os.close();
				} finally {
					binaryFileContent.dispose();
				}
			}
			return new RawContentLocation(outputFile.getName(), dataProvider);

		} catch (IOException ioe) {
			throw new BaseLayerException("Error while transferring data.", ioe);
		}

	}
	
	public BaseLayerStream getBinaryContent(RawContentLocation rcl,
			BasicStorageHints hints) throws BaseLayerException {
		
		// The location's content ID is resolved through getFileFor, so a "file:/" prefix is
		// dropped before opening.
		File file = getFileFor(rcl.getContentID());
		return getBinaryContent(file, hints);
	}
	


	/**
	 * Fails fast with ObjectNotFoundException for a missing file and ValueNotValidException for an
	 * unreadable one, before any stream is opened.
	 */
	public BaseLayerStream getBinaryContent(File file,
			BasicStorageHints hints) throws ObjectNotFoundException, ValueNotValidException, BaseLayerException {

		if (!file.exists())
			throw new ObjectNotFoundException("File does not exist",file.getPath());

		if (!file.canRead())
			throw new ValueNotValidException("Cannot read file.", file.getPath(), "contentmanagement:location");

		try {

			InputStream is = new FileInputStream(file);

			if (BaseLayerUtils.requestsFor("guess-content-mime-type",
					hints)) {
				// The guess uses only the file name's extension; a null result or
				// "content/unknown" adds no "content-mime-type" hint, though the guess hint is
				// consumed either way.
				String mimeType = URLConnection
						.guessContentTypeFromName(file.getName());

				BaseLayerUtils.consumeHint("guess-content-mime-type", hints);

				if (mimeType != null
						&& !"content/unknown".equals(mimeType))
					hints.addHint("content-mime-type", mimeType);
			}


			if (BaseLayerUtils.requestsFor("delete-after-transfer",
					hints)) {

				log
						.debug("Requested for deletion of content, delaying this until stream has been read entirely.");
				// Deletion is deferred: the stream is wrapped so a DeleteContentAction on the
				// absolute path runs as a finishing action once reading ends, and it gets fresh
				// hints rather than the caller's.
				FinishingAction fa = new DeleteContentAction(this,
						new RawContentLocation(file.getAbsolutePath(), dataProvider),
						new BasicStorageHints(), true);

				is = new FinishingActionInputStream(is, fa);

				hints
						.markHint("delete-after-transfer", true);


			}

			// The length is read when the stream is opened, so the size reported is the size at
			// that moment.
			return new BaseLayerStream(is, file.length());

		} catch (IOException ioe) {
			throw new BaseLayerException("Error while opening file '"+file.getAbsolutePath()+"'.", ioe);
		}

	}
	
	public boolean deleteBinaryContent(RawContentLocation rcl,
			BasicStorageHints hints) throws BaseLayerException {

		// Locking on the interned ID means two calls with equal ID strings share one monitor, even
		// when the strings are different objects.
		synchronized(rcl.getContentID().intern()) {
			File file = getFileFor(rcl.getContentID());
		
			log.debug("Trying to delete file "+file.getAbsolutePath());
			
			// A missing file returns false rather than throwing; an existing file that is not
			// writable or fails to delete throws.
			if (file.exists()) {
				if (!file.canWrite())
					throw new ValueNotValidException(
							"Cannot delete file.", rcl.getContentID(), "contentmanagement:location");
				if (!removeFile(file))
					throw new BaseLayerException("File '"+file.getAbsolutePath()+"' could not be deleted");
				return true;
			} else {
				log
						.debug("file "+file.getAbsolutePath()+" does not exist, cannot remove");
				return false;
			}
		}
	}
	
	public boolean existsBinaryContent(RawContentLocation rcl,
			BasicStorageHints hints) throws ValueNotValidException {
		synchronized(rcl.getContentID().intern()) {
		File file = getFileFor(rcl.getContentID());
		return file.exists();
		}
	}
	
	/**
	 * Local locations are already permanent, so the location is returned unchanged unless the
	 * hints carry download credentials, which are rejected.
	 */
	public RawContentLocation makePermanentLocation(
			RawContentLocation currentLocation, BasicStorageHints hints)
			throws ValueNotValidException {
		if (BaseLayerUtils.containsDownloadCredentials(hints))
			throw new ValueNotValidException(
					"Hints for username and/or password are not allowed in this context."
					, "permanent location", "contentmanagement:location");
		return currentLocation;
	}
	
	
	


	private boolean removeFile(File file) {
		log.debug("removing file " + file.getAbsolutePath());

		if (!file.delete())
			return false;

		log.debug("done removing "+file.getAbsolutePath());

		return true;

	}

	
	/**
	 * Only the exact "file:/" prefix is stripped: "file:/tmp/x" becomes the relative path "tmp/x",
	 * while "file:tmp/x" is used as the literal file name.
	 */
	File getFileFor(String uniqueStorageID) {

		if (uniqueStorageID.startsWith(DATA_PROVIDER_PREFIX + "/"))
			uniqueStorageID = uniqueStorageID
					.substring((DATA_PROVIDER_PREFIX + "/").length());

		return new File(uniqueStorageID);
	}



}
