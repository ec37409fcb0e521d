/*
 * Turns GDoc trees into storage-service commands, both for creating a whole document and for
 * applying a delta document's changes. calculateGDocCreation builds the root through
 * calculateCreation, which walks edges recursively: "property" inner nodes become properties,
 * other inner nodes become nested creation commands joined by references, "bytestream" leaves
 * become raw content, and other leaves become mapped properties. buildUpdateCommands switches on
 * each node's state and hands MODIFIED nodes to buildNodeUpdate. buildNodeUpdate calls back into
 * buildUpdateCommands for existing children and into calculateCreation for NEW ones. The
 * label-to-role and label-to-type helpers are shared by both paths, and all working state lives in
 * locals.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.Base64;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model.CreateInfoObjectCommand;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model.CreateReferenceCommand;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model.DeleteInfoObjectCommand;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model.SMSCommand;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model.UpdateInfoObjectCommand;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Edge;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.InnerNode;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Leaf;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Node;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Nodes;
import org.cytato.contentmanagement.gcubedocumentlibrary.properties.PropertyTypes;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreateInfoObjectReferencesProperties;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreatePropertyDescription;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreateReferenceDescription;

/**
 * Util to convert {@link GDoc} containers to SMS structures (documents with references)
 * 
 */
public class GDocConversionUtil {
	
	protected static final CYTATOLog logger = new CYTATOLog(GDocConversionUtil.class);
	
	/**
	 * Last fallback in getDocumentName, used when a node has neither a "name" leaf nor an id.
	 */
	public static final String DEFAULT_DOCUMENT_NAME = "unknown";
	
	/**
	 * Calculates the GDoc creation command
	 * The creation is the list of commands needed to create the GDoc and the root document reference to be created
	 * @param collectionId
	 * @param doc
	 * @return the CreateInfoObjectCommand for the GDoc
	 */
	public static CreateInfoObjectCommand calculateGDocCreation(String collectionId, GDoc doc) {
		
		if (logger.isTraceEnabled())
			logger.trace("Starting calculating the GDoc CreateInfoObjectCommand");
		
		// The root is always typed as a document; the whole subtree's commands come back nested
		// inside this single command.
		CreateInfoObjectCommand createInfoObjectParams = calculateCreation("contentmanagement:document", doc);
		
		// Membership link to the collection: the new object is the source and the collection id is
		// the other object. Position -1 means unordered, the same default that
		// calculateReferencePosition returns.
		CreateReferenceDescription ref = new CreateReferenceDescription();
		ref.setNewObjectSource(true);
		ref.setOtherObjectID(collectionId);
		ref.setRole("contentmanagement:is-member-of");
		ref.setSecondaryRole(null);
		ref.setPropagationRule("delete-source-if-single-apperance");
		ref.setPosition(-1);
		
		CreateReferenceDescription[] initialRelationShips = new CreateReferenceDescription[1];
		initialRelationShips[0] = ref;
		
		// The parameters carry only this membership reference; references to children stay in the
		// command's own list, built by calculateCreation.
		createInfoObjectParams.getParameters().setReferences(initialRelationShips);
		
		return createInfoObjectParams;
	}
	
