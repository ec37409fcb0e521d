/*
 * Local Iterator form of the flattening adapter; remove is not supported, and a RuntimeException
 * from the policy leaves hasNext.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.folding;

import java.util.Iterator;
import java.util.List;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

public class UnfoldingLocalAdapter<FROM,TO> 
	extends UnfoldingAbstractAdapter<FROM,TO,RuntimeException> implements Iterator<TO> {

	public UnfoldingLocalAdapter(RemoteIterator<FROM> remoteIterator, 
			 Filter<FROM, List<TO>> filter, 
			 IFaultPolicy<? extends RuntimeException> errorHandler) { 
		super(remoteIterator, filter, errorHandler);
	}
		
	@Override
	protected boolean delegateToHandler(Exception e, int faultCount) {
		// Continuing means a fresh hasNext call, which starts after the faulty element; each
		// consecutive fault adds a nested call. false ends iteration.
		if (errorHandler().onFault(e, faultCount))
			return hasNext();
		else
			return false;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
	
}
