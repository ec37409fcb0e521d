/*
 * Reads records from a result set at a URI locator with a forward reader. It deserializes one
 * string field of each record, IO_TREE by default, from XML into an InfoObjectTree. XStream is
 * restricted to types in InfoObjectTree's package and its subpackages. hasNext closes the reader
 * once the record iterator reports no more records. next returns null instead of throwing when
 * extracting or parsing the field fails, so a NextIterator consumer skips that record.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util;

import com.thoughtworks.xstream.XStream;

import gr.uoa.di.madgik.grs.reader.ForwardReader;
import gr.uoa.di.madgik.grs.reader.GRS2ReaderException;
import gr.uoa.di.madgik.grs.record.GenericRecord;
import gr.uoa.di.madgik.grs.record.field.StringField;

import java.net.URI;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.InfoObjectTree;

public class RSInfoObjectTreeIterator implements
		RemoteIterator<InfoObjectTree> {

	protected CYTATOLog logger = new CYTATOLog(RSInfoObjectTreeIterator.class);

	protected Iterator<GenericRecord> rsIterator;

	protected XStream stream;

	protected String fieldName;

	protected ForwardReader<GenericRecord> reader;

	protected URI locator;

	public RSInfoObjectTreeIterator(String locator)
			throws GRS2ReaderException {
		this(URI.create(locator), "IO_TREE");
	}

	public RSInfoObjectTreeIterator(String locator, String fieldName)
			throws GRS2ReaderException {
		this(URI.create(locator), fieldName);
	}

	public RSInfoObjectTreeIterator(URI locator, String fieldName)
			throws GRS2ReaderException {
		this.locator = locator;
		reader = new ForwardReader<GenericRecord>(locator);
		// The two-minute timeout is set before iterator() is called on the reader.
		reader.setIteratorTimeout(2L);
		reader.setIteratorTimeUnit(TimeUnit.MINUTES);
		rsIterator = reader.iterator();
		stream = new XStream();
		// The default security setup is applied first, and the wildcard ending in ".**" then
		// permits the stub package and everything below it. XML naming any other type fails in
		// next, which yields null for that record.
		XStream.setupDefaultSecurity(stream);
		stream.allowTypesByWildcard(new String[] {
				InfoObjectTree.class.getPackage().getName() + ".**" });
		this.fieldName = fieldName;
	}

	public boolean hasNext() {
		boolean hasNext = rsIterator.hasNext();
		// A caller that reads until hasNext is false need not call close. A later explicit close
		// calls reader.close a second time.
		if (!hasNext) close();
		return hasNext;
	}

	public InfoObjectTree next() {
		// extract GenericRecord from Iterator
		GenericRecord record = rsIterator.next();

		try {
			// extract fields from the gr
			StringField field = (StringField) record.getField(fieldName);
			String value = field.getPayload();

			// return fromXML
			return (InfoObjectTree) stream.fromXML(value);
		} catch (Exception e) {
			logger.error("Error getting the record from RS", e);
			return null;
		}

	}

	public void close() {
		// called automatically when the iterator ends
		try {
			reader.close();
			logger.trace("closed SMS RS reader");
		} catch (GRS2ReaderException e) {
			logger.error("Error closing the SMS RS reader", e);
		}
	}

	public String locator() {
		return locator.toString();
	}

}
