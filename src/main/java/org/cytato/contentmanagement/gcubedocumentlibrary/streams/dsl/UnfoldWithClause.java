/*
 * Final step of an unfold chain: wraps the source and the list-producing filter in a local or
 * remote unfolding adapter under the chosen fault policy.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.dsl;

import java.util.Iterator;
import java.util.List;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.folding.UnfoldingLocalAdapter;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.folding.UnfoldingRemoteAdapter;

public class UnfoldWithClause<FROM, TO> extends Clause<FROM, List<TO>> {

	public UnfoldWithClause(Env<FROM, List<TO>> env) {
		super(env);
	}
	
	public <E extends RuntimeException> Iterator<TO> with(IFaultPolicy<E> h) {
		// The local variant accepts only unchecked fault types, matching Iterator.next, which
		// declares no checked exceptions.
		return new UnfoldingLocalAdapter<FROM, TO>(env().source, env().filter, h);
	}
	
	public Iterator<TO> withDefaults() {
		return with(Streams.IGNORE_POLICY);
	}
	
	public <E extends Exception> RemoteIterator<TO> withRemote(IFaultPolicy<E> h) {
		return new UnfoldingRemoteAdapter<FROM, TO>(env().source, env().filter, h);
	}
	
	public RemoteIterator<TO> withRemoteDefaults() {
		// Remote defaults rethrow each fault, whereas withDefaults uses IGNORE_POLICY, which logs
		// the fault and continues.
		return withRemote(Streams.RETHROW_POLICY);
	}
}
