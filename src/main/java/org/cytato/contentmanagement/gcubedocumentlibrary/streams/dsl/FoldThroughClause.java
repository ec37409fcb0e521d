/*
 * Second step of a grouping chain: pipingThrough sets a filter, or a fault policy can be picked
 * directly, in which case an identity filter is inserted so that elements reach the groups
 * unchanged.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.dsl;

import java.util.Iterator;
import java.util.List;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

public class FoldThroughClause<FROM> extends Clause<FROM, Void> {
	
	public FoldThroughClause(Env<FROM, Void> env) {
		super(env);
	}
	
	public <TO> FoldWithClause<FROM, TO> pipingThrough(Filter<FROM, TO> filter) {
		// Builds a new Env instead of changing the current one, copying the source and size; the
		// filter's output type becomes the element type of the groups.
		return new FoldWithClause<FROM, TO>(new Env<FROM, TO>(env().source, filter, env().size));
	}
	
	public <E extends RuntimeException> Iterator<List<FROM>> with(IFaultPolicy<E> h) {
		// Each shortcut goes through the pass-through filter so that FoldWithClause builds the
		// adapter; for example, withDefaults ends in with(IGNORE_POLICY).
		return pipingThrough(new Streams.PassThroughFilter<FROM>()).with(h);
	}
	
	public <E extends Exception> RemoteIterator<List<FROM>> withRemote(IFaultPolicy<E> h) {
		return pipingThrough(new Streams.PassThroughFilter<FROM>()).withRemote(h);
	}
	
	public Iterator<List<FROM>> withDefaults() {
		return pipingThrough(new Streams.PassThroughFilter<FROM>()).withDefaults();
	}
	
	public RemoteIterator<List<FROM>> withRemoteDefaults() {
		return pipingThrough(new Streams.PassThroughFilter<FROM>()).withRemoteDefaults();
	}
	
}
