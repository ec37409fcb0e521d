/*
 * Copies bytes and characters between streams and files. The File-based helpers open
 * FileInputStream or FileOutputStream themselves and pass them to copy(in,out,offset) or
 * copy(in,out,offset,length). Those methods skip the offset, move data through a 256-element
 * buffer and flush the output, so the caller must not use either stream afterwards. areEqual
 * compares two streams, and stringFromFile decodes a whole file with a given charset.
 */
package org.cytato.contentmanagement.baselayer.networkFileTransfer;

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

/**
 * Every copy method closes both of its streams when it finishes, also when it fails.
 */
public class StreamUtils {

    private static final Logger log =
    	Logger.getLogger(StreamUtils.class.getName());

    /**
     * Copies the whole file by passing inFile.length() as the byte limit; outFile is created or
     * truncated.
     */
    public static void copy(File inFile,File outFile) throws IOException
    {
	FileInputStream in = new FileInputStream(inFile);
	FileOutputStream out = new FileOutputStream(outFile);
	copy(in,out,0,inFile.length());
    }

    /**
     * Writes the length bytes that begin at offset in inFile; with offset 10 and length 5, bytes
     * 10 to 14 are copied.
     */
    public static void extractPart(File inFile,File outFile,long offset,long length) throws IOException
    {
	FileInputStream in = new FileInputStream(inFile);
	FileOutputStream out = new FileOutputStream(outFile);
	copy(in,out,offset,length);
    }
    
    public static void copy(InputStream in,OutputStream out,long offset,long length) throws IOException
    {
        try
        {
            // skip must pass over the whole offset in one call. A shorter skip, such as one that
            // reaches the end of input, throws IOException instead of copying from the wrong
            // place.
            if (offset != in.skip(offset)) throw new IOException("Offset inconsistency");
            byte[] buf = new byte[256];
            int read = -1;
            long toCopy = length;
            while (((read = in.read(buf)) != -1) & (toCopy > 0))
            {
                
                // The last chunk is cut to the bytes still owed. With length 300, the first
                // 256-byte read is written whole, and only 44 bytes of the next read are written.
                if (toCopy >= read)
                {
                    out.write(buf,0,read);
                    toCopy = toCopy - read;
                } else
                {
            	out.write(buf,0,(int)toCopy);
            	toCopy = toCopy - toCopy;
                }
            }
            out.flush();
        } finally
        {
            out.close();
            in.close();
        }
    }

    /**
     * Copies everything after offset until the input ends, with no length limit.
     */
    public static void copy(InputStream in,OutputStream out,long offset) throws IOException
    {
        try
        {
            if (offset != in.skip(offset)) throw new IOException("Offset inconsistency");
            byte[] buf = new byte[256];
            int read = -1;
            long byteCount = 0;
            while ((read = in.read(buf)) != -1)
            {
                out.write(buf,0,read);
                byteCount += read;
            }
            out.flush();
        } finally
        {
            out.close();
            in.close();
        }
    }

    public static void copy(InputStream in,OutputStream out) throws IOException
    {
        copy(in,out,0);
    }

    /**
     * Compares 256 bytes at a time; in2 is read as far as in1 was. Both streams are closed.
     */
    public static boolean areEqual(InputStream in1,InputStream in2) throws IOException
    {
        byte[] buf1 = new byte[256];
        byte[] buf2 = new byte[256];
        int read = -1;
        boolean areEqual = true;
        while ((read = in1.read(buf1)) != -1)
        {
            int read2 = 0;
            // A short read from in2 is retried until it covers the length of in1's chunk. Reaching
            // the end of in2 first makes the streams unequal.
            for (int r; read2 < read && (r = in2.read(buf2, read2, read - read2)) != -1; read2 += r);
            if (read2 < read)
            {
                areEqual = false;
                break;
            }
            if (!Arrays.areEqual(buf1,buf2))
            {
                areEqual = false;
                break;
            }
        }
        // Once in1 has ended, any byte left in in2 means in2 is longer.
        if (in2.read() != -1) areEqual = false;
        in1.close();
        in2.close();
        return areEqual;
    }


    /**
     * Character version of copy(in,out,offset). Both arguments are wrapped in buffered versions,
     * and closing those also closes the given reader and writer.
     */
    public static void copy(Reader in,Writer out,int offset) throws IOException
    {
        in = new BufferedReader(in);
        out = new BufferedWriter(out);
        try
        {
            if (offset != in.skip(offset)) throw new IOException("Offset inconsistency");
            char[] buf = new char[256];
            int read = -1;
            long byteCount = 0;
            while ((read = in.read(buf)) != -1)
            {
                out.write(buf,0,read);
                byteCount += read;
            }
            out.flush();
        } finally
        {
            out.close();
            in.close();
        }
    }


    public static void copyToFile(InputStream in,File f) throws IOException
    {
        FileOutputStream out = new FileOutputStream(f);
        StreamUtils.copy(in,out,0);
    }


    public static void appendTo(File file,File newContent) throws IOException
    {
        FileInputStream in = new FileInputStream(newContent);
        // true opens the file for appending, so the bytes of newContent follow the existing ones.
        FileOutputStream out = new FileOutputStream(file,true);
        StreamUtils.copy(in,out,0);
    }

    public static void copyFromFile(File f,OutputStream out) throws IOException
    {
        // out is closed after the file is copied, so the caller cannot write to it again.
        FileInputStream in = new FileInputStream(f);
        StreamUtils.copy(in,out,0);
    }



    public static String stringFromFile(File f,Charset encoding) throws IOException
    {
        StringWriter writer = new StringWriter();
        // The file's bytes are decoded with the given charset into an in-memory writer, so the
        // whole file is held in memory.
        StreamUtils.copy(new InputStreamReader(new FileInputStream(f),encoding),writer,0);
        return writer.toString();
    }
}
