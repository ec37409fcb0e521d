/*
 * Adapts one iterator into another by passing each input element through generateNext and dropping
 * inputs whose result is null or whose processing throws. It keeps one look-ahead element. When
 * the previous element was consumed, hasNext fetches and buffers the next non-null output. next
 * hands out the buffered value and marks it consumed, so repeated hasNext calls do not advance the
 * input.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;

/**
 * This class iterate and generate the input iterator, with variable next called
 * method
 * 
 * 
 */
public abstract class NextIterator<O, I> implements RemoteIterator<O> {

	protected CYTATOLog logger;

	protected RemoteIterator<I> inputIterator;

	protected O next = null;

	/**
	 * True means the buffer holds nothing unread; starting true makes the first hasNext or next
	 * pull from the input.
	 */
	protected boolean nextConsumed = true;

	/**
	 * A plain Iterator is wrapped so that close does nothing and locator reports "local".
	 */
	public NextIterator(CYTATOLog logger, final Iterator<I> inputIterator) {
		this.logger = logger;
		this.inputIterator = new RemoteIterator<I>() {

			public void close() {

			}

			public String locator() {
				return "local";
			}

			public boolean hasNext() {
				return inputIterator.hasNext();
			}

			public I next() throws Exception, NoSuchElementException {
				return inputIterator.next();
			}

		};
	}

	public NextIterator(CYTATOLog logger, RemoteIterator<I> inputIterator) {
		this.logger = logger;
		this.inputIterator = inputIterator;
	}

	public abstract O generateNext(I input);

	protected boolean updateNext() {
		next = getNext();
		nextConsumed = false;
		return next != null;
	}

	protected O getNext() {
		while (inputIterator.hasNext()) {
			try {
				I input = inputIterator.next();
				O output = this.generateNext(input);
				if (output != null)
					return output;
			} catch (Exception e) {
				// skip element
			}
		}
		// no more
		return null;
	}

	public boolean hasNext() {
		if (nextConsumed) {
			return updateNext();
		} else {
			return next != null;
		}
	}

	public O next() {

		if (nextConsumed) {
			boolean updated = updateNext();
			if (!updated)
				throw new NoSuchElementException();
		}

		nextConsumed = true;
		return next;
	}

	public void close() {
		inputIterator.close();
	}

	public String locator() {
		return inputIterator.locator();
	}

}
