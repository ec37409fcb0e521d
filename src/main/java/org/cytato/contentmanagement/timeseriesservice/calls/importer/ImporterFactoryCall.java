/*
 * Wraps the remote import-factory service so that callers can create, list, inspect, open and
 * remove imports. Every public method follows one pattern: it creates an RICall.RICallHandler
 * bound to this call, whose interact method receives an endpoint reference. Inside interact, the
 * method builds the factory port type from that reference and wraps it in a proxy carrying the
 * scope and security managers. It then makes exactly one remote operation. When a value is needed,
 * interact stores it in a final ResultHolder, and the method reads it after run returns.
 */
package org.cytato.contentmanagement.timeseriesservice.calls.importer;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.utils.calls.CYTATOCall;
import org.cytato.common.core.utils.calls.RICall;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.timeseriesservice.calls.Constant;
import org.cytato.contentmanagement.timeseriesservice.calls.TSCall;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateImportRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateImportResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportFactoryPortType;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportedItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportedItemsArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.service.ImportFactoryServiceAddressingLocator;

public class ImporterFactoryCall extends TSCall {

	
	CYTATOLog logger=new CYTATOLog(ImporterFactoryCall.class);
	
	/**
	 * The managers are varargs, so callers may pass none, one or several; they are handed
	 * unchanged to the superclass, which the handlers later query through getScopeManager and
	 * getSecurityManager.
	 */
	public ImporterFactoryCall(CYTATOScope scope, CYTATOSecurityManager... manager)
			throws Exception {
		super(scope, manager);
	}

	@Override
	public String getPortTypeName() {
		// Supplies the port type name for this call from the shared Constant class.
		return Constant.IMPORTER_FACTORY_PT_NAME;
	}

	
	public CreateImportResponse create(final String title, final String description, final String creator, final String publisher, final String rights, final String source, final String type) throws Exception {
		
		// A holder is used because the anonymous handler can only capture final locals; interact
		// writes result.value and the method reads it once run has returned.
		final CYTATOCall.ResultHolder<CreateImportResponse> result = new CYTATOCall.ResultHolder<CreateImportResponse>();
		// The request is built once, outside the handler, and its constructor takes fields in a
		// different order from this method's parameters (creator, description, publisher, rights,
		// source, title, type), so argument positions must be kept matched when editing.
		final CreateImportRequest createRequest = new CreateImportRequest(creator, description, publisher, rights, source, title, type);
		new RICall.RICallHandler(this){
			
			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				// The port type and its proxy are rebuilt for each endpoint passed to interact
				// rather than cached on the instance.
				ImportFactoryPortType factoryPT=new ImportFactoryServiceAddressingLocator().getImportFactoryPortTypePort(epr);
				factoryPT = CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(),  
						 getSecurityManager());
				result.value=factoryPT.createImportManager(createRequest);
			}
		}.run();
		return result.value;
	}
	public void remove(final String id) throws Exception {
		
		new RICall.RICallHandler(this){
			
			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				ImportFactoryPortType factoryPT=new ImportFactoryServiceAddressingLocator().getImportFactoryPortTypePort(epr);
				factoryPT = CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(),  
						 getSecurityManager());
				factoryPT.removeImportManager(id);
			}
		}.run();
	}
	public ImportedItem[] getImportedItemsInfo(final String user) throws Exception {
		final CYTATOCall.ResultHolder<ImportedItem[]> result = new CYTATOCall.ResultHolder<ImportedItem[]>();
		new RICall.RICallHandler(this){
			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				ImportFactoryPortType factoryPT=new ImportFactoryServiceAddressingLocator().getImportFactoryPortTypePort(epr);
				factoryPT = CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(),  
						 getSecurityManager());
				ImportedItem[] toReturn;
				ImportedItemsArray iaa = factoryPT.getImportedItems(user);
				// Normalises a null response or a null item list to an empty array, so callers
				// never receive null from this method.
				if (iaa!=null && iaa.getItems()!=null)
					toReturn = iaa.getItems();
				else
					toReturn = new ImportedItem[]{};								
				result.value=toReturn;
			}
		}.run();
		return result.value;
	}
	public ImportedItem getItemInfo(final String importId) throws Exception {
		final CYTATOCall.ResultHolder<ImportedItem> result = new CYTATOCall.ResultHolder<ImportedItem>();
		new RICall.RICallHandler(this){
			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				ImportFactoryPortType factoryPT=new ImportFactoryServiceAddressingLocator().getImportFactoryPortTypePort(epr);
				factoryPT = CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(),  
						 getSecurityManager());
				result.value=factoryPT.getItem(importId);
			}
		}.run();
		return result.value;
	}
	public EndpointReferenceType open(final String importId) throws Exception {
		final CYTATOCall.ResultHolder<EndpointReferenceType> result = new CYTATOCall.ResultHolder<EndpointReferenceType>();
		new RICall.RICallHandler(this){
			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				ImportFactoryPortType factoryPT=new ImportFactoryServiceAddressingLocator().getImportFactoryPortTypePort(epr);
				factoryPT = CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(),  
						 getSecurityManager());
				result.value=factoryPT.openImport(importId);
			}
		}.run();
		return result.value;
	}
}
