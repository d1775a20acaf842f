/*
 * Checks three small library parts: ByteWriter's big-endian, char and Latin-1 output and its hex
 * and encoded forms, NamedItem's text and last row and column, and how FontCache.clearFonts renews
 * the plain font while keeping the tiny and header fonts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class LibraryPartsTest {
	@Test
	public void byteWriterWritesBigEndianAndEncodes() {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Only writeByte is supplied, so every other write reaches out through it.
		ByteWriter writer = new ByteWriter() {
			public void writeByte(byte b) {
				out.write(b);
			}
		};
		writer.writeShort((short) 0x1234);
		writer.writeChars("A\u00e9");
		writer.writeLatin1("A\u00e9");
		// The expected bytes are 12 34 for the short, 00 41 00 e9 as two-byte chars, then 41 e9 as
		// single Latin-1 bytes.
		assertEquals("1234004100e941e9", hex(out.toByteArray()));
		// With no data set, toHex returns null.
		assertNull(writer.toHex());
		writer.data = new byte[] { (byte) 0xaf, 0x01, 'M', 'a', 'n' };
		// The test sets hasData along with data before reading them back.
		writer.hasData = true;
		assertEquals("af014d616e", writer.toHex());
		assertEquals("rwFNYW4=", writer.getEncoded());
	}

	private static String hex(byte[] bytes) {
		StringBuffer b = new StringBuffer();
		// OR-ing with 0x100 keeps a leading zero: 0x0a gives 10a, and dropping the first char
		// leaves 0a.
		for (int i = 0; i < bytes.length; i++) b.append(Integer.toHexString(0x100 | bytes[i] & 0xff).substring(1));
		return b.toString();
	}

	@Test
	public void namedItemShowsItsLabelAndLastCells() {
		NamedItem item = new NamedItem("n1", "Name");
		assertEquals("n1: Name", item.toString());
		// The last row and column are zero-based: a new item gives 0, rows 3 gives 2 and cols 4
		// gives 3.
		assertEquals(0, item.getLastRow());
		item.rows = 3;
		item.cols = 4;
		assertEquals(2, item.getLastRow());
		assertEquals(3, item.getLastCol());
	}

	@Test
	public void clearFontsMakesANewSizeTakeEffectAndKeepsTinyAndHeader() {
		// Fonts need the running emulator.
		Emulator.display();
		Font tiny = FontCache.getTinyFont(), header = FontCache.getHeaderFont();
		FontCache.getPlainFont();
		FontCache.plainSize = Font.SIZE_LARGE;
		// Changing plainSize alone leaves the cached plain font at medium until clearFonts runs.
		assertEquals(Font.SIZE_MEDIUM, FontCache.getPlainFont().getSize());
		FontCache.clearFonts();
		assertEquals(Font.SIZE_LARGE, FontCache.getPlainFont().getSize());
		assertSame(tiny, FontCache.getTinyFont());
		assertSame(header, FontCache.getHeaderFont());
		// Restores medium and clears again, so later tests get the default plain font.
		FontCache.plainSize = Font.SIZE_MEDIUM;
		FontCache.clearFonts();
	}
}
