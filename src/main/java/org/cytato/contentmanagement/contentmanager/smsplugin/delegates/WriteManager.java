/*
 * Converts document trees into storage-service calls and runs them against the SMSInterface of the
 * collection. add turns a GDoc into one CreateInfoObjectCommand tree and writes it depth first.
 * Each referenced new object is stored before the object that points to it, so its id can be set
 * in the reference. update turns a GDoc into a list of create, delete and update commands and runs
 * them in list order. Both paths then refresh the collection's dynamic properties. A failed
 * storage call is logged, surfaces as SMSServiceErrorException and stops any steps still pending.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates;

import java.util.Arrays;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.plugin.delegates.WriteDelegate;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.exception.SMSServiceErrorException;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model.CreateInfoObjectCommand;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model.CreateReferenceCommand;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model.DeleteInfoObjectCommand;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model.SMSCommand;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model.UpdateInfoObjectCommand;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model.WriteUtil;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util.SMSInterface;
import org.cytato.contentmanagement.contentmanager.smsplugin.util.ModelPrintUtil;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreateInfoObjectReferencesProperties;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreatePropertyDescription;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreateReferenceDescription;

/**
 * Write delegate for a collection that must be an SMSCollection. Every storage call goes through
 * the interface that collection supplies, fetched again for each operation.
 */
public class WriteManager extends WriteDelegate{


	private static final long serialVersionUID = -2055308588426698063L;

	protected static final CYTATOLog logger=new CYTATOLog(WriteManager.class);

	/**
	 * If the collection is not an SMSCollection, this cast throws ClassCastException.
	 */
	protected SMSInterface getSmsInterface() {
		return ((SMSCollection)getCollection()).getSmsInterface();
	}

	/**
	 * Runs only after add or update has finished writing, so a failed refresh does not change what
	 * those methods return.
	 */
	protected void updateDynamicProperties() {
		try {
			((SMSCollection)getCollection()).updateDynamicProperties();
		} catch (Exception e) {
			// log the occurred error but let the caller do its job
			logger.warn("An error occured updating dynamic properties", e);
		}
	}

	/**
	 * Returns the id the service assigned to the root object. Ids of the referenced objects
	 * created along the way are only written into their references.
	 */
	@Override
	public String add(GDoc doc) throws Exception {

		logger.debug("add");

		if(logger.isTraceEnabled()) {
			logger.trace("Document to add:");
			ModelPrintUtil.printAsTree(doc, logger);
		}

		// Get collection identifier
		String collectionId = getCollection().getID();
		// Compute parameters for the creation
		CreateInfoObjectCommand createInfoObjectParams = GDocConversionUtil.calculateGDocCreation(collectionId, doc);
		// Execute add
		String newId = write(createInfoObjectParams);
		
		// Update dynamic properties
		updateDynamicProperties();

		logger.trace("add complete");

		return newId;
	}

	/**
	 * Executes a CreateInfoObjectCommand
	 * @param createInfoObjectParams the creation command to execute
	 * @return the id of the stored information object
	 * @throws SMSServiceErrorException 
	 */
	protected String write(CreateInfoObjectCommand createInfoObjectParams) throws SMSServiceErrorException {

		// Write new targets of references if needed
		for (CreateReferenceCommand reference : createInfoObjectParams.getReferences()) {
			// CreateInfoObjectCommand keeps Object.equals, so this is an identity test. A
			// reference whose target is this very command points back at the object being created,
			// and skipping it stops the recursion.
			if(!createInfoObjectParams.equals(reference.getTargetCreationCommand())) {
				// Depth first: for a root A referencing new B, which references new C, the store
				// order is C, B, A. Each id therefore exists before the reference that needs it is
				// sent.
				String targetId = write(reference.getTargetCreationCommand());
				// Records the target's id in the reference description and sets its
				// new-object-source flag.
				reference.setReferenceTargetOid(targetId);
			}
		}

		// Get create parameters and all the references
		CreateInfoObjectReferencesProperties createParam = createInfoObjectParams.getParameters();
		// A fresh list, but it holds the same description objects that were just given target ids
		// above.
		List<CreateReferenceDescription> references = createInfoObjectParams.getCreateReferenceDescriptions();
		// Prepare all the references
		if(createParam.getReferences()!=null) {
			// References already set on the parameters are kept after the command-built ones. For
			// example, two command references plus one preset reference give an array of three.
			references.addAll(Arrays.asList(createParam.getReferences()));
		}
		createParam.setReferences(references.toArray(new CreateReferenceDescription[references.size()]));
		
		// Execute store
		SMSInterface smsInterface = getSmsInterface();
		try {
			// The returned id becomes either the result of add or the reference target id one
			// recursion level up.
			return smsInterface.storeInformationObject(createParam);
		} catch (Exception e) {
			logger.error("Error storing the new document", e);
			throw new SMSServiceErrorException("Error storing the new document", e);
		}
	}

