/*
 * Stores raw content as files under a fixed directory of the node's storage root, through one
 * lazily created shared instance. Content IDs are resolved to files below that root and checked by
 * canonical path to stay inside it before any read, write, delete or existence test. Saving copies
 * a BaseLayerStream into the file and records results in the hints object the caller passes in.
 * Reading opens the file as a BaseLayerStream and may attach a delete that runs later. Deleting a
 * file also removes the directories it leaves empty, up to the root.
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
import org.cytato.common.core.contexts.GHNContext;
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
import org.cytato.contentmanagement.layerindependent.servicehelper.UUIDUtils;

/**
 * Implementation that stores raw content in the gcoredb/rawcontentstorage
 * subfolder of the node's storage root.
 *
 */
public class LocalFilesystemStorage implements RawFileContentManager, InstantiableManager {

	private static final Log log = LogFactory.getLog(LocalFilesystemStorage.class);
	
	/**
	 * Dataprovider string prefix (must end in ":") for storages of this type.
	 */
	final static String DATA_PROVIDER_PREFIX = "rawcontentstorage:";
	/**
	 * String that identifies the dataprovider which content this class can manage.
	 */
	final static String dataProvider = "rawcontentstorage:";

	/**
	 * Set once by the constructor; every resolved file must lie below this directory, and
	 * directory pruning stops when it reaches it.
	 */
	final File rawContentStorageRoot;
	
	/**
	 * Shared instance, created lazily by getManagerInstance under the class lock; getInstance and
	 * both getManagerFor overloads return null until that has happened.
	 */
	static LocalFilesystemStorage  managerInstance; 

	public static LocalFilesystemStorage getInstance(){
		return managerInstance;
	}


	/**
	 * The params and managerName arguments are ignored; each call returns the same instance once
	 * one exists.
	 */
	public static synchronized LocalFilesystemStorage getManagerInstance(String[] params, String managerName) throws BaseLayerException {
		if(managerInstance ==null)
			managerInstance = new LocalFilesystemStorage();
		return getInstance();
	}
	
	/**
	 * Default (no) constructor.
	 * @throws ValueNotValidException in the following cases:
	 * <ul>
	 *  <li>The directory given by storageDir cannot be created if it does not exist.</li>
	 *  <li>The storage root directory is not a directory.</li>
	 *  <li>The storage root directory cannot be read or written.</li>
	 * </ul>
	 */
	private LocalFilesystemStorage() throws ValueNotValidException { 
		// The root is always this fixed subpath of the node's storage root; it cannot be
		// configured per instance.
		String storageDir = GHNContext.getContext().getStorageRoot()+"/gcoredb/rawcontentstorage";
		
		rawContentStorageRoot = new File(storageDir);
		
		// An existing path must be a directory, while a missing one is created together with any
		// missing parents; after that, the read and write checks apply in both cases.
		if(! rawContentStorageRoot.exists()){
			if(! rawContentStorageRoot.mkdirs())
				throw new ValueNotValidException("Directory could not be created.", rawContentStorageRoot.getAbsolutePath(), "contentmanagement:location");
		}
		else if(! rawContentStorageRoot.isDirectory())
			throw new ValueNotValidException("Storage root is not a directory.", rawContentStorageRoot.getAbsolutePath(), "contentmanagement:location");
		
		
		if(!rawContentStorageRoot.canRead()){
			throw new ValueNotValidException("Storage Root cannot be read!!", rawContentStorageRoot.getAbsolutePath(), "contentmanagement:location");
		}
		
		if(!rawContentStorageRoot.canWrite()){
			throw new ValueNotValidException("Storage Root cannot be written!!", rawContentStorageRoot.getAbsolutePath(), "contentmanagement:location");
		}
		
	}

	public String getDataProvider() {
		return dataProvider;

	}
	
	/**
	 * Returns String identifying the <code>RawStorageFileContentManagers</code> for <i>local content</i>.
	 */
	public static String getDataProviderPrefix(){
		return DATA_PROVIDER_PREFIX;
	}
	
