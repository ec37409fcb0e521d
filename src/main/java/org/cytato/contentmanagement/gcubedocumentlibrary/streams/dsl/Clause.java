/*
 * Base of every step in the stream-building chain; it holds the configuration that each step
 * passes forward.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.dsl;

public class Clause<FROM, TO> {
	
	private Env<FROM, TO> env;
	
	
	public Clause(Env<FROM, TO> env) {
		this.env = env;
	}
	
	
	Env<FROM, TO> env() {
		return env;
	}
	
}
