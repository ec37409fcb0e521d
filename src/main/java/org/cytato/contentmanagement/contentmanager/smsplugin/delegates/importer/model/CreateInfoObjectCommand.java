/*
 * Holds one new object's storage parameters together with reference commands whose targets may
 * themselves be new objects. These form a tree that WriteManager.write walks depth first. A
 * reference may target this same command, which marks a self-reference that both the writer and
 * WriteUtil skip.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model;

import java.util.LinkedList;
import java.util.List;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreateInfoObjectReferencesProperties;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreateReferenceDescription;

public class CreateInfoObjectCommand implements SMSCommand {

	protected List<CreateReferenceCommand> references;
	protected CreateInfoObjectReferencesProperties createParameters;

	public CreateInfoObjectCommand(CreateInfoObjectReferencesProperties createParameters, List<CreateReferenceCommand> references) {
		this.createParameters = createParameters;
		this.references = references;

	}

	public List<CreateReferenceCommand> getReferences() {
		return references;
	}

	public CreateInfoObjectReferencesProperties getParameters() {
		return createParameters;
	}

	/**
	 * Builds a new list on every call, in the order of the references list. The entries are the
	 * same description objects the reference commands own, so ids set on those commands appear
	 * here.
	 */
	public List<CreateReferenceDescription> getCreateReferenceDescriptions() {
		List<CreateReferenceDescription> descriptions = new LinkedList<>();

		for (CreateReferenceCommand referenceParams : references) {
			descriptions.add(referenceParams.getCreateReferenceDescription());
		}

		return descriptions;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CreateInfoObjectCommand [#references=");
		builder.append(references.size());
		builder.append("]");
		return builder.toString();
	}
	
}
