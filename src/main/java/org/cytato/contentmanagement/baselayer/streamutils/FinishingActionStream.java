/*
 * Shared contract of the input and output finishing streams: a byte count, a one-time finishing
 * action, the exception captured while closing, and the wrapped stream typed as Object so that
 * either direction fits.
 */
package org.cytato.contentmanagement.baselayer.streamutils;

import java.io.IOException;

public interface FinishingActionStream 
{
	
	public void finish() throws IOException;
	public long getCount();
	public long resetCount();
	public void incrementCount(long valueToAdd) throws IOException;
	public IOException exceptionBeforeFinishing();
	public void resetExceptionBeforeFinishing();
	public FinishingAction getFinishingAction();
	public void setFinishingAction(FinishingAction finishingAction);
	public Object getWrappedStream();
	public void setWrappedStream(Object wrappedStream);
}
