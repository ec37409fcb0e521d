package org.cytato.contentmanagement.gcubedocumentlibrary.streams.folding;

import java.util.List;
import java.util.Stack;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

public class FoldingRemoteAdapter<FROM,TO> 
	extends FoldingAbstractAdapter<FROM,TO,Exception> implements RemoteIterator<List<TO>> {

	/**
	 * Policy exceptions caught while a batch is filled; next() throws one per call, newest first.
	 */
	private Stack<Exception> deferredFaults;
	
	public FoldingRemoteAdapter(RemoteIterator<FROM> remoteIterator, 
							   Filter<FROM, TO> filter, 
							   IFaultPolicy<? extends Exception> errorHandler,
							   int size) {
		
		super(remoteIterator, filter, errorHandler, size);
		deferredFaults=new Stack<Exception>();
	}
	
	@Override
	public boolean hasNext() {
		
		// There is an exception stored so I have to be able to deliver it
		if(!deferredFaults.empty())
			return true;
		
		// I could have stuff to deliver, or faults stored while fetching it
		return super.hasNext() || !deferredFaults.empty();
	}
	
	
	@Override
	protected boolean delegateToHandler(Exception e, int faultCount) {
		try {
			return errorHandler().onFault(e, faultCount);
		} catch (Exception e1) {
			// Storing defered exception to be delivered
			deferredFaults.push(e1);
			// Returning true keeps filling the batch after the policy threw; the exception waits
			// for next().
			return true;
		}
	}
	
	
	/**
	 * A deferred fault is thrown before the batch it arose in, and that batch is delivered on a
	 * later call.
	 */
	@Override
	public List<TO> next() throws Exception {
		// First delivering previously happened faults, and those of the batch fetched here
		if(hasNext() && !deferredFaults.empty())
			throw deferredFaults.pop();
		// Ok delivering normally
		return super.next();
	}
	
	@Override
	public void close() {
		inner().close();
	}

	@Override
	public String locator() {
		return inner().locator();
	}
	
	
	
	
	
}
