/*
 * Groups a remote stream into lists. hasNext pulls up to size elements from the inner iterator,
 * runs each through the filter and keeps the batch, and next hands that batch over and clears it.
 * Faults are counted over the adapter's whole life, and a subclass decides whether filling goes
 * on.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.folding;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

public abstract class FoldingAbstractAdapter<FROM,TO,E extends Exception> {

	private RemoteIterator<FROM> inner;
	/**
	 * The batch waiting for next(); null means none is waiting, also after a fetch found nothing.
	 */
	private List<TO> elements;
	
	private int faultCount;
	private Filter<FROM,TO> filter;
	private IFaultPolicy<? extends E> errorHandler;
	private int size;
	
	protected IFaultPolicy<? extends E> errorHandler(){
		return errorHandler;
	}
	
	public RemoteIterator<FROM> inner(){
		return inner;
	}
	
	public FoldingAbstractAdapter(RemoteIterator<FROM> remoteIterator,
								  Filter<FROM,TO> filter,
								  IFaultPolicy<? extends E> errorHandler,
								  int size) { 
		inner=remoteIterator;
		this.filter=filter;
		this.errorHandler=errorHandler;
		this.size=size;		
	}
	
	protected abstract boolean delegateToHandler(Exception e,int faultCount);
	
	
	public boolean hasNext() {
		if (elements!=null)
			return true;
		
		elements=new ArrayList<TO>();

		// Only successful elements advance i, so a fault does not shrink the batch; example: size
		// 3, inner a,b,c,d, filter fails on b, handler returns true, giving [a',c',d'].
		for (int i=0;i<size && inner.hasNext();)
			try {
				elements.add(filter.apply(inner.next()));
				i++;
			} catch (Exception e) {
				faultCount++;
				// false ends this batch early; elements already collected are still returned.
				if (!delegateToHandler(e, faultCount)) break;
			}
            
		// If I have an element, I return true, otherwise false
		if (elements.isEmpty())
			elements=null;
		return elements!=null;
	}
	
	
	public List<TO> next() throws E {
		if (elements==null && !hasNext())
			throw new NoSuchElementException();
		else {
			List<TO> result=elements;
			elements=null;
			return result;
		}
	}

}
