package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.cytato.common.core.utils.logging.CYTATOLog;

/**
 * The SMSIterator implements the generic chain of filters logic. Each filter receives its input from the parent iterator and filters it and forwards
 * the Ouptut to the chlid iterator. A filter is implemented by extending the <code>SMSIterator<O><code> class and implementing the <code>generateNext<code> method.
 * The generateNext method receives the next input and has to return a new valid output or <b>null<b> if condition is not met. If the parent dosn't contain any more
 * inputs, than hasNext returns false.
 *
 *
 * @param <O> The output type of each filter
 * @param <I> the input <O> of this filter, as well as this iterator
 * @see HeadFilterIterator
 * @see Iterator
 */
public abstract class SMSIterator<O, I> implements Iterator<O> {

	protected CYTATOLog logger;
	protected Iterator<I> inputIterator;
	/**
	 * null serves as the "nothing left" marker. generateNext returns null to mean "skip this
	 * input", so a real output can never be null.
	 */
	protected O next = null;
	/**
	 * Starts true so that the first hasNext or next pulls from the parent. Repeated hasNext calls
	 * do not advance the chain.
	 */
	protected boolean nextConsumed = true;


	public SMSIterator(CYTATOLog logger, Iterator<I> inputIterator) {
		this.logger = logger;
		this.inputIterator = inputIterator;
	}

	/**
	 * Generate  the next valid output
	 * @param input the next input pulled from the parent iterator
	 * @return the output o or <b>null<b> if the filter conditon is not met.
	 */
	public abstract O generateNext(I input);


	protected boolean updateNext() {
		next = getNext();
		nextConsumed = false;
		return next != null;
	}

	protected O getNext() {
		// May read many parent elements before one passes. Inputs that fail are discarded and
		// cannot be recovered.
		while (this.inputIterator.hasNext()) {
			I input = this.inputIterator.next();
			O output = generateNext(input);
			if (output != null) return output; // found a valid oid. > return
		}
		return null;
	}

	public boolean hasNext() {
		if (nextConsumed) {
			return updateNext();
		} else return (next != null);
	}

	public O next() {
		// next was called without a preceding hasNext, so fetch here. Throw if the parent is
		// exhausted.
		if (nextConsumed) {
			if (!updateNext()) throw new NoSuchElementException();
		}
		nextConsumed = true;
		return next;
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

}
