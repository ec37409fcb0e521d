/*
 * Buffers bytes written to a GFalFile and passes them to writeFile in blocks. prepareWrite
 * allocates the buffer on the first write. The buffer is written out when full, on flush and on
 * close, then reused from position zero. The constructor reads hints for the buffer size, for
 * large-file seeking, and for append mode, which seeks to the end of the file before any byte is
 * written.
 */
package org.cytato.contentmanagement.baselayer.networkFileTransfer.gfal;

import it.infn.catania.gfal.GFalFile;
import it.infn.catania.gfal.GFalFileException;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.cytato.contentmanagement.baselayer.BaseLayerStream;
import org.cytato.contentmanagement.baselayer.BaseLayerUtils;
import org.cytato.contentmanagement.baselayer.exceptions.ValueNotValidException;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicStorageHints;

public class BufferedGFALOutputStream extends OutputStream {

	private static final Log log = LogFactory.getLog(BufferedGFALOutputStream.class);
	
	/**
	 * Set to null by close, after which prepareWrite refuses further writes.
	 */
	private GFalFile outputFile;
	private int bufferSize;
	private byte[] buffer;
	/**
	 * Number of bytes filled in buffer; the next byte is stored at this index.
	 */
	private int bufferPos = 0;
	private boolean largeFile = true;
	
	/**
	 * 
	 * @param outputFile GFAL file as target for writing.
	 * @param hints If "append-content" is set, skip to end of file.
	 * @throws ValueNotValidException If a hint value is not valid.
	 * @throws IOException If seeking the file`s end fails.
	 */
	public BufferedGFALOutputStream(GFalFile outputFile,
			BasicStorageHints hints) throws ValueNotValidException, IOException {
		super();
		this.outputFile = outputFile;
		if (hints.hasHint("is-large-file"))
		{
			largeFile = BaseLayerUtils.requestsFor("is-large-file", hints);
			hints.markHint("is-large-file", true);
		}
		if (hints.hasHint("preferred-buffer-size"))
		{
			this.bufferSize = BaseLayerUtils.convertHintToInteger(hints.consumeHint("preferred-buffer-size", false), "preferred-buffer-size");
		} else this.bufferSize = BaseLayerStream.getDefaultBufferSize();
		// Append mode seeks to the end once, here, so writing starts after the existing content;
		// the hint is then marked as handled.
		if (BaseLayerUtils.requestsFor("append-content", hints))
		{
			skipToEnd();
			hints.markHint("append-content", true);
		}
	}

	private void skipToEnd() throws IOException
	{
		try {
			// 2 = seek relative to the end of the file
			outputFile.lseekFile(0, 2, largeFile);
		} catch (GFalFileException e) {
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * Only the low eight bits of b are kept. A value of -1, which read() uses for end of stream,
	 * is logged as a warning but is still written as a 0xFF byte.
	 */
	@Override
	public void write(int b) throws IOException {
		prepareWrite();
		if (log.isWarnEnabled())
		{
			if (b == -1)
			{
				log.warn("Possible attempt to write an input, that was END_OF_STREAM.");
			}
		}
		buffer[bufferPos++] = (byte) b;
	}

	public int available()
	{
		return(buffer.length - bufferPos);
	}

	private void prepareWrite() throws IOException {
		if (outputFile == null) throw new IOException("Output file has been closed or is unavailable for other reasons.");
		if (buffer == null)
		{
			buffer = new byte[bufferSize];
			bufferPos = 0;
		}
		// A full buffer is flushed before the next byte is stored, so a write never runs past its
		// end.
		if (available() <= 0)
			{
				flush();
			}
	}

	
	@Override
	public void close() throws IOException {
		// Flushes first so buffered bytes reach the file; the file is closed even if that fails.
		// After close, outputFile is null, further writes fail and a second close does nothing.
		if (outputFile == null) return;
		try {
			flush();
		} finally {
			try {
				outputFile.closeFile();
			} catch (GFalFileException e) {
				throw new IOException(e.getMessage());
			}
			outputFile = null;
		}
	}

	@Override
	public void flush() throws IOException {
		try {
			if (bufferPos == 0) return;
			// A partly filled buffer is copied into an array of exact size, because writeFile is
			// given a whole array. With bufferSize 4096 and 100 bytes written, only those 100 are
			// sent.
			if (available() > 0)
			{
				byte[] filledPartOfBuffer = new byte[bufferPos];
				System.arraycopy(buffer, 0, filledPartOfBuffer, 0, bufferPos);
				outputFile.writeFile(filledPartOfBuffer);
			}
			else {
				outputFile.writeFile(buffer);
			}
			bufferPos = 0;
		} catch (GFalFileException e) {
			throw new IOException(e.getMessage());
		}

	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (b == null) {
			throw new NullPointerException();
		} else if ((off < 0) || (off > b.length) || (len < 0) ||
				((off + len) > b.length) || ((off + len) < 0)) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return;
		}
		// Copies in pieces no larger than the free space and flushes between them. With 4096 bytes
		// free and len 10000, it copies 4096, 4096 and then 1808, and those 1808 stay buffered
		// until the next flush.
		while (len > 0)
		{
			prepareWrite();
			int copiedToBuffer = Math.min(len, available());
			System.arraycopy(b, off, buffer, bufferPos, copiedToBuffer);
			off = off + copiedToBuffer;
			bufferPos = bufferPos + copiedToBuffer;
			len = len - copiedToBuffer;
		}
		assert (len >= 0) : "Read to many bytes";
	}

	@Override
	public void write(byte[] b) throws IOException {
		write(b, 0, b.length);		
	}



}
