package org.cytato.contentmanagement.gcubedocumentlibrary.streams.adapters;

import java.util.NoSuchElementException;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

/**
 * Streams the result of the interaction with a remote result set,
 * through an {@link Filter} and handling {@link Exception}s thrown in the process
 * through a {@link IFaultPolicy}.
 * @param <FROM> the {@link Class} of elements exposed by the Result Set
 * @param <TO> the {@link Class} of elements exposed by the adapter
 * @param <E> the {@link Class} of faults triggered by this adapter
 *
 */
public abstract class AbstractAdapter<FROM, TO, E extends Exception> {
	
	
	private RemoteIterator<FROM> inner;
	
	/**
	 * Element already read and filtered but not yet returned. Null means nothing is buffered, so
	 * repeated hasNext calls do not advance the source.
	 */
	private TO next;
	
	/**
	 * Counts faults over the whole iteration and is never reset, so the policy gets a running
	 * total, e.g. 3 on the third failure.
	 */
	private int faultCount;
	
	private Filter<FROM, TO> filter;
	
	private IFaultPolicy<? extends E> errorHandler;
	
	
	public AbstractAdapter(RemoteIterator<FROM> source, Filter<FROM, TO> filter, IFaultPolicy<? extends E> handler) {
		this.inner = source;
		this.filter = filter;
		this.errorHandler = handler;
	}
	
	
	/**
	 * Returns the inner iterator.
	 * @return the iterator
	 */
	public RemoteIterator<FROM> inner() {
		return inner;
	}
	
	/**
	 * Returns the error handler.
	 * @return the error handler
	 */
	protected IFaultPolicy<? extends E> errorHandler() {
		return errorHandler;
	}
	
	
	/**
	 * Returns true if this iteration has more elements.
	 * 
	 * @return {@code true} if there's another elements to be read.
	 */
	public boolean hasNext() {
		if (next != null)
			return true;
		else
			if (inner.hasNext()) {
				// A failure in reading and a failure in filtering are handled alike, and the
				// element that caused it is dropped.
				try {
					FROM el = inner.next();
					next = filter.apply(el);
				}
				catch (Exception e) {
					faultCount++;
					// The handler's outcome becomes the result of hasNext.
					return delegateToHandler(e, faultCount);
				}
				return true;
			}
			else
				return false;
	}
	
	/**
	 * Delegates the given {@link Exception} to the fault handler, and returns the outcome.
	 * @param count the current fault count, to be passes to the handler
	 * @param e the exception to be processed
	 * @return the outcome from the fault handler
	 */
	protected abstract boolean delegateToHandler(Exception e, int count);
	





	/**
	 * Returns the next element if any.
	 * @return the next element
	 */
	public TO next() throws E {
		// Fetches on demand, so next works without a prior hasNext, and throws
		// NoSuchElementException when hasNext reports false.
		if (next == null && !hasNext())
			throw new NoSuchElementException();
		else {
			TO val = next;
			// Cleared before returning so the following hasNext reads a new element.
			next = null;
			return val;
		}
	}
}
