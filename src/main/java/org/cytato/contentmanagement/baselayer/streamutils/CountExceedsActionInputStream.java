/*
 * Wraps an input stream so that, besides the finishing action run when the data ends or the stream
 * closes, a second action runs once the byte count passes a threshold. Each counted read or skip
 * in the parent reaches this incrementCount override, which first adds to the inherited count and
 * then compares the count with the threshold.
 */
package org.cytato.contentmanagement.baselayer.streamutils;

import java.io.IOException;
import java.io.InputStream;

public class CountExceedsActionInputStream extends FinishingActionInputStream implements
		CountExceedsStream {
	private long countThreshold;
	private FinishingAction exceedsAction;

	public CountExceedsActionInputStream(InputStream wrappedStream,
			FinishingAction action, long countThreshold,
			FinishingAction exceedsThresholdAction) {
		super(wrappedStream, action);
		this.countThreshold = countThreshold;
		this.exceedsAction = exceedsThresholdAction;
	}

	public void incrementCount(long valueToAdd) throws IOException {
		super.incrementCount(valueToAdd);
		// The comparison is strict. With a threshold of 100, reaching exactly 100 bytes does not
		// fire, but the action runs again on every later increment while the count stays above
		// 100.
		if (getCount() > countThreshold)
			performExceedsAction();
	}
	
	public void performExceedsAction() throws IOException {
		// A null exceeds action turns the threshold check into a no-op.
		if (exceedsAction != null )
			exceedsAction.finish(this);
	}

	public long getCountThreshold() {
		return countThreshold;
	}

	public void setCountThreshold(long countThreshold) {
		this.countThreshold = countThreshold;
	}

	public FinishingAction getExceedsAction() {
		return exceedsAction;
	}

	public void setExceedsAction(FinishingAction exceedsAction) {
		this.exceedsAction = exceedsAction;
	}
	
}
