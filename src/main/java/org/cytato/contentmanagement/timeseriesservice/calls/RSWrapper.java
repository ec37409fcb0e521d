package org.cytato.contentmanagement.timeseriesservice.calls;

import gr.uoa.di.madgik.grs.reader.ForwardReader;
import gr.uoa.di.madgik.grs.record.GenericRecord;
import gr.uoa.di.madgik.grs.record.field.BinaryField;
import gr.uoa.di.madgik.grs.writer.RecordWriter;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Iterator;

import org.cytato.common.core.scope.CYTATOScope;

/**
 * Sends files to the service as a result set: every added file is one record holding its bytes. After
 * close() the locator can be passed to the service, which reads the bytes back with getStreamFromLocator.
 */
public class RSWrapper {

	private static final String CONTENT_FIELD = "content";

	private final RecordWriter writer;

	public RSWrapper(CYTATOScope scope) throws Exception {
		writer = new RecordWriter();
	}

	public void add(File file) throws Exception {
		writer.add(new GenericRecord(new BinaryField(CONTENT_FIELD, Files.readAllBytes(file.toPath()))));
	}

	public void close() throws Exception {
		writer.close();
	}

	public URI getLocator() {
		return writer.getLocator();
	}

	/**
	 * @param locator the locator of a closed result set written by an RSWrapper
	 * @return a new file holding the bytes of the added files, in the order added; null if none was added
	 */
	public static File getStreamFromLocator(URI locator) throws Exception {
		ForwardReader<GenericRecord> reader = new ForwardReader<GenericRecord>(locator);
		File file = null;
		try {
			Iterator<GenericRecord> it = reader.iterator();
			while (it.hasNext()) {
				if (file == null)
					file = File.createTempFile("resultset", ".data");
				Files.write(file.toPath(), ((BinaryField) it.next().getField(CONTENT_FIELD)).getPayload(), StandardOpenOption.APPEND);
			}
		} finally {
			reader.close();
		}
		return file;
	}
}
