/*
 * First step of an unfold chain, started by Streams.unfold; pipingThrough takes a filter that maps
 * each element to a List, which fixes the output element type.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.dsl;

import java.util.List;

import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

public class UnfoldThroughClause<FROM> extends Clause<FROM, Void> {
	
	public UnfoldThroughClause(Env<FROM, Void> env) {
		super(env);
	}
	
	public <TO> UnfoldWithClause<FROM, TO> pipingThrough(Filter<FROM, List<TO>> filter) {
		return new UnfoldWithClause<FROM, TO>(new Env<FROM, List<TO>>(env().source, filter));
	}
	
}
