/*
 * Implements the import factory operations: creating, removing, listing, fetching and opening
 * imports. Resources are created and found through the home of ImportContext with keys made from
 * the import id, and the item listings read the persisted Import records directly. Every operation
 * logs any exception and rethrows it wrapped in a CYTATOFault whose message names the operation.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.importer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.axis.components.uuid.UUIDGen;
import org.apache.axis.components.uuid.UUIDGenFactory;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.types.VOID;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ImportContext;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContext;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateImportRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateImportResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportedItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportedItemsArray;

public class ImportFactory {

	/**
	 * One generator shared by all factory instances; each id it gives is both the resource key and
	 * the key of the persisted Import record.
	 */
	private final static UUIDGen uuidGen = UUIDGenFactory.getUUIDGen();

	private CYTATOLog logger = new CYTATOLog (ImportFactory.class);

	public CreateImportResponse createImportManager(CreateImportRequest request) throws CYTATOFault{
		String id = uuidGen.nextUUID();
		ImportResource resource = null;
		logger.debug("creating import resource with id " + id);
		try{
			// The array follows the order ImportResource.initialise reads (id, title, description,
			// creator, publisher, rights, source, type); the scope is not sent, since initialise
			// takes it from the current service context.
			resource = (ImportResource)ImportContext.getPortTypeContext().getWSHome().create(ImportContext.getPortTypeContext().makeKey(id), new Object[]{id, request.getTitle(), request.getDescription(), request.getCreator(), request.getPublisher(), request.getRights(), request.getSource(), request.getType()});
			CreateImportResponse response = new CreateImportResponse(resource.getEPR(), id);
			// The response is built before storing, and a failing store falls into the catch,
			// which removes the resource again.
			resource.store();
			return response;
		}catch (Exception re) {
			// The resource is non-null only if create returned, so a failure inside create itself
			// leaves nothing to remove; ImportResource.remove drops its table and deletes the
			// persisted record.
			if (resource!=null) resource.remove();
			logger.error("error creating import resource", re);
			throw new CYTATOFault(re, new String[]{"error creating import resource"});
		}
	}

	public VOID removeImportManager(String id) throws CYTATOFault{
		try{
			// A key that finds no resource makes this call throw, which turns into a fault; errors
			// inside ImportResource.remove are logged there and do not reach this catch.
			ImportContext.getPortTypeContext().getWSHome().find(ImportContext.getPortTypeContext().makeKey(id)).remove();
		}catch (Exception e) {
			logger.error("error removing import with id " + id, e);
			throw new CYTATOFault(e, new String[]{"error removing import with id " + id});
		}
		return new VOID();
	}

	public ImportedItemsArray getImportedItems(String user) throws CYTATOFault{
		try {
			// Records are first selected by their creator field, then filtered by scope below.
			Iterator<Import> it = ObjectPersistency.get(Import.class).getObjectByField("creator", user).iterator();
			List<ImportedItem> items = new ArrayList<ImportedItem>();
			while (it.hasNext()){
				Import imp = it.next();
				// An import is kept only when the caller's current scope is enclosed in the scope
				// recorded when the import was created.
				if (ServiceContext.getContext().getScope().isEnclosedIn(CYTATOScope.getScope(imp.getScope())))
					items.add(imp.toItem());
			}
			// With no matching import the response carries an empty array.
			return new ImportedItemsArray(items.toArray(new ImportedItem[items.size()]));
		}catch (Exception e) {
			logger.error("error retrieving imported items", e);
			throw new CYTATOFault(e, new String[]{"error retrieving imported items"});
		}
	}

	public ImportedItem getItem(String id) throws CYTATOFault{
		try {
			// Reads the persisted record by key, so it works without loading the import resource.
			return ObjectPersistency.get(Import.class).getByKey(id).toItem();
		}catch (Exception e) {
			logger.error("error retrieving import with id " + id, e);
			throw new CYTATOFault(e, new String[]{"error retrieving import with id " + id});
		}
	}

	public EndpointReferenceType openImport(String id) throws CYTATOFault{
		try {
			logger.debug("opening import resource with id " + id);
			// Only the id is checked here; the caller receives the endpoint of the resource found
			// under that key.
			return ImportContext.getPortTypeContext().getWSHome().find(ImportContext.getPortTypeContext().makeKey(id)).getEPR();
		}catch (Exception e) {
			logger.error("error opening import resource", e);
			throw new CYTATOFault(e, new String[]{"error opening import resource with id " + id});
		}
	}
}
