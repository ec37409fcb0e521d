/*
 * Extends the finishing-stream contract with a byte-count threshold and a separate action to
 * invoke once the count passes it.
 */
package org.cytato.contentmanagement.baselayer.streamutils;

import java.io.IOException;

public interface CountExceedsStream extends FinishingActionStream
{
	public void performExceedsAction() throws IOException;	
	public long getCountThreshold();
	public void setCountThreshold(long countThreshold);
	public FinishingAction getExceedsAction();
	public void setExceedsAction(FinishingAction exceedsAction);
}
