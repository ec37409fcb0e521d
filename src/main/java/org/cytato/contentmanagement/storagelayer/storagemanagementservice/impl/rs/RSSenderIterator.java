/*
 * Drains an iterator on the thread that runs it, serializing each item to XML with XStream,
 * wrapping it in a single-field GenericRecord and handing it to a RecordWriter with a per-put
 * timeout. The loop ends when the input is exhausted or a put fails, and the writer is closed
 * after the loop either way.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.rs;

import com.thoughtworks.xstream.XStream;

import gr.uoa.di.madgik.grs.record.GenericRecord;
import gr.uoa.di.madgik.grs.record.field.Field;
import gr.uoa.di.madgik.grs.record.field.StringField;
import gr.uoa.di.madgik.grs.writer.RecordWriter;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.cytato.common.core.utils.logging.CYTATOLog;

public class RSSenderIterator<T> implements Runnable {

	protected CYTATOLog logger = new CYTATOLog(RSSenderIterator.class);
	
	protected Iterator<T> input;
	protected RecordWriter<GenericRecord> writer; 
	protected XStream stream;
	protected long timeout;
	
	public RSSenderIterator(Iterator<T> input, RecordWriter<GenericRecord> writer, long timeout) {
		this.input = input;
		this.writer = writer;
		this.timeout = timeout;
		
		this.stream = new XStream();
	}
	
	@Override
	public void run() {
		logger.trace("Starting sending items");
		long startTime = System.currentTimeMillis();
		long counter = 0;
		boolean terminate = false;
	    
		while(this.input.hasNext() && !terminate) {
			T item = this.input.next();

			try {
				if(logger.isTraceEnabled())
					logger.trace("sending " + counter + " element");
				
				// If createRecord throws, terminate stays false because it is only set below, so
				// the item is logged as skipped and the loop moves on to the next one.
				GenericRecord record = createRecord(item);
				// The timeout is in seconds. A put that returns false, or throws because the reader
				// is gone, stops the loop, so the remaining input is never read.
				terminate = true;
				terminate = !writer.put(record, timeout, TimeUnit.SECONDS);
				
				if(logger.isTraceEnabled())
					logger.trace(counter + " sent; terminate: " + terminate);
				
				// Counts every put that returned, whether it returned true or false; items skipped
				// by an exception are not counted.
				counter++;
			}
			catch(Exception e) {
				logger.warn("Error processing item", e);			
			}
		}
		
		// Integer division truncates, so 1999 ms logs as 1 second.
		logger.info("sending complete in " + (System.currentTimeMillis() - startTime) / 1000 + " seconds");

		try {
			this.writer.close();
		} catch (Exception e) {
			logger.error("Error closing RSWriter", e);
		}
		
		logger.trace("rs closed");
	}

	protected GenericRecord createRecord(T item) throws Exception {
		String value = this.stream.toXML(item);
		GenericRecord record = new GenericRecord();
		record.setFields(new Field[] {
			new StringField(value)	
        });
		return record;
	}
	
	
}