	/**
	 * Returns the shared instance; <code>directory</code> is not used.
	 * @param directory
	 * @return the shared instance, or <code>null</code> if it has not been created yet.
	 */
	public static synchronized LocalFilesystemStorage getManagerFor(String directory) throws BaseLayerException {
		return getInstance();
	}

	/**
	 * Returns an instance for the storage identified by the dataprovider of <code>rcl</code>.
	 * @param rcl the dataprovider must begin with a string obtained from <code>getDataProviderPrefix()</code>.
	 * @return
	 * @throws BaseLayerException if the dataprovider does not begin with
	 * an appropriate string.
	 */
	public static LocalFilesystemStorage getManagerFor(RawContentLocation rcl) throws BaseLayerException {
		// The text after the prefix is handed on but ignored, so "rawcontentstorage:foo" and
		// "rawcontentstorage:" both yield the shared instance.
		String s = rcl.getDataprovider();
		if(s.startsWith(DATA_PROVIDER_PREFIX)){
			s = s.substring(DATA_PROVIDER_PREFIX.length());
			return getManagerFor(s);
		}
		else
			throw new BaseLayerException("Not the appropriate dataprovider.");
	}



	public boolean supportsAppending() {
		return true;
	}
	
	/**
	 * The match is exact and case-sensitive against "rawcontentstorage:"; null or any other string
	 * is refused.
	 */
	public boolean handles(String dataProvider){
		if(dataProvider == null)
			return false;
		if(!dataProvider.equals(getDataProvider()))
			return false;
		return true;
	}

	public RawContentLocation saveBinaryContent(String uniqueStorageID,
			BaseLayerStream binaryFileContent, BasicStorageHints hints) throws BaseLayerException {
		
		// The consumed check means the ID is replaced at most once per hints object; marking the
		// hint afterwards stops a later save with the same hints from renaming the ID again.
		if(BaseLayerUtils.requestsFor("create-new-file-when-file-exists",hints) && (!hints.isConsumedHint("create-new-file-when-file-exists"))){
			// Only the content ID of the pseudo-unique location is kept; the data provider is
			// always this storage's own.
			uniqueStorageID = BaseLayerUtils.makePseudoUniqueLocation(new RawContentLocation(uniqueStorageID,getDataProvider()),this,hints).getContentID();
			hints.markHint("create-new-file-when-file-exists", true);
		}
		
		log.debug("saving binary content at location "+uniqueStorageID);
		File storageLocationFile = resolveStorageFile(uniqueStorageID);
		RawContentLocation loc = saveBinaryContent(storageLocationFile, binaryFileContent,hints);
		// The File overload names the location after the file's last path segment, so for ID
		// "a/b/c" it would report "c"; this line puts back the full ID "a/b/c".
		loc.setContentID(uniqueStorageID);
		return loc;
	}


	public String getUniqueStorageLocationIDFor(String objectID) {
		return UUIDUtils.getLocationFromUUID(objectID);
	}
			
			
			
