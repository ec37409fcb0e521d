/*
 * Callback run by a stream when it finishes, given that stream to inspect.
 */
package org.cytato.contentmanagement.baselayer.streamutils;

import java.io.IOException;

public interface FinishingAction 
{
	public void finish(FinishingActionStream fas) throws IOException;
}
