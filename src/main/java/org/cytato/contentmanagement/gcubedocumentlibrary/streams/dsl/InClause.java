/*
 * First step of a grouping chain, started by Streams.group; in(size) records the group size.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.dsl;

public class InClause<T> extends Clause<T, T> {

	public InClause(Env<T, T> env) {
		super(env);
	}
	
	public FoldThroughClause<T> in(int size) {
		return new FoldThroughClause<T>(new Env<T, Void>(env().source, size));
	}

	
	
}
