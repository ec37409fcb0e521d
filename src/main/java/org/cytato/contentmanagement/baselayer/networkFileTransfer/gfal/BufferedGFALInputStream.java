package org.cytato.contentmanagement.baselayer.networkFileTransfer.gfal;

import it.infn.catania.gfal.GFalFile;
import it.infn.catania.gfal.GFalFileException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.cytato.contentmanagement.baselayer.BaseLayerStream;
import org.cytato.contentmanagement.baselayer.BaseLayerUtils;
import org.cytato.contentmanagement.baselayer.exceptions.ValueNotValidException;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicStorageHints;

/**
 * Input stream reading a GFAL file through an internal buffer.
 */
public class BufferedGFALInputStream extends InputStream {

	private static final Log log = LogFactory.getLog(BufferedGFALInputStream.class);

	/**
	 * Buffer is placed behind the end of file.
	 */
	public static final int BEHIND_END_OF_FILE = -2;

	protected static final GFalFileException NO_MARK_SET = new GFalFileException("No mark set.");

	private GFalFile inputFile;
	private int bufferSize;
	private byte[] buffer;
	private int bufferPos = 0;
	/**
	 * BEHIND_END_OF_FILE here means no valid mark. reset then fails with markingError's message,
	 * which stays NO_MARK_SET until a mark attempt fails.
	 */
	private long markedPos = BufferedGFALInputStream.BEHIND_END_OF_FILE;
	private GFalFileException markingError = NO_MARK_SET;
	private boolean largeFile = true;

	public BufferedGFALInputStream(GFalFile inputFile, BasicStorageHints hints) throws ValueNotValidException, IOException
	{
		super();
		this.inputFile = inputFile;
		// is-large-file selects the large-file mode used for seeks, and defaults to true. The hint
		// is marked as used.
		if (hints.hasHint("is-large-file"))
		{
			largeFile = BaseLayerUtils.requestsFor("is-large-file", hints);
			hints.markHint("is-large-file", true);
		}
		if (hints.hasHint("preferred-buffer-size"))
		{
			this.bufferSize = BaseLayerUtils.convertHintToInteger(hints.consumeHint("preferred-buffer-size", false), "preferred-buffer-size");
		} else this.bufferSize = BaseLayerStream.getDefaultBufferSize();
		// Reads the first buffer eagerly, so an unreadable file fails in the constructor and
		// available() is valid afterwards.
		prepareBufferForRead();

	}

	/**
	 * 
	 * @param logUnreadBytes If true, warning will be produced if buffer still contains unread bytes that are about to be overwritten.
	 * @return Number of bytes read in new buffer.
	 * @throws IOException If an error occurs while reading the stream.
	 */
	private int fillBuffer(boolean logUnreadBytes) throws IOException
	{
		if (logUnreadBytes)
		{
			if (log.isWarnEnabled())
			{
				if (buffer != null && available() > 0)
				{
					log.warn("Buffer contains " + available()  + " unread bytes, that will be overwritten.");
				}
			}
		}
		try {
			// Returns up to bufferSize bytes. An empty result leaves nothing available, so read
			// returns -1.
			buffer = inputFile.readFile(bufferSize);
		} catch (GFalFileException e) {
			log.error(e);
			throw new IOException(e.getMessage());
		}
		bufferPos = 0;
		return buffer.length;
	}


	@Override
	public int read() throws IOException {
		int available = prepareBufferForRead();
		if (available < 1) return -1;
		// Masking maps the byte to 0..255, so a 0xFF byte returns 255 and not -1 (end of stream).
		return(buffer[bufferPos++] & 0xFF);
	}

	/**
	 * Checks if input file is still open. Reads from GFAL if buffer is null or end of buffer has been reached.
	 * @return Number of available bytes (might be zero).
	 * @throws EOFException If the buffer position is already behind the end of file.
	 * @throws IOException If an error occured while accessing input file.
	 */
	private int prepareBufferForRead() throws EOFException,
	IOException {
		if (inputFile == null) throw new IOException("Input file has been closed or is unavailable for other reasons.");
		if (buffer == null) return fillBuffer(false);
		else if (bufferPos == BufferedGFALInputStream.BEHIND_END_OF_FILE)
		{
			throw new EOFException("Passed end of file already.");
		} else if (bufferPos == buffer.length)
		{
			return fillBuffer(true);
		} else return(buffer.length - bufferPos);

	}

