/*
 * Remote form of the flattening adapter: a checked exception thrown by the policy is held back and
 * rethrown by the following next, while close and locator forward to the inner iterator.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.folding;

import java.util.List;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

public class UnfoldingRemoteAdapter<FROM,TO> 
	extends UnfoldingAbstractAdapter<FROM,TO,Exception> implements RemoteIterator<TO>{

	private Exception deferredFault;
	
	public UnfoldingRemoteAdapter(RemoteIterator<FROM> remoteIterator, 
							Filter<FROM, List<TO>> filter, 
							IFaultPolicy<? extends Exception> errorHandler) {
		super(remoteIterator, filter, errorHandler);
	}
	
	@Override
	protected boolean delegateToHandler(Exception e, int faultCount) {
		
		try {
			if (errorHandler().onFault(e, faultCount))
				return hasNext();
			else
				return false;
		} catch (Exception e1) {
			deferredFault=e1;
			// Returning true makes hasNext report an element, so the caller reaches next, which
			// throws the held exception.
			return true;
		}
	}
	@Override
	public TO next() throws Exception {
		
		if(deferredFault!=null){
			Exception ex=deferredFault;
			// Cleared before throwing, so the following next resumes normal delivery.
			deferredFault=null;
			throw ex;
		}else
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
