/*
 * Flattens a remote stream: the filter turns each inner element into a list, and hasNext walks
 * that list's iterator, fetching the next inner element once it is used up and skipping lists that
 * come back empty. On a filter fault it counts the fault and returns whatever the subclass's
 * handler hook answers.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.folding;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

public abstract class UnfoldingAbstractAdapter<FROM, TO,E extends Exception> {

	private RemoteIterator<FROM> inner;
	private Iterator<? extends TO> elements;
		
	private int faultCount;
	private Filter<FROM, List<TO>> filter;
	private IFaultPolicy<? extends E> errorHandler;

	
	protected RemoteIterator<FROM>inner(){
		return inner;
	}
	
	public UnfoldingAbstractAdapter(RemoteIterator<FROM> remoteIterator,
			   						Filter<FROM, List<TO>> filter,
			   						IFaultPolicy<? extends E> errorHandler) { 
		
		inner=remoteIterator;
		this.filter=filter;
		this.errorHandler=errorHandler;
	}
	
	protected abstract boolean delegateToHandler(Exception e, int faultCount);
	
	public boolean hasNext() {
		
		if (elements!=null && elements.hasNext())
			return true;
		
		// Populating elements list
		while (inner.hasNext()) {
				try {
					// An empty list makes the loop fetch the next inner element.
					elements=filter.apply(inner.next()).iterator();
				}catch (Exception e1) {
					faultCount++;
					// No further fetching happens here; the local and remote subclasses call
					// hasNext again themselves when the policy says to continue.
					return delegateToHandler(e1, faultCount);
				}
				// Repeating till the collection is filled or till next has no more elements
				// With empty elements elements.hasNext() will return false
				if (elements.hasNext())
					return true;
		}
		return false;
		
	}

	protected IFaultPolicy<? extends E> errorHandler() {
		return errorHandler;
	}

	public TO next() throws E {
		// Only a null iterator triggers a fetch here, so once a list is used up hasNext must be
		// called before next moves on to the next list.
		if (elements==null && !hasNext())
			throw new NoSuchElementException();
		else
			return elements.next();	
	}
}
