/*
 * Builds a LocalAdapter, an Iterator over filtered elements whose faults go to a policy limited to
 * unchecked exceptions.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.dsl;

import java.util.Iterator;

import org.cytato.contentmanagement.gcubedocumentlibrary.streams.adapters.LocalAdapter;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;

public class WithLocalClause<FROM, TO> extends Clause<FROM, TO> {

	public WithLocalClause(Env<FROM, TO> env) {
		super(env);
	}
	
	public <E extends RuntimeException> Iterator<TO> with(IFaultPolicy<E> h) {
		return new LocalAdapter<FROM, TO>(env().source, env().filter, h);
	}
	
	public Iterator<TO> withDefaults() {
		// A failing element is logged, unless it is a skip signal, and hasNext then retries with
		// the following source element.
		return with(Streams.IGNORE_POLICY);
	}
	
}
