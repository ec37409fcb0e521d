// Stand-in for the result-set library's forward reader (gr.uoa.di.madgik.grs.reader.ForwardReader): reads
// the records of a closed result set, in the order written, from its locator.
package gr.uoa.di.madgik.grs.reader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URI;
import java.util.Iterator;
import java.util.NoSuchElementException;

import gr.uoa.di.madgik.grs.record.GenericRecord;

public class ForwardReader<T extends GenericRecord> {

	private final ObjectInputStream in;

	public ForwardReader(URI locator) throws IOException {
		in = new ObjectInputStream(new BufferedInputStream(locator.toURL().openStream()));
	}

	public Iterator<T> iterator() {
		return new Iterator<T>() {

			private T next;
			private boolean ended;

			@SuppressWarnings("unchecked")
			public boolean hasNext() {
				// Ends only at a written null; end of stream throws, while the library's reader
				// follows a set still being written.
				if (next == null && !ended) {
					try {
						next = (T) in.readObject();
					} catch (IOException | ClassNotFoundException e) {
						throw new IllegalStateException("cannot read the result set (not closed by its writer?)", e);
					}
					ended = next == null;
				}
				return next != null;
			}

			public T next() {
				if (!hasNext())
					throw new NoSuchElementException();
				T record = next;
				next = null;
				return record;
			}
		};
	}

	public void close() throws IOException {
		in.close();
	}
}
