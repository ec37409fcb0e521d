/*
 * Holds binary content as a byte array that is served as a BaseLayerStream, either wrapping given
 * bytes or copying another stream fully into memory first.
 */
package org.cytato.contentmanagement.baselayer.inMessageImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.cytato.contentmanagement.baselayer.BaseLayerStream;
import org.cytato.contentmanagement.baselayer.exceptions.BaseLayerException;

public class InMemoryContentStream extends BaseLayerStream {
	
	private byte[] content;
	
	public InMemoryContentStream(byte[] content){
		super(new ByteArrayInputStream(content), content.length);
		this.content = content;
	}
	
	/**
	 * The source is read up to its limit into baosToUse, which is not reset, so bytes already in
	 * it become part of the content.
	 */
	public InMemoryContentStream(BaseLayerStream binaryFileContent, ByteArrayOutputStream baosToUse) throws BaseLayerException {
		super(null);
		copyBytes(binaryFileContent,baosToUse);
		content = baosToUse.toByteArray();
		super.inputStream = new ByteArrayInputStream(content);
		super.length = content.length;
		super.setBuffered(true);
	}
	
	public byte[] getContent() {
		return content;
	}

	/**
	 * Returns the number of bytes written.
	 */
	public static long copyBytes(BaseLayerStream binaryFileContent, ByteArrayOutputStream baos) throws BaseLayerException {
		return binaryFileContent.writeToStreamRespectingLimit(baos);
	}

	/**
	 * Dropping the array lets memory be reclaimed; getContent returns null afterwards.
	 */
	@Override
	public void dispose() throws BaseLayerException {
		super.dispose();
		content = null;
	}
	
}
