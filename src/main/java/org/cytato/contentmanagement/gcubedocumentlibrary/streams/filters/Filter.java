/*
 * Converts one object into another, possibly of another type; may throw.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters;

public interface Filter<FROM,TO>{
	TO apply(FROM object) throws Exception;
}
