/*
 * Final step of a grouping chain: turns the source, filter and size held in Env into a local or
 * remote folding adapter under the chosen fault policy.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.dsl;

import java.util.Iterator;
import java.util.List;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.folding.FoldingLocalAdapter;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.folding.FoldingRemoteAdapter;

public class FoldWithClause<FROM, TO> extends Clause<FROM, TO> {

	public FoldWithClause(Env<FROM, TO> env) {
		super(env);
	}
	
	public <E extends RuntimeException> Iterator<List<TO>> with(IFaultPolicy<E> h) {
		return new FoldingLocalAdapter<FROM, TO>(env().source, env().filter, h, env().size);
	}
	
	public <E extends Exception> RemoteIterator<List<TO>> withRemote(IFaultPolicy<E> h) {
		return new FoldingRemoteAdapter<FROM, TO>(env().source, env().filter, h, env().size);
	}
	
	public Iterator<List<TO>> withDefaults() {
		// IGNORE_POLICY logs each fault that is not a skip signal and returns CONTINUE, so
		// iteration goes on.
		return with(Streams.IGNORE_POLICY);
	}
	
	public RemoteIterator<List<TO>> withRemoteDefaults() {
		// RETHROW_POLICY throws back every fault it receives instead of returning an outcome.
		return withRemote(Streams.RETHROW_POLICY);
	}
}
