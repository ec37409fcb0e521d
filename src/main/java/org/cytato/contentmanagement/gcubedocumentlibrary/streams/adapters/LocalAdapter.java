package org.cytato.contentmanagement.gcubedocumentlibrary.streams.adapters;

import java.util.Iterator;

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
 * @param <FROM> the {@link Class} of elements to be exposed by the Remote Result Set
 * @param <TO> the {@link Class} of elements exposed by the exposed by the adapter
 */
public class LocalAdapter<FROM, TO> extends AbstractAdapter<FROM, TO, RuntimeException> implements Iterator<TO> {
	
	
	public LocalAdapter(RemoteIterator<FROM> source, Filter<FROM, TO> filter, IFaultPolicy<? extends RuntimeException> handler) {
		super(source, filter, handler);
	}
	

	/**
	 * On CONTINUE the next element is tried by re-entering hasNext, so each consecutive fault adds
	 * a stack frame. On STOP the iteration ends even if the source has more. Exceptions the policy
	 * throws are unchecked and leave hasNext directly.
	 */
	protected boolean delegateToHandler(Exception e, int count) {
		if (errorHandler().onFault(e, count))
			return hasNext();
		else 
			return false;
	}

	/**
	 * Throws unsupported operation exception.
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
