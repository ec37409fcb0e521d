/*
 * Creates codelists from a curation and serves reads, CSV export and removal of them, each one
 * gated by a stored CLManagerWrapper that holds the codelist id, creator, scope and status.
 * createCodeList checks that the curation belongs to the caller and to the current scope, stores
 * the wrapper as Open, and fills the codelist on a background thread that sets the status to Close
 * or Error. Callers poll getCodeListStatus to follow that progress. The other methods load the
 * wrapper by id and compare only its scope string with the current scope, so any user in the scope
 * passes, with no owner check. They then query the codelist through the wrapper or through a
 * Select built here, with the same fault mapping as the import manager.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.codelist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.types.VOID;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.Limit;
import org.cytato.common.dbinterface.Order;
import org.cytato.common.dbinterface.attributes.Attribute;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.persistence.ObjectNotFoundException;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.contentmanagement.codelistmanager.entities.CodeList;
import org.cytato.contentmanagement.codelistmanager.managers.CodeListCuration;
import org.cytato.contentmanagement.timeseriesservice.impl.codelist.wrappers.CLCurationWrapper;
import org.cytato.contentmanagement.timeseriesservice.impl.codelist.wrappers.CLManagerWrapper;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContext;
import org.cytato.contentmanagement.timeseriesservice.impl.utils.Export;
import org.cytato.contentmanagement.timeseriesservice.stubs.CLExportRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CodelistItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.CodelistItemsArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateCodeListRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodeListType;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistColumnsDefinitionArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistIdentifier;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.DataAsJsonRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.AccessFault;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ItemNotFoundFault;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OrderType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;

public class CodelistManager {

	private static CYTATOLog logger = new CYTATOLog (CodelistManager.class);
	
	/**
	 * Returns the new codelist id before initialization finishes.
	 */
	public String createCodeList(CreateCodeListRequest request) throws CYTATOFault{
		final CodeListCuration curation;
		
			try {
				CLCurationWrapper curationWrapper = CLCurationWrapper.get(request.getCurationId());
				
				// The curation must be owned by the requesting user and belong to the current
				// scope, otherwise AccessFault is thrown.
				if(!curationWrapper.getOwner().equals(request.getUser()) || 
						!ServiceContext.getContext().getScope().toString().equals(curationWrapper.getScope().toString()))
					throw new AccessFault();
					
				curation = curationWrapper.getCodelist();
				
			} catch (ObjectNotFoundException e) {
				// A missing curation is reported as ItemNotFoundFault without being logged.
				throw new ItemNotFoundFault();
			} catch (AccessFault e) {
				throw e;
			} catch (Exception e) {
				throw new CYTATOFault(e);
			}
		
		// The codelist copies the curation's agency, name, description and final flag, and its id
		// is read for the wrapper before initialize has run.
		final CodeList codelist = new  CodeList(curation.getAgencyId(), curation.getName(), curation.getDescription(),
				curation.isFinal());
		final CLManagerWrapper managerWrapper = new CLManagerWrapper(codelist.getId(), request.getUser(), ServiceContext.getContext().getScope(), request.getSuperUsers());
		
		// The wrapper is stored as Open before the thread starts, so a status poll sees Open while
		// initialization is under way.
		managerWrapper.setStatus(Status.Open);
		managerWrapper.store();
		
		final Thread managerThread = new Thread(){
			public void run() {
				
				// If initialize returns false the status becomes Error, and if it returns true it
				// becomes Close. If it throws instead, the stored status stays Open.
				if(!codelist.initialize(curation))
					managerWrapper.setStatus(Status.Error);
				else
					managerWrapper.setStatus(Status.Close);

				// This second store is what persists the final status. After start, only the
				// thread touches the shared wrapper.
				managerWrapper.store();

			}
		}; 
		
		// If attaching credentials fails, the wrapper has already been stored as Open and the
		// thread never runs.
		try {
			ServiceContext.getContext().useServiceCredentials(managerThread);
		} catch (Exception e) {
			logger.error("error initializing the codelist", e);
			throw new CYTATOFault(e);
		}
		managerThread.start();
		
		return codelist.getId();
	}
	
	/**
	 * Only the scope is checked here, so any user in the scope can read the status.
	 */
	public Status getCodeListStatus(CodelistIdentifier identifier) throws CYTATOFault {
		try {
			CLManagerWrapper clManagerWrapper = CLManagerWrapper.get(identifier.getId());
			
			if(!clManagerWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()))
				throw new AccessFault();
			
			return clManagerWrapper.getStatus();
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
	
	/**
	 * Builds a Select with the request's limit and a single ordering, and leaves choosing the
	 * table to the wrapper.
	 */
	public String getDataAsJson(DataAsJsonRequest request) throws CYTATOFault {
		try {
			CLManagerWrapper clManagerWrapper = CLManagerWrapper.get(request.getIdentifier().getId());
			
			if(!clManagerWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()))
				throw new AccessFault();
			
			Select selectQuery=(Select) DBSession.getImplementation(Select.class);
			selectQuery.setLimit(new Limit(request.getLimit().getLowerLimit(), request.getLimit().getUpperLimit()));
			// Ascending maps to ASC and any other order value maps to DESC. The field name is used
			// exactly as given, and a null order fails with a wrapped NullPointerException.
			selectQuery.setOrders(new Order[] {
					new Order(request.getOrder().getOrder() == OrderType.Ascending ? Order.OrderType.ASC : Order.OrderType.DESC, 
							new SimpleAttribute(request.getOrder().getField()))});
			
			return clManagerWrapper.getDataAsJson(selectQuery);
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
	
	public CodelistColumnsDefinitionArray getColumnsDefinition(CodelistIdentifier identifier) throws CYTATOFault {
		try {
			CLManagerWrapper clManagerWrapper = CLManagerWrapper.get(identifier.getId());
			
			if(!clManagerWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()))
				throw new AccessFault();
			
			// Building the column definitions is left entirely to the wrapper.
			return clManagerWrapper.getColumnsDefinition();
			
		} catch (ObjectNotFoundException e) {
			logger.error("item not found", e);
			throw new ItemNotFoundFault();
		} catch (AccessFault e) {
			throw e;
		} catch (Exception e1) {
			logger.error("error getting columns defintion", e1);
			throw new CYTATOFault(e1);
		}
	}
	
	/**
	 * Lists every codelist in the current scope, whatever its creator. Wrappers whose codelist can
	 * no longer be loaded are deleted, just as in the import listing.
	 */
	public CodelistItemsArray getCodelists(VOID req) throws CYTATOFault {
		try {
			Iterator<CLManagerWrapper> clManagerIterator = CLManagerWrapper.getByScope(ServiceContext.getContext().getScope());
			List<CodelistItem> clItemsArray = new ArrayList<CodelistItem>();
			while (clManagerIterator.hasNext()) {
				CLManagerWrapper clWrapper = clManagerIterator.next();
				try{
					CodeList codelist = clWrapper.getCodelist();
					// The codelist type is converted through its string form into the service
					// CodeListType.
					clItemsArray.add(new CodelistItem(codelist.getAgency(), CodeListType.fromValue(codelist.getCodelistType().toString()),
							codelist.getCreationDate(), clWrapper.getCreator(), codelist.getDescription(), codelist.getId(), 
							codelist.getModificationDate(), codelist.getName(),
							codelist.getCount(),clWrapper.getStatus(), codelist.getVersion()));
				}
				catch (ObjectNotFoundException e) {
					// After logging, the dangling wrapper is removed, and that codelist is left
					// out of the result.
					logger.warn("the wrapper " + clWrapper.getCodelistId() + " is not bound to a codelist", e);
					clWrapper.remove();
				}
			}
			return new CodelistItemsArray(clItemsArray.toArray(new CodelistItem[clItemsArray.size()]));
		} catch (Exception e) {
			logger.error("error getting codelists", e);
			throw new CYTATOFault(e);
		}
	}
	
	/**
	 * Unlike getCodelists, a missing codelist raises ItemNotFoundFault here and the wrapper is
	 * kept.
	 */
	public CodelistItem getCodelistItem(CodelistIdentifier identifier) throws CYTATOFault {
		try {
			CLManagerWrapper clManagerWrapper = CLManagerWrapper.get(identifier.getId());
			
			if(!clManagerWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()))
				throw new AccessFault();
			
			CodeList codelist = clManagerWrapper.getCodelist();
			return new CodelistItem(codelist.getAgency(), CodeListType.fromValue(codelist.getCodelistType().toString()),
					codelist.getCreationDate(), clManagerWrapper.getCreator(), codelist.getDescription(), codelist.getId(), 
					codelist.getModificationDate(), codelist.getName(),
					codelist.getCount(),clManagerWrapper.getStatus(), codelist.getVersion());
		} catch (ObjectNotFoundException e) {
			logger.error("item not found", e);
			throw new ItemNotFoundFault();
		} catch (AccessFault e) {
			throw e;
		} catch (Exception e1) {
			logger.error("error getting columns defintion", e1);
			throw new CYTATOFault(e1);
		}
	}	
	
	public VOID remove(CodelistIdentifier identifier) throws CYTATOFault {
		try {
			CLManagerWrapper clManagerWrapper = CLManagerWrapper.get(identifier.getId());
			
			if(!clManagerWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()))
				throw new AccessFault();
			
			// The result of remove is not examined, and VOID is returned whenever no exception
			// occurs.
			clManagerWrapper.remove();
			
			return new VOID();
		} catch (ObjectNotFoundException e) {
			logger.error("item not found", e);
			throw new ItemNotFoundFault();
		} catch (AccessFault e) {
			throw e;
		} catch (Exception e1) {
			logger.error("error getting columns defintion", e1);
			throw new CYTATOFault(e1);
		}
	}
	
	/**
	 * Returns the codelist's count after the scope check. It takes a bare id, with no identifier
	 * object.
	 */
	public int getSize(String id) throws CYTATOFault {
		try {
			CLManagerWrapper clManagerWrapper = CLManagerWrapper.get(id);
			
			if(!clManagerWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()))
				throw new AccessFault();
			
			return clManagerWrapper.getCodelist().getCount();
		} catch (ObjectNotFoundException e) {
			logger.error("item not found", e);
			throw new ItemNotFoundFault();
		} catch (AccessFault e) {
			throw e;
		} catch (Exception e1) {
			logger.error("error getting columns defintion", e1);
			throw new CYTATOFault(e1);
		}
	}
	
	/**
	 * Works like getDataAsJson, but selects only the codelist's code column. The ordering field
	 * comes from the request and need not be that column.
	 */
	public String getCodes(DataAsJsonRequest request) throws CYTATOFault {
		try {
			CLManagerWrapper clManagerWrapper = CLManagerWrapper.get(request.getIdentifier().getId());
			
			if(!clManagerWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()))
				throw new AccessFault();
			
			Select selectQuery=(Select) DBSession.getImplementation(Select.class);
			// The code column id comes from the loaded codelist, so this step needs the codelist
			// itself and not just the wrapper.
			selectQuery.setAttributes(new Attribute[] {new SimpleAttribute(clManagerWrapper.getCodelist().getCodeColumnId())});
			selectQuery.setLimit(new Limit(request.getLimit().getLowerLimit(), request.getLimit().getUpperLimit()));
			selectQuery.setOrders(new Order[] {
					new Order(request.getOrder().getOrder() == OrderType.Ascending ? Order.OrderType.ASC : Order.OrderType.DESC, 
							new SimpleAttribute(request.getOrder().getField()))});
			
			return clManagerWrapper.getDataAsJson(selectQuery);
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
	
	/**
	 * Although the method declares Exception, every failure is caught and turned into
	 * ItemNotFoundFault, AccessFault or CYTATOFault.
	 */
	public String export(CLExportRequest request) throws Exception {
		try {
			CLManagerWrapper clManagerWrapper = CLManagerWrapper.get(request.getIdentifier().getId());
			
			if(!clManagerWrapper.getScope().toString().equals(ServiceContext.getContext().getScope().toString()))
				throw new AccessFault();
			
			CodeList codeList = clManagerWrapper.getCodelist();
			
			// The whole table is rendered as a CSV string named after the codelist, and the
			// request's header flag decides whether a header row is written.
			return Export.codeListAsCsv(codeList.getTable(), codeList.getName(), request.isHeader());
			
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
}
