/*
 * Local form of the batching adapter, usable as a plain Iterator of lists; the handler's answer is
 * passed straight back, so a RuntimeException it throws leaves hasNext, and remove is not
 * supported.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.folding;

import java.util.Iterator;
import java.util.List;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

public class FoldingLocalAdapter<FROM,TO> 
	extends FoldingAbstractAdapter<FROM,TO,RuntimeException> implements Iterator<List<TO>> {
	
	public FoldingLocalAdapter(RemoteIterator<FROM> remoteIterator, 
							   Filter<FROM, TO> filter, 
							   IFaultPolicy<? extends RuntimeException> errorHandler,
							   int size) {
		
		super(remoteIterator, filter, errorHandler, size);
	}
	
	
	@Override
	protected boolean delegateToHandler(Exception e, int faultCount) {
		// true keeps filling the current batch, false closes it.
		return (errorHandler().onFault(e, faultCount));
	}
	
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	
}
