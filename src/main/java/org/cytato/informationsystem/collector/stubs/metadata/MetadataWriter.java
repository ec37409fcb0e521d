/*
 * Builds a MetadataRecord once, in the constructor, from eight values and hands out that same
 * record on request.
 */
package org.cytato.informationsystem.collector.stubs.metadata;

public final class MetadataWriter {

	private MetadataRecord metadata = new MetadataRecord();

	public MetadataWriter(MetadataRecord.TYPE type, String source, Integer timeToLive, String groupkey, String key, String entrykey,
			String namespace, String publicationMode) {
		
		metadata.setType(type);
		metadata.setSource(source);
		metadata.setEntryKey(entrykey);
		metadata.setGroupKey(groupkey);
		metadata.setKey(key);
		metadata.setTimeToLive(timeToLive);
		metadata.setPublicationMode(publicationMode);
		metadata.setNamespace(namespace);
	}

	public MetadataRecord getRecord() {
		// Returns the held instance itself, so caller changes show in later calls.
		return metadata;
	}
}
