/*
 * Filter that works on an object in place and hands back the same instance.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters;

public abstract class Processor<T> implements Filter<T,T> {

	@Override
	public T apply(T object) throws Exception {
		process(object);
		return object;
	}
	
	protected abstract void process(T object) throws Exception;
}
