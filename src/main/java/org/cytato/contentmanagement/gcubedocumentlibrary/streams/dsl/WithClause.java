/*
 * Adds remote adaptation to WithLocalClause: withRemote wraps the source and filter in a
 * RemoteAdapter.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.dsl;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.adapters.RemoteAdapter;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;

public class WithClause<FROM, TO> extends WithLocalClause<FROM, TO> {

	public WithClause(Env<FROM, TO> env) {
		super(env);
	}

	public <E extends Exception> RemoteIterator<TO> withRemote(IFaultPolicy<E> h) {
		return new RemoteAdapter<FROM, TO>(env().source, env().filter, h);
	}
	
	public RemoteIterator<TO> withRemoteDefaults() {
		// With RETHROW_POLICY, RemoteAdapter catches the rethrown fault, reports true from
		// hasNext, and throws the fault on the next call to next.
		return withRemote(Streams.RETHROW_POLICY);
	}
}
