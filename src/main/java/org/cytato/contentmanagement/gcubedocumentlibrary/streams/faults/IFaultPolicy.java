/*
 * Fault callback: given the exception and running count, true continues, false stops.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults;

public interface IFaultPolicy<E extends Exception>{
	
	boolean onFault(Exception ex, int faultCount) throws E;
}