	/**
	 * Calculates the node creation.
	 * The creation is the list of commands needed to create the node
	 * @param documentType
	 * @param node
	 * @return the CreateInfoObjectCommand for the single node
	 */
	protected static CreateInfoObjectCommand calculateCreation(String documentType, InnerNode node) {
		logger.trace("starting processing single node");
		List<CreateReferenceCommand> references = new LinkedList<CreateReferenceCommand>();
		List<CreatePropertyDescription> properties = new LinkedList<CreatePropertyDescription>();
		
		String contentUrl = null;
		String content = null;
		
		String documentName = getDocumentName(node);
		if (logger.isTraceEnabled()) {
			logger.trace("document name: " + documentName);
			logger.trace("processing node edges:");
		}
		// Property nodes are gathered here and converted after the loop, so their properties
		// follow the leaf-derived ones in the final array.
		List<InnerNode> propertyNodes = new LinkedList<InnerNode>();
		for (Edge edge : node.edges()) {
			if (logger.isTraceEnabled())
				logger.trace("Edge: " + edge);
			
			// The InnerNode and Leaf checks are independent ifs, so an edge whose target is
			// neither contributes nothing.
			if (InnerNode.class.isInstance(edge.target())){
				InnerNode child = (InnerNode) edge.target();
				if (edge.label().toString().equals("property")) {
					logger.trace("processing property node");
					propertyNodes.add(child);
				} else {
					logger.trace("processing internal node");
					//retrieve the child document type
					String childDocumentType = getDocumentType(edge.label().toString());
					//calculate the creation of the child document
					CreateInfoObjectCommand targetCreateInfoObjectCommand = calculateCreation(childDocumentType, child);
					
					// Only "isPartOf" edges whose child has an "order" leaf get a real position;
					// every other child reference gets -1.
					int position = calculateReferencePosition(edge.label(), child);
					CreateReferenceCommand createReferenceCommand = buildCreateReference(edge.label().toString(),
							position, targetCreateInfoObjectCommand);
					references.add(createReferenceCommand);
				}
			}
			
			if (Leaf.class.isInstance(edge.target())) {
				// some of the leafs are referred to the resource
				if(edge.label().toString().equals("bytestream")){
					Leaf leaf = (Leaf) edge.target();
					// If a node has several "bytestream" edges, the value of the last one read
					// wins.
					content = leaf.value();
				} else {
					CreatePropertyDescription createPropertyDescription = buildCreatePropertyDescription(edge);
					properties.add(createPropertyDescription);
				}
			}
			
		}
		properties.addAll(buildCreateProperties(propertyNodes));
		if (logger.isTraceEnabled())
			logger.trace("Created " + references.size() + " references and "+ properties.size() + " properties.");
		CreateInfoObjectReferencesProperties createParameters = new CreateInfoObjectReferencesProperties();
		createParameters.setName(documentName);
		createParameters.setType(documentType);
		
		if (logger.isTraceEnabled())
			logger.trace("contentUrl " + contentUrl + " content " + content);
		if (contentUrl != null)
			createParameters.setFileLocation(contentUrl);
		if (content != null)
			createParameters.setRawContent(Base64.decode(content));
		
		createParameters.setProperties(properties.toArray(new CreatePropertyDescription[properties.size()]));
		// Each reference in the list wraps the nested creation command of its target child.
		return new CreateInfoObjectCommand(createParameters, references);
	}
	
	protected static List<CreatePropertyDescription> buildCreateProperties(List<InnerNode> propertiesNode) {
		if (logger.isTraceEnabled())
			logger.trace("processing properties node: " + propertiesNode);
		
		List<CreatePropertyDescription> properties = new LinkedList<CreatePropertyDescription>();
		
		//if no nodes are supplied return an empty list
		for (InnerNode propertyNode : propertiesNode) {
			// Input order is kept, one description per property node.
			properties.add(buildCreateProperty(propertyNode));
		}
		
		if (logger.isTraceEnabled())
			logger.trace("found " + properties.size() + " properties");
		return properties;
	}

	protected static CreatePropertyDescription buildCreateProperty(InnerNode propertyNode) {
		// Each of id, type and value is read from a Leaf under that label; any that is absent
		// comes back null and is passed on as null.
		String propertyName = getNodeValue(propertyNode, "id");
		String propertyType = getNodeValue(propertyNode, "type");
		String propertyValue = getNodeValue(propertyNode,"value");
		if (logger.isTraceEnabled())
			logger.trace("CreatePropertyDescription name: " + propertyName + " type: " + propertyType + " value: " + propertyValue);
		return new CreatePropertyDescription(propertyName, propertyType, propertyValue);
	}
	
	protected static String getNodeValue(InnerNode propertyNode, String label){
		// Returns null both when the label is missing and when its target is an inner node rather
		// than a Leaf.
		if (propertyNode.hasEdge(label)){
			Edge e = propertyNode.edge(label);
			if (e.target() instanceof Leaf)
				return ((Leaf) e.target()).value();
		}
		return null;
	}
	
