package org.cytato.contentmanagement.util.stream;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import org.apache.log4j.Logger;
import org.bouncycastle.util.Arrays;
import org.cytato.contentmanagement.util.logging.LoggingConfigurator;

/**
 * Static stream helpers using a 256-byte buffer; all but append close both streams when done.
 */
public class StreamUtils {
	
	private Logger log=LoggingConfigurator.getLogger(StreamUtils.class);
	
	public static void copy(File inFile, File outFile) throws IOException {
		
		FileInputStream in = new FileInputStream(inFile);
		FileOutputStream out = new FileOutputStream(outFile);
		// Copies the whole file, using offset 0 and the file's length at call time; copy closes
		// both streams.
		copy(in,out,0,inFile.length());
	}
	
	public static void extractPart(File inFile, File outFile, long offset, 
			long length) throws IOException {
		FileInputStream in = new FileInputStream(inFile);
		FileOutputStream out = new FileOutputStream(outFile);
		copy(in,out,offset,length);
	}
	
	/**
	 * Copies a given number of INPUT to an OUTPUT stream. Closes both input 
	 * and output streams 
	 * @param in
	 * @param out
	 * @param offset - The initial offset
	 * @param length - The length sequence to copy
	 * @throws IOException
	 */
	public static void copy(InputStream in, OutputStream out, long offset, long length)
			throws IOException {

		try {
			// skip may skip fewer bytes than asked, for example when offset is past the end of the
			// stream; any shortfall ends the copy with an IOException.
			if(offset != in.skip(offset))
				throw new IOException("Offset inconsistency");
			
			byte[] buf = new byte[256];
			int read =-1;
			long toCopy = length;
			while ((read = in.read(buf))!=-1 & toCopy>0) {
				// With length 600 and full 256-byte reads, this writes 256, then 256, then only 88
				// bytes of the third buffer, leaving toCopy at 0.
				if(toCopy>=read){
					out.write(buf,0,read);	
					toCopy = toCopy-read;
					
				}else{
					out.write(buf,0,(int) toCopy);
					toCopy = toCopy - toCopy;
				}
			}
			
			out.flush();
		} finally {
			out.close();
			in.close();
		}
	}
	
	/**
	 * Copies the INPUT, starting at the given offset, to an OUTPUT stream.
	 * Closes both input and output streams.
	 * @param in
	 * @param out
	 * @param offset - The initial offset
	 * @throws IOException 
	 */
	public static void copy(InputStream in, OutputStream out, long offset)
			throws IOException {

		try {
			if(offset != in.skip(offset))
				throw new IOException("Offset inconsistency");
			
			byte[] buf = new byte[256];
			int read =-1;
			long byteCount = 0;
			while ((read = in.read(buf))!=-1) {
				out.write(buf,0,read);
				byteCount+=read;
			}
			
			out.flush();
		} finally {
			out.close();
			in.close();
		}
		
		
	}
	
	/**
	 * Copies the INPUT to an OUTPUT stream. Only the INPUT 
	 * stream is closed
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	public static void append(InputStream in, OutputStream out)
			throws IOException {

		try {
			byte[] buf = new byte[256];
			int read =-1;
			long byteCount = 0;
			while ((read = in.read(buf))!=-1) {
				out.write(buf,0,read);
				byteCount+=read;
			}
			
			// Flushes but leaves out open, so the caller can append more input to the same stream.
			out.flush();
		} finally {
			in.close();
		}
		
		
	}
	
	
	/**
	 * Copies from INPUT to OUTPUT stream. Closes both input 
	 * and output streams 
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	public static void copy(InputStream in, OutputStream out)
	throws IOException {
		
		copy(in, out, 0);
	}
	
	/**
	 * Checks if INPUT #1 has the same contents as INPUT #2
	 * @param in1 - INPUT #1
	 * @param in2 - INPUT #2
	 * @return TRUE if streams are equal, FALSE otherwise
	 * @throws IOException
	 */
	public static boolean areEqual(InputStream in1, InputStream in2)
			throws IOException {

		byte[] buf1 = new byte[256];
		byte[] buf2 = new byte[256];
		int read =-1;
				
		boolean areEqual = true;
		while ((read = in1.read(buf1))!=-1) {
			
			// in2 is read until it has given as many bytes as were just read from in1; if it ends
			// first, the streams count as different.
			int read2 = 0;
			for (int r; read2 < read && (r = in2.read(buf2, read2, read - read2)) != -1; read2 += r);
			if (read2 < read) {
				areEqual = false;
				break;
			}
			if(!Arrays.areEqual(buf1, buf2)) {
				areEqual = false;
				
				break;
			}
		}
		// A byte still left in in2 after in1 is exhausted means in2 is longer, so the streams
		// count as different.
		if(in2.read() != -1)
			areEqual = false;
		
		in1.close();
		in2.close();
		return areEqual;
	}
	
	/**
	 * Copies from given READER to WRITER
	 * @param in
	 * @param out
	 * @param offset - The initial offset
	 * @throws IOException
	 */
	public static void copy(Reader in, Writer out, int offset) throws IOException {
		
		in = new BufferedReader(in);
		// Closing this wrapper below also closes the caller's writer.
		out = new BufferedWriter(out);
		
		try {
			// For a Reader, offset counts chars, not bytes.
			if(offset != in.skip(offset))
				throw new IOException("Offset inconsistency");
			
			char[] buf = new char[256];
			int read = -1;
			long byteCount = 0;
			while ((read = in.read(buf))!=-1) {
				out.write(buf,0,read);
				byteCount+=read;
			}
			
			out.flush();
		} finally {
			out.close();
			in.close();
		}
		
	}
	
	/**
	 * Copies from given input stream to given file
	 * @param in
	 * @param f
	 * @throws IOException
	 */
	public static void copyToFile(InputStream in, File f) throws IOException {
		
		FileOutputStream out = new FileOutputStream(f);
		copy(in, out, 0);
	}
	
	/**
	 * Appends a document to the end of given one
	 * @param file The document to append to
	 * @param newContent The new content
	 * @throws IOException
	 */
	public static void appendTo(File file, File newContent) throws IOException {
		FileInputStream in = new FileInputStream(newContent);
		// Opening in append mode keeps the existing contents, and newContent's bytes follow them.
		FileOutputStream out = new FileOutputStream(file, true);
		copy(in, out, 0);
	}
	
	/**
	 * Copies from given file to given output stream
	 * @param f
	 * @param out
	 * @throws IOException
	 */
	public static void copyFromFile(File f, OutputStream out) throws IOException {

		FileInputStream in = new FileInputStream(f);
		copy(in, out, 0);
	}
	
	public static void main(String[] args) throws IOException{
		File in = new File("/home/user/Desktop/testTidyEncodings");
		File out = new File("/home/user/Desktop/testTidyEncodingsOut1");
		copy(in,out);
		
		System.out.println(in.length());
		System.out.println(out.length());
	}
	
	public static String stringFromFile(File f, Charset encoding) throws IOException{

		// Decodes with the given charset; copy closes the reader and the file.
		StringWriter writer = new StringWriter();
		StreamUtils.copy(new InputStreamReader(new FileInputStream(f), encoding), 
				  writer,
				  0);
	
		return writer.toString();
	}
	
}
