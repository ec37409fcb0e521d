/*
 * Pairs a storage reference description with the creation command of the object it points to. Once
 * that object is stored, its id is written into the description.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreateReferenceDescription;

public class CreateReferenceCommand implements SMSCommand {

	protected CreateInfoObjectCommand targetInfoObjectCreationCommand;
	protected CreateReferenceDescription createReferenceDescription;

	
	public CreateReferenceCommand(CreateReferenceDescription createReferenceDescription, CreateInfoObjectCommand targetInfoObjectCreationCommand) {
		this.targetInfoObjectCreationCommand = targetInfoObjectCreationCommand;
		this.createReferenceDescription = createReferenceDescription;
	}

	/**
	 * Besides setting the id, sets the description's new-object-source flag. WriteManager calls
	 * this only after the target has been stored.
	 */
	public void setReferenceTargetOid(String oid) {
		createReferenceDescription.setNewObjectSource(true);
		createReferenceDescription.setOtherObjectID(oid);
	}

	public CreateInfoObjectCommand getTargetCreationCommand() {
		return targetInfoObjectCreationCommand;
	}

	public CreateReferenceDescription getCreateReferenceDescription() {
		return createReferenceDescription;
	}
	
}
