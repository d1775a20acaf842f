/*
 * Round-trips text through java.util.zip.Deflater in raw mode and Window, checking the first
 * block's type, the inflated bytes and that all input was consumed. It also checks that a fixed
 * block with an unused code fails with the expected message, whether the input ends early or not.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.zip.Deflater;

import org.junit.Test;

public class WindowTest {
	private static byte[] deflate(byte[] data, int level) {
		Deflater deflater = new Deflater(level, true);
		deflater.setInput(data);
		deflater.finish();
		// Twice the input plus 64 bytes is taken as room enough for one deflate call to finish.
		byte[] out = new byte[data.length * 2 + 64];
		int n = deflater.deflate(out);
		byte[] result = new byte[n];
		System.arraycopy(out, 0, result, 0, n);
		return result;
	}

	/** Inflates with a window of the given size, checking the block type of the first block. */
	private static void roundTrip(byte[] data, int level, int blockType, int windowSize) {
		byte[] packed = deflate(data, level);
		// The first block's type sits in bits 1-2 of the first byte, after the final flag in bit
		// 0.
		assertEquals(blockType, packed[0] >> 1 & 3);
		InputBuffer in = new InputBuffer(packed, 0, packed.length);
		assertEquals(1, new Window(windowSize).inflate(in));
		assertArrayEquals(data, in.out.toByteArray());
		// getTotal must equal the packed length, so every byte, including those a stored block
		// hands back, is counted once.
		assertEquals(packed.length, in.getTotal());
	}

	private static byte[] text(int length) {
		// The fixed seed makes the text the same on every run; about 3 pieces in 100 are random
		// numbers mixed among the repeated words.
		Random random = new Random(7);
		String[] words = { "inflate ", "window ", "block ", "code ", "table ", "literal ", "\n" };
		StringBuffer b = new StringBuffer();
		while (b.length() < length) b.append(random.nextInt(100) < 3 ? "" + random.nextInt() : words[random.nextInt(words.length)]);
		return b.toString().substring(0, length).getBytes();
	}

	@Test
	public void storedFixedAndDynamicBlocksComeBackWhole() {
		// 70000 bytes at level 0 need more than one stored block, since each holds at most 65535
		// bytes, and they overrun the 32768-byte window.
		roundTrip(text(70000), Deflater.NO_COMPRESSION, 0, 32768);
		// Short text at level 9 gets fixed codes, while 5000 bytes of text get dynamic ones, as
		// the asserted types show.
		roundTrip("abcabcabcabcabc hello hello".getBytes(), 9, 1, 32768);
		roundTrip(text(5000), 9, 2, 32768);
	}

	@Test
	public void outputLongerThanTheWindowComesOutWhole() {
		// 200000 bytes wrap the 32768-byte window several times.
		roundTrip(text(200000), 6, 2, 32768);
	}

	@Test
	public void anInvalidCodeEndsWithAnError() {
		// final fixed block whose first code, 11000110, is literal/length 286, which is not used
		byte[] corrupt = { 0x1b, 0x03, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		// Lengths 2 and 12 give the same error whether the input ends just after the bad code or
		// runs on.
		for (int length = 2; length <= corrupt.length; length += 10) {
			InputBuffer in = new InputBuffer(corrupt, 0, length);
			assertTrue(new Window(32768).inflate(in) < 0);
			assertEquals("invalid literal/length code", in.error);
		}
	}
}
