package org.cytato.contentmanagement.gcubedocumentlibrary.streams.adapters;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

/**
 * Streams the result of the interaction with a remote result set,
 * through a {@link Filter} and handling {@link Exception}s thrown in the process.
 * 
 * Stops with the first unmanaged {@link Exception}.
 * 
 *
 * @param <FROM> the {@link Class} of elements to be exposed by the Result Set
 * @param <TO> the {@link Class} of elements exposed by the adapter
 */
public class RemoteAdapter<FROM, TO> extends AbstractAdapter<FROM, TO, Exception> implements RemoteIterator<TO> {
	
	/**
	 * Exception thrown by the policy. It is held because hasNext declares no checked exceptions,
	 * and the next call to next throws it.
	 */
	private Exception deferredFault;
	
	public RemoteAdapter(RemoteIterator<FROM> source, Filter<FROM, TO> filter, IFaultPolicy<? extends Exception> handler) {
		super(source, filter, handler);
	}
	
	protected boolean delegateToHandler(Exception e, int count) {
		try {
			if (errorHandler().onFault(e, count))
				return hasNext();
			else
				return false;
		}
		catch (Exception failure) {
			deferredFault = failure;
			// Returning true makes the caller call next, which delivers the fault.
			return true;
		}
	}
	
	public TO next() throws Exception {
		if (deferredFault!= null) {
			Exception ex = deferredFault;
			// Cleared first so the iteration can resume after the caller handles the fault.
			deferredFault = null;
			throw ex;
		}
		else
			return super.next();
	}
	
	/**
	 * Closes the inner iterator.
	 */
	public void close() {
		inner().close();
	}

	/**
	 * Returns the inner locator.
	 * @return the locator
	 */
	public String locator() {
		return inner().locator();
	}
	
}
