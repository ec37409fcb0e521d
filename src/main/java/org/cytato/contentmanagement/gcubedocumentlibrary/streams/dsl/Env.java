/*
 * Carries a stream's source, optional filter and group size between clauses; each constructor
 * chains to the one-argument form, and any field it does not set keeps its default.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.dsl;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

public class Env<FROM, TO> {

	RemoteIterator<FROM> source;
	
	Filter<FROM, TO> filter;
	
	/**
	 * Stays 0 unless a size-taking constructor is used, which happens only on the grouping path.
	 */
	int size;
	
	Env(RemoteIterator<FROM> source) {
		this.source = source;
	}
	
	Env(RemoteIterator<FROM> source, int size) {
		this(source);
		this.size = size;
	}
	
	Env(RemoteIterator<FROM> source, Filter<FROM, TO> filter) {
		this(source);
		this.filter = filter;
	}
	
	Env(RemoteIterator<FROM> source, Filter<FROM, TO> filter, int size) {
		this(source, filter);
		this.size = size;
	}
	
}
