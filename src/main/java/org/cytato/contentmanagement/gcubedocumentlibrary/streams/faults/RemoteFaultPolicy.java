/*
 * Fault policy whose decision may throw any exception, checked ones included.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults;

public interface RemoteFaultPolicy extends IFaultPolicy<Exception> {

}