	protected static int calculateReferencePosition(QName label, InnerNode target)  {
		
		// POSITION is supported now just for the isPartOf direction
		int position = -1;
		// Example: label "isPartOf" with an "order" leaf of "3" gives position 3; an
		// "isDescribedBy" edge gives -1 even if it has an order.
		if (label.toString().equals("isPartOf") && target.hasEdge("order")) {
			Edge orderEdge = target.edge("order");
			// Assumes the order target is a Leaf; a non-numeric value makes parseInt throw
			// NumberFormatException, which is not caught here.
			String orderValue = ((Leaf) orderEdge.target()).value();
			position = Integer.parseInt(orderValue);
		} 
		
		return position;
	}
	
	protected static CreateReferenceCommand buildCreateReference(String edgeLabel, int position,
			CreateInfoObjectCommand targetInfoObjectCreationCommand)  {
		String role = getPrimaryRole(edgeLabel);
		String secondaryRole = getSecondaryRole(edgeLabel);
		// The other object id is left unset here; buildNodeUpdate fills it with the parent id when
		// attaching a new child to an existing node.
		CreateReferenceDescription createReferenceDescription = new CreateReferenceDescription();
		createReferenceDescription.setPosition(position);
		// Child references use the target-side rule, while the collection membership in
		// calculateGDocCreation uses the source-side one.
		createReferenceDescription.setPropagationRule("delete-target-if-single-apperance");
		createReferenceDescription.setRole(role);
		createReferenceDescription.setSecondaryRole(secondaryRole);
		return new CreateReferenceCommand(createReferenceDescription, targetInfoObjectCreationCommand);
	}
	
	protected static String getPrimaryRole(String label){
		String role = label;
		// Labels that match no case are returned unchanged as the role.
		if (label.equals("isPartOf"))
			role="contentmanagement:has-part";
		if (label.equals("hasAlternative"))
			role="contentmanagement:is-represented-by";
		if (label.equals("isDescribedBy"))
			role="contentmanagement:is-described-by";
		// isDescribedBy and isAnnotatedBy share one primary role and are told apart only by the
		// secondary role from getSecondaryRole.
		if (label.equals("isAnnotatedBy"))
			role="contentmanagement:is-described-by";
		return role;		
	}
	
	protected static String getSecondaryRole(String label){
		// Stays null for every label other than isDescribedBy and isAnnotatedBy.
		String secondaryRole = null; 
		if (label.equals("isDescribedBy"))
			secondaryRole="contentmanagement:is-described-by";
		if (label.equals("isAnnotatedBy"))
			secondaryRole="contentmanagement:is-annotated-by";
		return secondaryRole;
	}
	
	protected static String getDocumentType(String label){
		if (label.equals("isPartOf"))
			return "contentmanagement:document";
		if (label.equals("hasAlternative"))
			return "contentmanagement:document";
		if (label.equals("isDescribedBy"))
			return "contentmanagement:metadata";
		if (label.equals("isAnnotatedBy"))
			return "contentmanagement:annotation";
		
		// Unknown labels are used verbatim as the document type.
		return label;
	}
	
	protected static String getDocumentType(PropertyTypes.DocumentProperty label){
		// Goes through the enum constant's name, so the String overload's mapping applies to it.
		return getDocumentType(label.name().toString());
	}
	
	protected static String getDocumentName(InnerNode node) {
		logger.trace("getDocumentName node: " + node);
		// Lookup order is a "name" leaf first, then the node id, then DEFAULT_DOCUMENT_NAME; a
		// "name" edge to an inner node is skipped.
		if (node.hasEdge("name")) {
			Edge e = node.edge("name");
			logger.trace("found edge name " + e);
			if (e.target() instanceof Leaf){
				String name = ((Leaf) e.target()).value();
				logger.trace("returning name: " + name);
				return name;
			}
		}
		logger.trace("no edge name found");
		if (node.id() != null){
			logger.trace("returning the node id " + node.id());
			return node.id();
		}
		logger.trace("returning default name unknown");
		return DEFAULT_DOCUMENT_NAME;
	}
	
