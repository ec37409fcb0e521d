/*
 * Decorates an output stream so that it counts bytes written and runs a finishing action when it
 * is closed. Writes pass straight to the wrapped stream and then add to the count through
 * incrementCount, which subclasses can override. finish closes the wrapped stream, runs the action
 * at most once, then rethrows any failure captured while closing.
 */
package org.cytato.contentmanagement.baselayer.streamutils;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FinishingActionOutputStream extends OutputStream implements
		FinishingActionStream {
	private static Log log = LogFactory.getLog(FinishingActionOutputStream.class);

	/**
	 * The stream wrapped by this class.
	 */
	private OutputStream wrappedStream;
	/**
	 * The action to be run when the stream is closed.
	 */
	private FinishingAction finishingAction;
	/**
	 * Flag indicating whether the related finishing action was already performed.
	 */
	private boolean actionPerformed = false;

	private long count = 0;
	private IOException capturedException = null;

	public FinishingActionOutputStream(OutputStream wrappedStream, FinishingAction action) {
		setWrappedStream(wrappedStream);
		setFinishingAction(action);
	}

	public void close() throws IOException {
		finish();
	}
	
	public void finish() throws IOException {
		try{
			wrappedStream.close();
		} catch (IOException ioe) {
			capturedException = ioe;
		}
		// The action runs even if closing failed, before that failure is rethrown. If the action
		// throws, actionPerformed stays false and a later close retries it.
		if (actionPerformed==false && finishingAction!=null){
			finishingAction.finish(this);
			actionPerformed = true;
		}
		if (capturedException!=null)
			throw capturedException;		
	}

	public void flush() throws IOException {
		wrappedStream.flush();
	}

	public void write(byte[] b, int off, int len) throws IOException {
		wrappedStream.write(b, off, len);
		// The count grows only after the wrapped write returns, so a write that throws adds
		// nothing. The count grows by len, not by the array size: writing 5 bytes from a 100-byte
		// array adds 5.
		incrementCount(len);
	}

	public void write(byte[] b) throws IOException {
		wrappedStream.write(b);
		// A whole-array write adds b.length, so an empty array leaves the count unchanged.
		incrementCount(b.length);
	}

	public void write(int b) throws IOException {
		wrappedStream.write(b);
		// A single-byte write adds exactly 1, whatever the int value passed.
		incrementCount(1);
	}
	
	public long getCount(){
		return count;
	}	
	
	public long resetCount(){
		long previousCount = getCount();
		count = 0;
		return previousCount;
	}
	
	public IOException exceptionBeforeFinishing(){
		return capturedException;
	}
	
	public void resetExceptionBeforeFinishing(){
		capturedException = null;
	}
	
	public void incrementCount(long valueToAdd) throws IOException{
		this.count += valueToAdd;
	}
	
	public FinishingAction getFinishingAction() {
		return finishingAction;
	}

	public void setFinishingAction(FinishingAction finishingAction) {
		this.finishingAction = finishingAction;
	}

	public Object getWrappedStream() {
		return wrappedStream;
	}

	public void setWrappedStream(Object wrappedStream) {
		this.wrappedStream = (OutputStream)wrappedStream;
	}
}
