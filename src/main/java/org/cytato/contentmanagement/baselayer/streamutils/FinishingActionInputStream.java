/*
 * Decorates an input stream so that it counts bytes read or skipped and runs a finishing action
 * once the data ends, whether by end of stream, an EOFException or close. Every read and skip path
 * feeds incrementCount, which subclasses override to react to the growing count. finish closes the
 * wrapped stream, runs the action at most once, then rethrows any failure captured while closing.
 * The action receives this stream, so it can read the count and the captured exception.
 */
package org.cytato.contentmanagement.baselayer.streamutils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FinishingActionInputStream extends InputStream implements
		FinishingActionStream {
	private static Log log = LogFactory.getLog(FinishingActionInputStream.class);
	
	/**
	 * The stream wrapped by this class.
	 */
	private InputStream wrappedStream;
	
	/**
	 * The action to be performed when
	 * the stream is finished (when the results
	 * are certain);
	 */
	private FinishingAction finishingAction;
	/**
	 * Guards the action so that repeated finish or close calls run it at most once, while the
	 * wrapped stream is still closed on every call.
	 */
	private boolean actionPerformed = false;
	
	private long count = 0;
	
	/**
	 * Holds the failure from closing the wrapped stream. It persists until
	 * resetExceptionBeforeFinishing, so a later finish rethrows it even if that later close
	 * succeeds.
	 */
	private IOException capturedException = null;

	public FinishingActionInputStream(InputStream wrappedStream, FinishingAction action) {
		setWrappedStream(wrappedStream);
		setFinishingAction(action);
	}

	public int read() throws IOException {
		int result;
		try{
			result = wrappedStream.read();
		} catch (EOFException eof) {
			// An EOFException is treated as the end of the data, so the stream finishes first and
			// the original exception is then rethrown.
			finish();
			throw eof;
		}
		if (result == -1)
			finish();
		else
			incrementCount(1);
		return result;
	}
	
	public void finish() throws IOException{
		try{
			wrappedStream.close();
		} catch (IOException ioe) {
			this.capturedException=ioe;
		}
		// The action runs before the captured close failure is thrown, so it runs even when
		// closing failed. If the action itself throws, actionPerformed stays false and a later
		// finish tries it again.
		if (actionPerformed==false && finishingAction!=null){
			finishingAction.finish(this);
			actionPerformed=true;
		}
		if (capturedException!=null)
			throw capturedException;
	}
	/**
	 * Still executes even if a the operation succeeds to give
	 * the FinishingAction a chance to close related resources (even if a failsafe closure is part of the
	 * finishingAction's operation anyway.   
	 */
	public void close() throws IOException {
		finish();
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int result;
		try{
			result = wrappedStream.read(b, off, len);
		} catch (EOFException eof) {
			finish();
			throw eof;
		}
		if (result > 0)
			incrementCount(result);
		// Only the end of the stream finishes it; 0 from a zero-length request does not.
		if(result == -1)
			finish();
		return result;
	}

	public int read(byte[] b) throws IOException {
		int result;
		try{
			result = wrappedStream.read(b);
		} catch (EOFException eof) {
			// This path closes the wrapped stream here and finish closes it again. A failure here
			// is only logged, whereas the second close records its failure for rethrow.
			try{wrappedStream.close();} catch (IOException ioe) {log.debug("Caught IOException in attempt to close ended stream.", ioe);}
			finish();
			throw eof;
		}
		if (result == -1)
			finish();
		else
			incrementCount(result);
		return result;		
	}

	public long skip(long n) throws IOException {
		long result;
		try{
			result = wrappedStream.skip(n);
		} catch (EOFException eof) {
			finish();
			throw eof;
		}
		// Skipped bytes count as consumed, so skip(10) returning 10 adds 10. Skipping never
		// finishes the stream, because the result carries no end-of-stream signal.
		incrementCount(result);
		return result;
	}

	public int available() throws IOException {
		return wrappedStream.available();
	}

	public synchronized void mark(int readlimit) {
		wrappedStream.mark(readlimit);
	}

	public boolean markSupported() {
		return wrappedStream.markSupported();
	}

	/**
	 * Rewinding the wrapped stream does not rewind the count, so bytes read again after reset are
	 * counted again.
	 */
	public synchronized void reset() throws IOException {
		wrappedStream.reset();	
	}
	
	public long getCount(){
		return count;
	}	
	
	/**
	 * Returns the old count, so a caller can take the count and zero it in one call.
	 */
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
		this.wrappedStream = (InputStream)wrappedStream;
	}
}