	/**
	 * Build the CreatePropertyDescription for the edge
	 * @param edge
	 * @return the CreatePropertyDescription for the edge
	 */
	protected static CreatePropertyDescription buildCreatePropertyDescription(Edge edge)  {

		// The cast relies on callers passing only edges with Leaf targets, as both
		// calculateCreation and buildNodeUpdate do.
		Leaf leaf = (Leaf) edge.target();
		String edgeLabel = edge.label().toString();
		// Defaults apply to any label not listed below: the label becomes the property name and
		// the type is xsd:string.
		String propertyName = edgeLabel;
		String propertyType = "xsd:string";
		String propertyValue = leaf.value();

		if("name".equals(edgeLabel)){
			propertyName = "contentmanagement:ObjectName";
			propertyType = "xsd:string";
		}
		if("creationTime".equals(edgeLabel)) {
			propertyName = "contentmanagement:ObjectCreatedMillis";
			propertyType = "contentmanagement:TimeInMilliseconds";
			if (propertyValue != null){
				// Time leaves are parsed through Nodes.toDate and stored as epoch milliseconds in
				// text form, giving the TimeInMilliseconds type.
				Date date = Nodes.toDate(propertyValue); 
				
				propertyValue = String.valueOf(date.getTime());
			}
		}
		if("lastUpdateTime".equals(edgeLabel)){
			propertyName = "contentmanagement:ObjectLastModificationMillis";
			propertyType = "contentmanagement:TimeInMilliseconds";
			if (propertyValue != null){
				Date date = Nodes.toDate(propertyValue); 
				
				propertyValue = String.valueOf(date.getTime());
			}
		}
		if("length".equals(edgeLabel)){
			propertyName = "contentmanagement:LengthOfRawContent";
			propertyType = "contentmanagement:LengthInBytes";
		}
		if("mimeType".equals(edgeLabel)){
			propertyName = "contentmanagement:MimeType";
			propertyType = "MIME Media-Type";
		}
		if("schemaURI".equals(edgeLabel)){
			propertyName = "contentmanagement:metadata_schema";
			propertyType = "xsd:string";
		}
		if("language".equals(edgeLabel)){
			propertyName = "contentmanagement:metadata_language";
			propertyType = "xsd:string";
		}
		if("schemaName".equals(edgeLabel)){
			propertyName = "contentmanagement:metadata_name";
			propertyType = "xsd:string";
		}
		if("type".equals(edgeLabel)){
			propertyName = "contentmanagement:type";
			propertyType = "xsd:string";
		}
		if("previous".equals(edgeLabel)){
			propertyName = "contentmanagement:annotation_previous";
			propertyType = "xsd:string";
		}
		if("url".equals(edgeLabel)){
			propertyName = "bytestream_uri";
			propertyType = "xsd:string"; // anyURI?
		}

		
		// Each if compares a distinct literal, so at most one mapping applies to any edge.
		return new CreatePropertyDescription(propertyName, propertyType, propertyValue);
	}
	
	/**
	 * Returns the list of commands needed to perform an update based on the status of each node in the document
	 * @param node
	 * @return
	 */
	public static List<SMSCommand> buildUpdateCommands(InnerNode node) {
		logger.trace("buildUpdateCommands node: " + node);
		List<SMSCommand> smsCommands = new LinkedList<SMSCommand>();
		
		Node.State status = node.state();
		logger.trace("status: " + status);
		
		// Update needs per-node states; a plain tree without them cannot be diffed and is
		// rejected.
		if(status == null) throw new IllegalArgumentException("The node have a null state. Please use the delta document for the update operation.");
		
		switch(status){
		case NEW:
			// A NEW non-root node yields no commands here, because its parent's buildNodeUpdate
			// creates it through calculateCreation. Any state not listed also gives an empty list.
			if(GDoc.class.isInstance(node)) throw new IllegalArgumentException("A root node can't be set as NEW on update operation");
			break;
		case MODIFIED:
			smsCommands.addAll(buildNodeUpdate(node));
			break;
		case DELETED:
			// Deletes by id only; the node's children are not visited.
			smsCommands.add(new DeleteInfoObjectCommand(node.id()));
			break;
		}

		logger.trace("produced " + smsCommands.size() + " commands");
		return smsCommands;
	}
	
