/*
 * First step of a plain pipe: through attaches a filter and yields a WithClause, which chooses
 * local or remote adaptation.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.dsl;

import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;

public class ThroughClause<FROM> extends Clause<FROM, Void> {
	
	public ThroughClause(Env<FROM, Void> env) {
		super(env);
	}
	
	public <TO> WithClause<FROM, TO> through(Filter<FROM, TO> filter) {
		return new WithClause<FROM, TO>(new Env<FROM, TO>(super.env().source, filter));
	}
	
}
