package org.cytato.informationsystem.collector.stubs.wsdaix;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.cytato.informationsystem.collector.stubs.wsdai.DataResourceUnavailableFaultType;
import org.cytato.informationsystem.collector.stubs.wsdai.GetDataResourcePropertyDocumentRequest;
import org.cytato.informationsystem.collector.stubs.wsdai.InvalidResourceNameFaultType;
import org.cytato.informationsystem.collector.stubs.wsdai.NotAuthorizedFaultType;
import org.cytato.informationsystem.collector.stubs.wsdai.ServiceBusyFaultType;

/**
 * Remote client view of a WS-DAIX XML collection service. Each operation sends one request message
 * and gets one response message back. Any call can fail with RemoteException for transport errors,
 * as well as with the fault types it declares. The declared faults differ between operations. The
 * document operations declare no NotAuthorizedFaultType. AddSchema and RemoveSchema add their own
 * schema-validity faults. Callers therefore have to handle each method's own throws list. The
 * property-document call reuses the generic WS-DAI request type and does not have an
 * XMLCollection-specific request.
 */
public interface XMLCollectionAccessPT extends Remote {

    /**
     * The GetXMLCollectionPropertyDocument message allows a requestor to retrieve 
     * important information about the XML collections exposed through WS-DAIX and thereby 
     * facilitate orderly access to them.
     */
    public XMLCollectionPropertyDocumentType getCollectionPropertyDocument(GetDataResourcePropertyDocumentRequest getXMLCollectionPropertyDocumentRequest) throws RemoteException, InvalidResourceNameFaultType, ServiceBusyFaultType, DataResourceUnavailableFaultType, NotAuthorizedFaultType;
    
    /**
     * The AddDocuments message adds a number of documents to a WS-DAIX collection, returning a list depicting 
     * the outcomes of each potential document addition.
     */
    public
    org.cytato.informationsystem.collector.stubs.wsdaix.AddDocumentsResponse
    addDocuments(org.cytato.informationsystem.collector.stubs.wsdaix.AddDocumentsRequest request)
    throws RemoteException, org.cytato.informationsystem.collector.stubs.wsdai.InvalidResourceNameFaultType,
            org.cytato.informationsystem.collector.stubs.wsdaix.InvalidCollectionNameFaultType,
            org.cytato.informationsystem.collector.stubs.wsdai.ServiceBusyFaultType,
            org.cytato.informationsystem.collector.stubs.wsdai.DataResourceUnavailableFaultType;

    /**
     *The GetDocuments message retrieves a number of documents from a WS-DAIX collection, returning a list depicting 
     *the outcomes of each potential document retrieval.
     */
    public
    org.cytato.informationsystem.collector.stubs.wsdaix.GetDocumentsResponse
    getDocuments(org.cytato.informationsystem.collector.stubs.wsdaix.GetDocumentsRequest request)
    throws RemoteException, org.cytato.informationsystem.collector.stubs.wsdai.InvalidResourceNameFaultType,
            org.cytato.informationsystem.collector.stubs.wsdaix.InvalidCollectionNameFaultType,
            org.cytato.informationsystem.collector.stubs.wsdai.ServiceBusyFaultType,
            org.cytato.informationsystem.collector.stubs.wsdai.DataResourceUnavailableFaultType;

    /**
     *The RemoveDocuments message removes a number of documents from a WS-DAIX collection, returning a list depicting 
     *the outcomes of each potential document removal.
     */
    public 
    org.cytato.informationsystem.collector.stubs.wsdaix.RemoveDocumentsResponse
    removeDocuments(org.cytato.informationsystem.collector.stubs.wsdaix.RemoveDocumentsRequest request) 
    throws RemoteException, org.cytato.informationsystem.collector.stubs.wsdai.InvalidResourceNameFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdaix.InvalidCollectionNameFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdai.ServiceBusyFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdai.DataResourceUnavailableFaultType;