	/**
	 * This overload takes any File and does no root check; the String overload reaches it only
	 * through resolveStorageFile.
	 */
	public RawContentLocation saveBinaryContent(File outputFile,
			BaseLayerStream binaryFileContent, BasicStorageHints hints) throws BaseLayerException {
		try
		{
			
			if(!outputFile.exists()){
				// Parent directories are created first because IDs may contain subdirectories that
				// do not yet exist; createNewFile would fail without them.
				outputFile.getParentFile().mkdirs();
				if(!outputFile.createNewFile())
					throw new ValueNotValidException("Could not create new file '"+outputFile.getAbsolutePath()+"'.", outputFile.getName(), "contentmanagement:location");
			}
			if(!outputFile.canWrite())
				throw new ValueNotValidException("Cannot write to file '"+outputFile.getAbsolutePath()+"'.", outputFile.getName(), "contentmanagement:location");
			
			OutputStream os;
			// Append mode keeps existing bytes and adds the new ones after them; otherwise the
			// file is truncated. Either way the hint is marked only when appending was requested.
			if(BaseLayerUtils.requestsFor("append-content",hints)){
				os = new BufferedOutputStream(new FileOutputStream(outputFile, true));
				hints.markHint("append-content", true);
			}
			else
				os = new BufferedOutputStream(new FileOutputStream(outputFile,false));
			
			try {
				// The hints can cap how many bytes are copied; the count actually written, for
				// example 1024, is stored as the string "1024" under "bytes-transferred".
				binaryFileContent.setLimit(hints);
				long transferred = binaryFileContent.writeToStreamRespectingLimit(os);
				hints.addHint("bytes-transferred",transferred+"");
				hints.markHint("bytes-transferred", true);
				os.flush();
			}
			finally {
				// Both streams are released even if the transfer fails.
				try {
					os.close();
				}
				finally {
					binaryFileContent.dispose();
				}
			}

			return new RawContentLocation(outputFile.getName(),DATA_PROVIDER_PREFIX);
		}
		catch(IOException ioe){
			throw new BaseLayerException("Error while transferring data.",ioe);
		}
		
	}

	

	public BaseLayerStream getBinaryContent(RawContentLocation rcl, BasicStorageHints hints) throws BaseLayerException {
		// Resolving through the root check keeps IDs such as "../x" from reaching files outside
		// the storage directory.
		File file = resolveStorageFile(rcl.getContentID());
		return getBinaryContent(file, hints);
	}
	
	public BaseLayerStream getBinaryContent(File file,
			BasicStorageHints hints) throws ObjectNotFoundException, ValueNotValidException, BaseLayerException {
		// A missing file gives ObjectNotFoundException and an unreadable one
		// ValueNotValidException, so callers can tell the two apart before any stream is opened.
		if(!file.exists())
			throw new ObjectNotFoundException("File does not exist",file.getPath());
		if(!file.canRead())
			throw new ValueNotValidException("Cannot read file.", file.getPath(), "contentmanagement:location");
		try
		{
			InputStream is = new FileInputStream(file);
			if(BaseLayerUtils.requestsFor("guess-content-mime-type",hints)){
				// The MIME type is guessed from the file name only, not from its bytes; a null or
				// "content/unknown" guess adds no hint, though the request is still consumed.
				String mimeType = URLConnection.guessContentTypeFromName(file.getName());
				BaseLayerUtils.consumeHint("guess-content-mime-type",hints);
				if((mimeType!=null)&&(!"content/unknown".equals(mimeType)))
					hints.addHint("content-mime-type",mimeType);				
			}
			if(BaseLayerUtils.requestsFor("delete-after-transfer",hints)){
				log.debug("Requested for deletion of content, delaying this until stream has been read entirely.");	
				// The input stream is wrapped with a delete action; per the debug message, the
				// file is removed only after the stream has been read entirely, not at this point.
				FinishingAction fa = new DeleteContentAction(this,new RawContentLocation(file.getAbsolutePath(),getDataProvider()), new BasicStorageHints(),true);
				is = new FinishingActionInputStream(is,fa);
				hints.markHint("delete-after-transfer", true);
			}
			// The length is taken from the file when it is opened; bytes appended later are not
			// counted.
			return new BaseLayerStream(is,file.length());
		}
		catch(IOException ioe){
			throw new BaseLayerException("Error while opening file '"+file.getAbsolutePath()+"'.",ioe);
		}
	}