	/**
	 * Unlike add, this turns the whole document into a flat list of commands and returns nothing.
	 */
	@Override
	public void update(GDoc doc) throws Exception {

		logger.debug("update");

		if(logger.isTraceEnabled()) {
			ModelPrintUtil.printAsTree(doc, logger);
		}

		List<SMSCommand> commands = GDocConversionUtil.buildUpdateCommands(doc);
		
		if(logger.isTraceEnabled()) {
			logger.trace("produced commands:");
			for (SMSCommand command : commands) {
				logger.trace(command);
			}
		}
		
		// Execute all the commands
		execute(commands);

		// Update dynamic properties
		updateDynamicProperties();
		
		logger.trace("update complete");

	}

	/**
	 * Executes a list of SMSCommand
	 * @param commands
	 * @throws Exception
	 */
	protected void execute(List<SMSCommand> commands) throws Exception {

		logger.debug("execute #commands: " + commands.size());
		
		// Commands run in list order, and the first failure stops the rest. Commands that already
		// ran are not reversed here.
		for (SMSCommand command : commands) {

			if(logger.isTraceEnabled()) {
				logger.trace("executing " + WriteUtil.toString(command));
			}
			
			// Each command is tested against all three types. A command matching none of them is
			// passed over with no action.
			if(command instanceof CreateInfoObjectCommand) {

				try {
					// The new object's id is not kept. Only references inside the command tree
					// receive generated ids.
					write((CreateInfoObjectCommand) command);
				} catch (Exception e) {
					logger.error("Error creating the new IO", e);
					throw new SMSServiceErrorException("Error creating the new IO", e);
				}
				
			}

			if(command instanceof DeleteInfoObjectCommand) {

				DeleteInfoObjectCommand deleteInfoObjectCommand = (DeleteInfoObjectCommand) command;
				SMSInterface smsInterface = getSmsInterface();
				try {
					smsInterface.deleteInformationObject(deleteInfoObjectCommand.getOid());
				} catch (Exception e) {
					logger.error("Error deleting IO " + deleteInfoObjectCommand.getOid(), e);
					throw new SMSServiceErrorException("Error deleting IO " + deleteInfoObjectCommand.getOid(), e);
				}

			}

			if(command instanceof UpdateInfoObjectCommand) {
				try {
					// Because of the cast, this resolves to the UpdateInfoObjectCommand overload,
					// not to update(GDoc).
					update((UpdateInfoObjectCommand) command);
				} catch (Exception e) {
					logger.error("Error updating the IO", e);
					throw new SMSServiceErrorException("Error updating the IO", e);
				}
			}
		}
		
	}

	/**
	 * Applies one object's changes in a fixed order: property removals, then property sets, then
	 * the raw content location, then the binary content. Each step is a separate service call, and
	 * a failure stops the steps after it.
	 */
	protected void update(UpdateInfoObjectCommand command) throws Exception {

		SMSInterface smsInterface = getSmsInterface();
		
		// For each property to delete
		for (String propertyToDelete : command.getPropertiesToDelete()) {
			try {
				smsInterface.deleteInformationObjectProperty(command.getOid(), propertyToDelete);
			} catch (Exception e) {
				logger.error("Error unsetting the property " + propertyToDelete, e);
				throw new SMSServiceErrorException("Error unsetting the property " + propertyToDelete, e);
			}
		}

		// For each property to update or add
		for (CreatePropertyDescription propertyDescription : command.getPropertiesToUpdateAdd()) {
			try {
				smsInterface.setInformationObjectProperty(command.getOid(), propertyDescription);
			} catch (Exception e) {
				logger.error("Error setting the property", e);
				throw new SMSServiceErrorException("Error setting the property", e);
			}
		}

		// Update the raw content tag if present
		if(command.getNewRawContentUrl()!=null) {
			try {
				smsInterface.updateInformationObjectRawContent(command.getOid(), command.getNewRawContentUrl());
			} catch (Exception e) {
				logger.error("Error updating the raw content location: " + command.getNewRawContentUrl(), e);
				throw new SMSServiceErrorException("Error updating the raw content location: " + command.getNewRawContentUrl(), e);
			}
		}

		// Update the raw content binary if set
		if(command.isContentUpdated()) {
			try {
				smsInterface.updateInformationObjectRawContent(command.getOid(), command.getContent());
			} catch (Exception e) {
				logger.error("Error updating the raw content: " + command.getContent().length, e);
				throw new SMSServiceErrorException("Error updating the raw content: " + command.getContent().length, e);
			}
		}

	}
}
