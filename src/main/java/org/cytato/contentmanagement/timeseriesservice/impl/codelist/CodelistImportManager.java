/*
 * Starts codelist imports from CSV or SDMX sources on background threads and answers later queries
 * about those imports. Each import is paired with a stored CLImportItemWrapper that ties the
 * import id to an owner and to the scope that was current when the import began. The import
 * methods store the CodeListImport and its wrapper, start a thread that runs with service
 * credentials to do the parsing, and return the id without waiting for parsing to end. The query
 * methods load the wrapper by id and throw AccessFault unless both the scope and the requesting
 * user match it. They then read progress, rows or column definitions from the wrapped import. A
 * missing record becomes ItemNotFoundFault, AccessFault passes through unchanged, and other
 * failures are wrapped in CYTATOFault.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.codelist;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.Limit;
import org.cytato.common.dbinterface.persistence.ObjectNotFoundException;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.contentmanagement.codelistmanager.entities.TableField;
import org.cytato.contentmanagement.codelistmanager.managers.CodeListImport;
import org.cytato.contentmanagement.timeseriesservice.calls.RSWrapper;
import org.cytato.contentmanagement.timeseriesservice.impl.codelist.wrappers.CLImportItemWrapper;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContext;
import org.cytato.contentmanagement.timeseriesservice.impl.utils.Util;
import org.cytato.contentmanagement.timeseriesservice.stubs.CLImportedItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.CLImportedItemsArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportFromCsvRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportFromSdmxRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportStatusResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistColumnType;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistColumnsDefinitionArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistIdentifier;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.DataAsJsonRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.AccessFault;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ItemNotFoundFault;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.TrasmissionFault;

public class CodelistImportManager {

	private static CYTATOLog logger = new CYTATOLog (CodelistImportManager.class);
	
	
	/**
	 * Returns the new import id as soon as the worker thread has started, so callers poll
	 * getImportStatus to learn when parsing is done.
	 */
	public String importFromCsv(final ImportFromCsvRequest request) throws CYTATOFault {
		File file;
		try{
			// Any failure to fetch the file, including a malformed locator URI, is rethrown as
			// TrasmissionFault with the original exception kept as its cause.
			file = RSWrapper.getStreamFromLocator(new URI(request.getRsLocator()));
		}catch(Exception e){
			throw (TrasmissionFault) new TrasmissionFault().initCause(e);
		}
		
		// A fetch that yields no file also ends in TrasmissionFault, but without a cause, and
		// nothing has been stored yet at this point.
		if(file==null) {
			logger.error("file not found");
			throw new TrasmissionFault();
		}

		try {
			final CodeListImport importer = new CodeListImport();
			importer.setDescription(request.getDescription());
			importer.setName(request.getName());
			// The import is stored before its id is read for the wrapper and for the return value,
			// and before the thread that fills it starts.
			importer.store();

			Thread importThread =new Thread(){
				public void run() {
					// Only the first character of the delimiter string is used, so ";;" behaves
					// like ';'. This runs on the worker thread, so failures here do not reach this
					// method's catch block.
					importer.importCSV(file, request.getEncoding(), request.isHasHeader(), request.getDelimiter().charAt(0), true);
				}
			}; 
			
			// The ownership record is stored before the thread starts, so a status query made
			// right after this method returns can find it.
			new CLImportItemWrapper(request.getOwner(), importer.getId(), ServiceContext.getContext().getScope()).store();

			// Service credentials are attached to the thread here, and this has to happen before
			// start.
			ServiceContext.getContext().useServiceCredentials(importThread);
			importThread.start();

			// The import has only been started at this point and may still be running.
			logger.debug("import finished");
			return importer.getId();
		} catch (Exception e) {
			logger.error("error importing from csv", e);
			// Failures after the fetch are wrapped in CYTATOFault, and the CodeListImport may
			// already have been stored by then.
			throw new CYTATOFault(e);
		}
	}
	
	/**
	 * Unlike the CSV path, the import and its wrapper are stored before the source is resolved, so
	 * a failed fetch leaves both records stored with no thread started.
	 */
	public String importFromSdmx(final ImportFromSdmxRequest request) throws CYTATOFault {
		try {

			final CodeListImport importer = new CodeListImport();
			// The call to store() sits inside the log message, so it runs whether or not trace
			// logging is enabled. Its result is only logged.
			logger.trace("the importer has been stored?" + importer.store());
			new CLImportItemWrapper(request.getOwner(), importer.getId(), ServiceContext.getContext().getScope()).store();

			// When both sdmxUri and rsLocator are set, sdmxUri takes precedence and the locator is
			// ignored.
			if (request.getSdmxUri()!=null ) {
				final URI uri = new URI(request.getSdmxUri());
				Thread importThread = new Thread(){
					public void run() {
						importer.importSDMX(uri);
					}
				}; 
				ServiceContext.getContext().useServiceCredentials(importThread);
				importThread.start();
			} else {

				// Fetch errors here, including a null locator, end up as CYTATOFault rather than
				// the TrasmissionFault used for CSV.
				final File sdmxFile = RSWrapper.getStreamFromLocator(new URI(request.getRsLocator()));
				Thread importThread = new Thread(){
					public void run() {
						importer.importSDMX(sdmxFile);
						// The fetched local file is deleted only after importSDMX returns
						// normally. The URI branch has no local file to remove.
						sdmxFile.delete();
					}
				}; 
				ServiceContext.getContext().useServiceCredentials(importThread);

				importThread.start();
			}

			logger.debug("import finished");

			return importer.getId();
		} catch (Exception e) {
			logger.error("error importing from sdmx", e);
			throw new CYTATOFault(e);
		}
	}
	
	/**
	 * Collects the user's imports that belong to the current scope. As a side effect it deletes
	 * wrappers whose import can no longer be loaded, so listing also prunes stale records.
	 */
	public CLImportedItemsArray getImportedCodelists(String user) throws CYTATOFault{
		
		List<CLImportedItem> clItems = new ArrayList<CLImportedItem>();
		
		try {
			Iterator<CLImportItemWrapper> clImportWrapperIterator = CLImportItemWrapper.getByUser(user);
			while (clImportWrapperIterator.hasNext()) {
				CLImportItemWrapper wrapperItem = clImportWrapperIterator
						.next();
				// The scope objects are compared with equals here, whereas the single-item methods
				// compare their toString forms.
				if(wrapperItem.getScope().equals(ServiceContext.getContext().getScope())){
					try{
						CodeListImport item = wrapperItem.getCodelist();
						clItems.add(new CLImportedItem(item.getAgencyId(), item.getProgress(), item.getLastUpdate(), 
								item.getDescription(), item.getId(), item.getName(), wrapperItem.getOwner(), wrapperItem.getStatus(), item.getVersion()));
					}
					catch(ObjectNotFoundException e){
						logger.warn("object with id " + wrapperItem.getCodelistId() + " not found");
						// A wrapper that points to a missing import is deleted and left out of the
						// result, and the loop goes on.
						wrapperItem.remove();
					}
				}
			}
		} catch (Exception e) {
			logger.error("error getting imported items", e);
			// Any other failure aborts the whole listing, and no partial array is returned.
			throw new CYTATOFault(e, new String[]{"error retrieving codelist imported items"});
		} 

		return new CLImportedItemsArray(clItems.toArray(new CLImportedItem[clItems.size()]));
		
	}
	
	/**
	 * Maps the import's status to the service Status: Initialized becomes Initializing, InProgress
	 * becomes Open, Complete becomes Close, Failed becomes Error, and any other value becomes
	 * Open.
	 */
	public ImportStatusResponse getImportStatus(CodelistIdentifier ide) throws CYTATOFault {
		try {
			ImportStatusResponse status = new ImportStatusResponse();
			CLImportItemWrapper clImportWrapper = CLImportItemWrapper.get(ide.getId());
			
			// Both conditions must hold: the scope strings must be equal and the requesting user
			// must equal the stored owner. A null user in the identifier throws
			// NullPointerException, which is then wrapped in CYTATOFault.
			if(!clImportWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()) || 
					!ide.getUser().equals(clImportWrapper.getOwner()))
				throw new AccessFault();
			
			CodeListImport clImport = clImportWrapper.getCodelist();
			logger.debug(" status: " + clImport.getStatus() + " totalLine: " + clImport.getTotalLines() + "   linecount:" + clImport.getProgress());
			switch (clImport.getStatus()) {
			case Initialized:
				status.setStatus(Status.Initializing);
				break;
			case InProgress:
				status.setStatus(Status.Open);
				break;
			case Complete:
				status.setStatus(Status.Close);
				break;
			case Failed:
				status.setStatus(Status.Error);
				break;
			default:
				status.setStatus(Status.Open);
				break;
			}
			status.setTotalLine(clImport.getTotalLines());
			// Progress is reported as a count next to totalLine, so a client seeing 250 and 1000
			// can show a quarter done.
			status.setLineCount(clImport.getProgress());
			return status;
		} catch (ObjectNotFoundException e) {
			logger.error("item not found", e);
			throw new ItemNotFoundFault();
		} catch (AccessFault e) {
			throw e;
		} catch (Exception e1) {
			logger.error("error retrieving import status", e1);
			throw new CYTATOFault(e1);
		}
	}
	
	public String getDataAsJson(DataAsJsonRequest request) throws CYTATOFault {
		try {
			CLImportItemWrapper clImportWrapper = CLImportItemWrapper.get(request.getIdentifier().getId());
			
			if(!clImportWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()) || 
					!request.getIdentifier().getUser().equals(clImportWrapper.getOwner()))
				throw new AccessFault();
			
			// The query gets only the import's table and a limit, with no attribute list or
			// ordering set here.
			Select selectQuery=(Select) DBSession.getImplementation(Select.class);
			selectQuery.setTables(new Table[] {new Table(clImportWrapper.getCodelist().getTableName())});
			// The request's lower and upper bounds are passed through unchanged, and a null limit
			// fails with a wrapped NullPointerException.
			selectQuery.setLimit(new Limit(request.getLimit().getLowerLimit(), request.getLimit().getUpperLimit()));
			
			return selectQuery.getResultAsJSon(true);
		} catch (ObjectNotFoundException e) {
			logger.error("item not found", e);
			throw new ItemNotFoundFault();
		} catch (AccessFault e) {
			throw e;
		} catch (Exception e1) {
			logger.error("error getting data as json", e1);
			throw new CYTATOFault(e1);
		}
	}
	
	public CodelistColumnsDefinitionArray getColumnsDefinition(CodelistIdentifier identifier) throws CYTATOFault{
		
		List<CodelistColumnDefinition> columnDefinitionList = new ArrayList<CodelistColumnDefinition>();
		
		try{
		CLImportItemWrapper clImportWrapper = CLImportItemWrapper.get(identifier.getId());
		
		if(!clImportWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()) || 
				!identifier.getUser().equals(clImportWrapper.getOwner()))
			throw new AccessFault();
		
		CodeListImport clImport = clImportWrapper.getCodelist();
		
		// The field map's values are sorted by TableField's natural ordering, so the output order
		// does not depend on the map's iteration order.
		TableField[] returnList = clImport.getFieldsName().values().toArray(new TableField[0]);
		
		Arrays.sort(returnList);
		
		// Each field becomes a definition built from its column reference's type name, its SQL
		// type mapped to a Java type, its id, its field name and the referenced codelist id.
		for( TableField cd : returnList)
			columnDefinitionList.add(new CodelistColumnDefinition(CodelistColumnType.fromString(cd.getColumnReference().getType().toString()), 
					Util.mapSqlToJava(cd.getDataType()), cd.getId(), cd.getFieldName(), cd.getColumnReference().getCodelistReferenceId()));
		
		return new CodelistColumnsDefinitionArray(columnDefinitionList.toArray(new CodelistColumnDefinition[columnDefinitionList.size()]));
		
		}catch (ObjectNotFoundException e) {
			logger.error("item not found", e);
			throw new ItemNotFoundFault();
		} catch (AccessFault e) {
			throw e;
		} catch (Exception e1) {
			logger.error("error getting column definition", e1);
			throw new CYTATOFault(e1);
		}
	}
	
	/**
	 * Returns whatever the wrapper's remove reports, after the same scope and owner check used by
	 * the other single-item methods.
	 */
	public boolean remove(CodelistIdentifier identifier) throws CYTATOFault {
		try{
		CLImportItemWrapper clImportWrapper = CLImportItemWrapper.get(identifier.getId());
		if(!clImportWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()) || 
				!identifier.getUser().equals(clImportWrapper.getOwner()))
			throw new AccessFault();
		return clImportWrapper.remove();
		}catch (ObjectNotFoundException e) {
			logger.error("item not found", e);
			throw new ItemNotFoundFault();
		} catch (AccessFault e) {
			throw e;
		} catch (Exception e1) {
			logger.error("error removing imported codelist", e1);
			throw new CYTATOFault(e1);
		}
	}
	
	/**
	 * Builds the same fields as a listing entry. Unlike getImportedCodelists, a missing import
	 * raises ItemNotFoundFault here and the wrapper is not deleted.
	 */
	public CLImportedItem getCLImportItem(final CodelistIdentifier identifier) throws CYTATOFault{
		try{
		final CLImportItemWrapper clImportWrapper = CLImportItemWrapper.get(identifier.getId());
		if(!clImportWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()) || 
				!identifier.getUser().equals(clImportWrapper.getOwner()))
			throw new AccessFault();
		CodeListImport clImport = clImportWrapper.getCodelist();
		return new CLImportedItem(clImport.getAgencyId(), clImport.getProgress(), clImport.getLastUpdate(), 
				clImport.getDescription(), clImport.getId(), clImport.getName(), clImportWrapper.getOwner(), clImportWrapper.getStatus(), clImport.getVersion());
		}catch (ObjectNotFoundException e) {
			logger.error("item not found", e);
			throw new ItemNotFoundFault();
		} catch (AccessFault e) {
			throw e;
		} catch (Exception e1) {
			logger.error("error getting imported item with id "+identifier.getId(), e1);
			throw new CYTATOFault(e1);
		}
	}
	
}
