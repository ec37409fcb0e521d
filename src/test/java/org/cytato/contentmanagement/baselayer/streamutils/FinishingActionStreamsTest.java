/*
 * Tests the counting stream wrappers. They call a finishing action with the byte count when the
 * data ends or the stream closes, and an exceeds action on each read or write that leaves the
 * count above the threshold. Both actions record getCount() into lists that the tests compare with
 * expected counts.
 */
package org.cytato.contentmanagement.baselayer.streamutils;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FinishingActionStreamsTest {

	private final List<Long> finishedAt = new ArrayList<Long>();
	private final List<Long> exceededAt = new ArrayList<Long>();
	private final FinishingAction finished = fas -> finishedAt.add(fas.getCount());
	private final FinishingAction exceeded = fas -> exceededAt.add(fas.getCount());

	private CountExceedsActionInputStream stream(long threshold) {
		return new CountExceedsActionInputStream(new ByteArrayInputStream(new byte[10]), finished, threshold, exceeded);
	}

	@Test
	public void finishesOnceAtTheEndOfEachKindOfRead() throws Exception {
		// Tries three read forms, single byte, whole array, and array with offset and length, each
		// on a fresh 10-byte stream. The threshold of 10 equals the data size and is never passed,
		// so exceededAt stays empty even though it is never cleared.
		for (int kind = 0; kind < 3; kind++) {
			finishedAt.clear();
			CountExceedsActionInputStream in = stream(10);
			byte[] buf = new byte[4];
			int r;
			do
				r = kind == 0 ? in.read() : kind == 1 ? in.read(buf) : in.read(buf, 0, 4);
			while (r != -1);
			assertEquals("kind " + kind, 10, in.getCount());
			assertEquals("kind " + kind, List.of(10L), finishedAt);
			// Closing after the end of data must not run the finishing action a second time.
			in.close();
			assertEquals("kind " + kind, 1, finishedAt.size());
			assertTrue("kind " + kind, exceededAt.isEmpty());
		}
	}

	@Test
	public void zeroLengthReadDoesNotFinish() throws Exception {
		FinishingActionInputStream in = new FinishingActionInputStream(new ByteArrayInputStream(new byte[20000]), finished);
		// A zero-length read returns 0 and must not count as end of data. Finishing happens once,
		// at the real end, with all 20000 bytes counted.
		assertEquals(0, in.read(new byte[4], 0, 0));
		assertEquals(20000, in.readAllBytes().length);
		assertEquals(List.of(20000L), finishedAt);
	}

	@Test
	public void exceedsActionFiresOnEveryReadPastTheThreshold() throws Exception {
		InputStream in = stream(8);
		while (in.read() != -1);
		// With 10 bytes and threshold 8, the reads that bring the count to 9 and 10 are above it;
		// the read reaching 8 is not.
		assertEquals(List.of(9L, 10L), exceededAt);
	}

	@Test
	public void outputStreamCountsWritesAndFinishesOnClose() throws Exception {
		ByteArrayOutputStream sink = new ByteArrayOutputStream();
		CountExceedsActionOutputStream out = new CountExceedsActionOutputStream(sink, finished, 5, exceeded);
		out.write(1);
		out.write(new byte[4]);
		// 1 + 4 bytes reach the threshold of 5 without passing it.
		assertTrue(exceededAt.isEmpty());
		// The three bytes from offset 2 bring the count to 8, which fires the exceeds action once.
		// Close then finishes with 8.
		out.write(new byte[8], 2, 3);
		out.close();
		assertEquals(8, sink.size());
		assertEquals(List.of(8L), exceededAt);
		assertEquals(List.of(8L), finishedAt);
	}
}