	@Override
	public int read(byte[] b) throws IOException {
		return(read(b,0,b.length));
	}

	@Override
	public void close() throws IOException
	{
		// A second close does nothing.
		if (inputFile == null) return;
		super.close();
		try {
			inputFile.closeFile();
			inputFile = null;
		} catch (GFalFileException e) {
			throw new IOException(e.getMessage());
		}
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0) return 0;

		int available = prepareBufferForRead();
		if (available < 1) return -1;
		// Never spans a refill: at most the rest of the current buffer is copied, so a call may
		// return fewer than len bytes before end of file.
		int copiedBytes = Math.min(len, available);
		System.arraycopy(buffer, bufferPos, b, off, copiedBytes);
		bufferPos = bufferPos + copiedBytes;
		return copiedBytes;
	}



	@Override
	public long skip(long n) throws IOException {
		// A negative n skips nothing.
		if (n < 0) return 0;  //according to java contract
		try {
			// The file pointer is ahead of the caller's position by the unread buffered bytes.
			long oldpos = getCurrentPosition() - available();
			// 0 = seek from the beginning of the file
			long newpos = inputFile.lseekFile(oldpos + n, 0, true);
			//always refill buffer after seeking
			fillBuffer(false);
			// Reports how far the file pointer actually moved, which can be less than n near the
			// end of the file.
			return(newpos - oldpos);
		} catch (GFalFileException e) {
			throw new IOException(e.getMessage());
		}
	}

	private long getCurrentPosition() throws GFalFileException
	{
		return(inputFile.lseekFile(0, 1, largeFile));
	}

	@Override
	public int available() {
		assert (buffer != null) :  "Buffer has not been initialized by calling fillBuffer.";
		if (bufferPos == BufferedGFALInputStream.BEHIND_END_OF_FILE) return 0;
		return(buffer.length - bufferPos);
	}

	@Override
	public synchronized void mark(int readlimit) {
		// Records the caller's position (the file position less the unread buffered bytes);
		// readlimit is ignored because reset seeks back instead of keeping bytes. If this fails,
		// the error is kept for reset to report.
		try {
			markedPos = getCurrentPosition() - available();
		} catch (GFalFileException e) {
			log.warn("Could not identify current position: " + e.getMessage() + " - this means, that reset will not work properly!");
			log.debug(e);
			markedPos = BufferedGFALInputStream.BEHIND_END_OF_FILE;
			markingError = e;
		}
	}

	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public synchronized void reset() throws IOException {
		if (markedPos == BufferedGFALInputStream.BEHIND_END_OF_FILE) throw new IOException("Could not reset position. Reason was when marking position: " + markingError.getMessage());
		try {
			// 0 = seek from the beginning of the file
			inputFile.lseekFile(markedPos, 0, largeFile);
			// Bytes buffered before the seek belong to the old position, so the buffer is
			// refilled.
			fillBuffer(false);
		} catch (GFalFileException e) {
			throw new IOException("Could not reset position. Reason: " + e.getMessage());
		}
	}

	/**
	 * This method guesses the length of the stream. It changes the stream`s position, but sets it correctly at the end of the function.
	 * Failure of the function is indicated by returning {@link Long#MIN_VALUE}.
	 */
	public synchronized long determineStreamLength()
	{
		try {
			// Marks, seeks to the end to learn the size, then resets to the marked position.
			mark(Integer.MAX_VALUE);
			// 2 = seek relative to the end of the file
			long size = inputFile.lseekFile(0, 2, largeFile);
			reset();
			return size;
		} catch (Exception e)
		{
			log.debug("Could not determine file size.", e );
			return Long.MIN_VALUE;
		}
	}

	/**
	 * Specifies, if files opened with this instance should be treated as large files when seeking.
	 * @return True if files are treated as large files.
	 */
	public boolean isLargeFile() {
		return largeFile;
	}

	/**
	 * Specifies, if files opened with this instance should be treated as large files when seeking.
	 * @param isLargeFile True to treat files as large files.
	 */
	public void setLargeFile(boolean isLargeFile) {
		this.largeFile = isLargeFile;
	}


}
