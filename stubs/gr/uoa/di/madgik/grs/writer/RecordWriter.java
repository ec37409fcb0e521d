// Stand-in for the result-set library's writer (gr.uoa.di.madgik.grs.writer): writes records to a result
// set kept in a file; its locator (a file: URI) is readable by any process on this machine once closed.
package gr.uoa.di.madgik.grs.writer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URI;

import gr.uoa.di.madgik.grs.record.GenericRecord;

public class RecordWriter {

	private final File file;
	private final ObjectOutputStream out;

	public RecordWriter() throws IOException {
		file = File.createTempFile("resultset", ".grs");
		out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
	}

	public URI getLocator() {
		return file.toURI();
	}

	public void add(GenericRecord record) throws IOException {
		out.writeObject(record);
		out.reset();
	}

	/**
	 * Ends the result set: readers stop at the end mark written here.
	 */
	public void close() throws IOException {
		out.writeObject(null);
		out.close();
	}
}