    /**
     *The CreateSubcollection message creates a new collection at the WS-DAIX service with the specified name, 
     *returning a list depicting the outcomes of each subcollection name.
     */
    public 
    org.cytato.informationsystem.collector.stubs.wsdaix.CreateSubcollectionResponse
    createSubcollection(org.cytato.informationsystem.collector.stubs.wsdaix.CreateSubcollectionRequest request) 
    throws RemoteException, org.cytato.informationsystem.collector.stubs.wsdai.InvalidResourceNameFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdaix.CollectionAlreadyExistsFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdaix.InvalidCollectionNameFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdai.ServiceBusyFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdai.DataResourceUnavailableFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdai.NotAuthorizedFaultType;

    /**
     *The RemoveSubcollection message deletes the specified subcollection, returning a list depicting 
     *the outcomes of each potential subcollection removal.
     */
    public 
    org.cytato.informationsystem.collector.stubs.wsdaix.RemoveSubcollectionResponse
    removeSubcollection(org.cytato.informationsystem.collector.stubs.wsdaix.RemoveSubcollectionRequest request) 
    throws RemoteException, org.cytato.informationsystem.collector.stubs.wsdai.InvalidResourceNameFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdaix.InvalidCollectionNameFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdai.ServiceBusyFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdai.DataResourceUnavailableFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdai.NotAuthorizedFaultType;
    
    /**
     *The AddSchema message adds a number of schemas to a collection, filtered by namespace, and 
     *deletes those already registered to that collection within the specified namespace.
     */
    public 
    org.cytato.informationsystem.collector.stubs.wsdaix.AddSchemaResponse
    addSchema(org.cytato.informationsystem.collector.stubs.wsdaix.AddSchemaRequest request) 
    throws RemoteException, org.cytato.informationsystem.collector.stubs.wsdai.InvalidResourceNameFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdaix.InvalidCollectionNameFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdai.ServiceBusyFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdai.DataResourceUnavailableFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdai.NotAuthorizedFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdaix.SchemaAlreadyExistsFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdaix.SchemaAdditionMakesDocumentsInvalidFaultType, 
            org.cytato.informationsystem.collector.stubs.wsdaix.SchemaInvalidFaultType;

    /**
     * The GetSchemas message retrieves a list of schemas associated with a collection, 
     * filtered by namespace where appropriate.
     */
    public
    org.cytato.informationsystem.collector.stubs.wsdaix.GetSchemaResponse
    getSchema(org.cytato.informationsystem.collector.stubs.wsdaix.GetSchemaRequest request)
    throws RemoteException, org.cytato.informationsystem.collector.stubs.wsdai.InvalidResourceNameFaultType,
            org.cytato.informationsystem.collector.stubs.wsdaix.InvalidCollectionNameFaultType,
            org.cytato.informationsystem.collector.stubs.wsdai.ServiceBusyFaultType,
            org.cytato.informationsystem.collector.stubs.wsdai.DataResourceUnavailableFaultType,
            org.cytato.informationsystem.collector.stubs.wsdaix.SchemaDoesNotExistFaultType,
            org.cytato.informationsystem.collector.stubs.wsdai.NotAuthorizedFaultType;

    /**
     *The RemoveSchema message deletes the schemas with the specified namespace from the collection being addressed.
     */
    public
    org.cytato.informationsystem.collector.stubs.wsdaix.RemoveSchemaResponse
    removeSchema(org.cytato.informationsystem.collector.stubs.wsdaix.RemoveSchemaRequest request)
    throws RemoteException, org.cytato.informationsystem.collector.stubs.wsdai.InvalidResourceNameFaultType,
            org.cytato.informationsystem.collector.stubs.wsdaix.InvalidCollectionNameFaultType, 
			org.cytato.informationsystem.collector.stubs.wsdaix.SchemaRemovalMakesDocumentsInvalidFaultType,
            org.cytato.informationsystem.collector.stubs.wsdai.ServiceBusyFaultType,
            org.cytato.informationsystem.collector.stubs.wsdai.DataResourceUnavailableFaultType,
            org.cytato.informationsystem.collector.stubs.wsdaix.SchemaRemovalMakesSchemaInvalidFaultType, 
			org.cytato.informationsystem.collector.stubs.wsdaix.SchemaDoesNotExistFaultType,
            org.cytato.informationsystem.collector.stubs.wsdai.NotAuthorizedFaultType;
}