	/**
	 * Create all the commands needed to update the node
	 * @param node
	 * @return
	 */
	public static List<SMSCommand> buildNodeUpdate(InnerNode node){
		logger.trace("buildNodeUpdate node: " + node);
		List<SMSCommand> smsCommands = new LinkedList<SMSCommand>();
		
		List<String> propertiesToDelete = new LinkedList<String>();
		List<CreatePropertyDescription> propertiesToUpdateAdd = new LinkedList<CreatePropertyDescription>();
		String newContentUrl = null;
		String content = null;
		
		List<InnerNode> propertyNodes = new LinkedList<InnerNode>();
		logger.trace("starting processing edges");
		for (Edge edge : node.edges()) {
			logger.trace("Edge: " + edge);
			if(InnerNode.class.isInstance(edge.target())){
				InnerNode targetNode = (InnerNode) edge.target();
				if (edge.label().toString().equals("property")) {
					logger.trace("processing property node");
					if (logger.isTraceEnabled())
						logger.trace("processing properties node: " + targetNode);
					propertyNodes.add(targetNode);
				} else if(targetNode.state() == Node.State.NEW){ //if the internal node is NEW then no update on this node
					String targetDocumentType = getDocumentType(edge.label().toString());
					CreateInfoObjectCommand createInfoObjectParams = calculateCreation(targetDocumentType, targetNode);
					int position = calculateReferencePosition(edge.label(), targetNode);
					CreateReferenceCommand createReferenceParams = buildCreateReference(edge.label().toString(),
								position, createInfoObjectParams);
					// The reference points back to this existing node, and it is added to the new
					// child's own reference list, so the child's creation command carries the
					// link.
					createReferenceParams.getCreateReferenceDescription().setOtherObjectID(node.id());
					createInfoObjectParams.getReferences().add(createReferenceParams); 
					smsCommands.add(createInfoObjectParams);
				}else {
					// Existing children are handled recursively, so their commands come before
					// this node's own update command, which is appended last.
					smsCommands.addAll(buildUpdateCommands(targetNode));
				}
			}
			
			if (Leaf.class.isInstance(edge.target())) {
				Leaf leaf = (Leaf) edge.target();
				Node.State leafStatus = leaf.state();
				logger.trace("leaf with status " + leafStatus);
				// Only MODIFIED, NEW and DELETED leaves change anything; leaves in any other state
				// are ignored.
				switch (leafStatus) {
				case MODIFIED:
				case NEW:
					// some of the leafs are referred to the resource
					if (edge.label().toString().equals("bytestream")){
						content = leaf.value();
					}else{
						CreatePropertyDescription createPropertyDescription = buildCreatePropertyDescription(edge);
						propertiesToUpdateAdd.add(createPropertyDescription);
					}
					break;
				case DELETED:
					propertiesToDelete.add(edge.label().toString());
					break;
				}
			}
		}
		for (InnerNode propertyNode : propertyNodes) {
			Node.State propertyStatus = propertyNode.state();
			logger.trace("property with status " + propertyStatus);
			switch (propertyStatus) {
			case MODIFIED:
			case NEW:
				propertiesToUpdateAdd.add(buildCreateProperty(propertyNode));
				break;
			case DELETED:
				// Deleted property nodes are removed by the value of their "id" leaf.
				String propertyName = getNodeValue(propertyNode, "id");
				propertiesToDelete.add(propertyName);
				break;
			}
		}
		logger.trace("propertiesToDelete: " + propertiesToDelete.size() + ", propertiesToUpdateAdd: " + propertiesToUpdateAdd.size() + ", newContentUrl: " + newContentUrl);
		// An update command is emitted only when something on this node changed. For example, a
		// MODIFIED node whose changes are all in its children yields only the children's commands.
		if (propertiesToDelete.size() != 0 || propertiesToUpdateAdd.size() !=0 || newContentUrl != null || content != null){
			UpdateInfoObjectCommand updateCommand = new UpdateInfoObjectCommand(node.id(), propertiesToDelete, propertiesToUpdateAdd, newContentUrl);
			if (content != null){
				updateCommand.setContent(Base64.decode(content));
			}
			smsCommands.add(updateCommand);
		}
		return smsCommands;
		
	}


	
}