	public boolean deleteBinaryContent(RawContentLocation rcl, BasicStorageHints hints) throws BaseLayerException {
		// The lock is taken on the interned ID, so equal IDs held in distinct String objects
		// exclude each other.
		synchronized (rcl.getContentID().intern()) {
			File file = resolveStorageFile(rcl.getContentID());
			
			log.debug("Trying to delete file "+file.getAbsolutePath());
			// A missing file is not an error here: the method reports false and leaves it to the
			// caller to decide.
			if (!file.exists())
			{
				log.debug("file "+file.getAbsolutePath()+" does not exist, cannot remove");
				return false;
			}
			if(!file.canWrite())
				throw new ValueNotValidException("Cannot delete file.", rcl.getContentID(),"contentmanagement:location");
			// A false result means the file itself stayed; leftover empty directories do not cause
			// a failure.
			if(!removeFileAndEmptyParents(file))
				throw new BaseLayerException("File '"+file.getAbsolutePath()+"' could not be deleted");
			return true;
		}
	}
	
	public boolean existsBinaryContent(RawContentLocation rcl, BasicStorageHints hints) throws ValueNotValidException {
		synchronized (rcl.getContentID().intern()) {
			File file = resolveStorageFile(rcl.getContentID());
			
			return file.exists();
		}
	}

	/**
	 * Local files are returned unchanged as permanent locations; only hints carrying download
	 * credentials are refused.
	 */
	public RawContentLocation makePermanentLocation( RawContentLocation currentLocation, BasicStorageHints hints) throws ValueNotValidException {
		
		if(BaseLayerUtils.containsDownloadCredentials(hints))
			throw new ValueNotValidException("Hints for username and/or password are not allowed in this context.","permanent location","contentmanagement:location");
		
		return currentLocation;
		
	}

	
	/**
	 * Removes file and traverses the path up, deleting any now empty directories
	 * on the way to <code>rawContentStorageRoot</code>.
	 * @param file
	 * @return <code>true</code> if file is deleted, <code>false</code> if the file itself could not be deleted.
	 */
	private boolean removeFileAndEmptyParents(File file){
		log.debug("removing file "+file.getAbsolutePath());
		if(! file.delete())
			return false;
		log.debug("done removing "+file.getAbsolutePath());
		// Example: deleting root/a/b/f removes f, then b if it is empty, then a if it is empty,
		// and stops when the parent is the root.
		File parent = file.getParentFile();
		while(!parent.equals(rawContentStorageRoot))
		{
			log.debug("removing file "+parent.getAbsolutePath());
			// This check only logs; whether the loop stops depends on whether delete succeeds on
			// the next line.
			if(parent.listFiles().length!=0)
				log.debug(parent.getAbsolutePath()+"not empty");
			if(!parent.delete()){
				log.debug(parent.getAbsolutePath()+"cannot be deleted because it's not empty");
				// Stopping at the first directory that cannot be deleted leaves that directory and
				// all its ancestors in place.
				break;// if directory not empty, break, return true
			}
			log.debug("deleted "+parent.getAbsolutePath());
			parent = parent.getParentFile();
		}
		return true;
	}


	/**
	 * Resolves a storage ID to a file below the storage root.
	 */
	File getFileFor(String uniqueStorageID) {
		// Performs no containment check; callers that take outside IDs go through
		// resolveStorageFile.
		return new File(rawContentStorageRoot,uniqueStorageID);
	}

	private File resolveStorageFile(String uniqueStorageID) throws ValueNotValidException {
		File file = getFileFor(uniqueStorageID);
		try {
			// Canonical paths resolve ".." and symbolic links before the comparison.
			String rootPath = rawContentStorageRoot.getCanonicalPath();
			// The trailing separator stops a sibling such as ".../rawcontentstorage2/x" from
			// matching the prefix ".../rawcontentstorage"; an ID that resolves to the root itself
			// is refused too.
			if(!rootPath.endsWith(File.separator))
				rootPath = rootPath + File.separator;
			if(!file.getCanonicalPath().startsWith(rootPath))
				throw new ValueNotValidException("Location is not below the storage root.", uniqueStorageID, "contentmanagement:location");
		}
		catch(IOException ioe){
			throw new ValueNotValidException("Location cannot be resolved.", uniqueStorageID, "contentmanagement:location");
		}
		return file;
	}

	


}
