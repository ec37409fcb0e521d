package org.cytato.contentmanagement.util.stream;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;

public class StreamUtilsTest {

	/** Hands out at most 7 bytes a read and reports nothing available, as a socket may. */
	static InputStream trickling(byte[] data) {
		return new FilterInputStream(new ByteArrayInputStream(data)) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 7));
			}
			public int read(byte[] b) throws IOException {
				return read(b, 0, b.length);
			}
			public int available() {
				return 0;
			}
		};
	}

	static byte[] data(int length) {
		byte[] data = new byte[length];
		new Random(length).nextBytes(data);
		return data;
	}

	@Test
	public void copiesAFileAndFindsItEqual() throws Exception {
		File in = File.createTempFile("streams", ".in");
		File out = File.createTempFile("streams", ".out");
		Files.write(in.toPath(), data(1000));
		StreamUtils.copy(in, out);
		assertEquals(in.length(), out.length());
		assertTrue(StreamUtils.areEqual(new FileInputStream(in), new FileInputStream(out)));
	}

	@Test
	public void comparesStreamsThatReadShort() throws Exception {
		byte[] a = data(600);
		byte[] longer = java.util.Arrays.copyOf(a, 601);
		byte[] changed = a.clone();
		changed[599]++;
		for (boolean network : new boolean[] { false, true }) {
			assertTrue(equal(network, trickling(a), trickling(a.clone())));
			assertTrue(equal(network, new ByteArrayInputStream(a), trickling(a.clone())));
			assertFalse(equal(network, trickling(a), trickling(longer)));
			assertFalse(equal(network, trickling(longer), trickling(a)));
			assertFalse(equal(network, trickling(a), trickling(changed)));
		}
	}

	private static boolean equal(boolean network, InputStream in1, InputStream in2) throws IOException {
		return network ? org.cytato.contentmanagement.baselayer.networkFileTransfer.StreamUtils.areEqual(in1, in2)
				: StreamUtils.areEqual(in1, in2);
	}
}
