/*
 * Collects every change to one existing object, identified by its oid. The changes are property
 * names to remove, property descriptions to set, an optional new raw content location and optional
 * new binary content. WriteManager applies them in that order.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model;

import java.util.List;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreatePropertyDescription;

public class UpdateInfoObjectCommand implements SMSCommand {

	protected String oid;
	protected List<String> propertiesToDelete;
	protected List<CreatePropertyDescription> propertiesToUpdateAdd;
	protected String newRawContentUrl;
	protected byte[] content;
	/**
	 * Stays false until setContent is called. This flag, not a null check on content, decides
	 * whether binary content is sent.
	 */
	protected boolean contentUpdated = false;

	
	public UpdateInfoObjectCommand(String oid, List<String> propertiesToDelete, List<CreatePropertyDescription> propertiesToUpdateAdd, String newRawContentUrl) {
		this.oid = oid;
		this.propertiesToDelete = propertiesToDelete;
		this.propertiesToUpdateAdd = propertiesToUpdateAdd;
		this.newRawContentUrl = newRawContentUrl;
	}

	/**
	 * Any call, even with null, marks the content as updated, and nothing in this class clears the
	 * flag afterwards.
	 */
	public void setContent(byte[] content) {
		this.content = content;
		contentUpdated = true;
	}
	
	public String getOid() {
		return oid;
	}
	
	public List<String> getPropertiesToDelete() {
		return propertiesToDelete;
	}
	
	public List<CreatePropertyDescription> getPropertiesToUpdateAdd() {
		return propertiesToUpdateAdd;
	}

	public String getNewRawContentUrl() {
		return newRawContentUrl;
	}
	
	public byte[] getContent() {
		return content;
	}
	
	public boolean isContentUpdated() {
		return contentUpdated;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UpdateInfoObjectCommand [oid=");
		builder.append(oid);
		builder.append(",newRawContentUrl=");
		builder.append(newRawContentUrl);
		builder.append(",contentUpdated=");
		builder.append(contentUpdated);
		if(content!=null) {
			builder.append(",content lenght=");
			builder.append(content.length);
		}
		builder.append(", #propertiesToDelete=");
		// Both lists must be non-null here and when WriteManager iterates them. For example, two
		// removals and one set print as "#propertiesToDelete=2, #propertiesToUpdateAdd=1".
		builder.append(propertiesToDelete.size());
		builder.append(", #propertiesToUpdateAdd=");
		builder.append(propertiesToUpdateAdd.size());
		builder.append("]");
		return builder.toString();
	}
	
}
