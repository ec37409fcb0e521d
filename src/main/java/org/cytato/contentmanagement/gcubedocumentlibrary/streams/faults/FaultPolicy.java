/*
 * Fault policy whose decision can only throw unchecked exceptions; also declares an empty checked
 * SkipElementException.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults;

public interface FaultPolicy extends IFaultPolicy<RuntimeException> {

    public class SkipElementException extends Exception{
        private static final long serialVersionUID = 1L;
    }
    
    @Override
    boolean onFault(Exception ex, int faultCount);
}
