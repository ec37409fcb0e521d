/*
 * Walks a list of factsheets and turns each one into a GDoc through the ReadManager, pruning it
 * with the projection predicate when one is given. hasNext does the fetching. It moves past
 * factsheets whose extraction or pruning throws, logs each failure, and caches the first document
 * that succeeds. next only hands back that cached document, so each next call must follow exactly
 * one hasNext call.
 */
package org.cytato.contentmanagement.contentmanager.factsheetplugin.types;

import java.util.Iterator;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.delegates.ReadManager;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers.Factsheet;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Predicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;

/**
 * Read for external systems 
 *
 * 
 */
public class CYTATODocumentIterator implements RemoteIterator<GDoc>{

	
	private static CYTATOLog logger = new CYTATOLog(CYTATODocumentIterator.class);
	
	private ReadManager readManager;	

	private Iterator<Factsheet> factsheets;
	
	private Predicate projection;

	private GDoc doc;
	
	
	public CYTATODocumentIterator(List<Factsheet> factsheets, ReadManager readManager,
			Predicate projection) {
		super();
		this.factsheets = factsheets.iterator();
		this.readManager = readManager;
		this.projection = projection;
	}



	public boolean hasNext() {
		// Cleared first so that next returns null once the factsheets run out.
		doc=null;
		while (factsheets.hasNext()) {							
			Factsheet factsheet;
			try {
				factsheet = factsheets.next();
				doc = readManager.extractDoc(factsheet, readManager.getDomainName());
				if (this.projection!=null){
		    		try{
		    			this.projection.prune(doc);		    			
		    		}catch(Exception e){
		    			logger.warn("error matching the document",e);
		    			// A pruning failure skips this factsheet. The outer catch handles
		    			// extraction failures the same way, so one bad record never ends the
		    			// iteration.
		    			continue;
		    		}
		    	}
				return true;
			} catch (Exception e) {
				logger.warn("an error occurred trying to retrieve a record (moving to the next element)", e);
			}
		}
		
		return false;
	}

	@Override
	public GDoc next() {	
			return doc;					
	}

	/**
	 * Removes the factsheet last read from the list given to the constructor, through that list's
	 * own iterator.
	 */
	public void remove() {
		factsheets.remove();		
	}

	public void close() {
		factsheets = null;
	}

	public String locator() {
		return "local";
	}


	
}
