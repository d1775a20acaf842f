/*
 * Collects bytes through the single abstract writeByte and builds multi-byte and string writes on
 * top of it, high byte first. The data array and hasData flag are shared with subclasses: getData
 * and toHex only expose data once hasData is set.
 */
package unnamed;

public abstract class ByteWriter {
	public byte[] data;
	public boolean hasData;

	public abstract void writeByte(byte b);

	/**
	 * Writes big-endian, so 0x1234 goes out as 0x12 then 0x34.
	 */
	public final synchronized void writeShort(short s) {
		writeByte((byte) ((s >>> 8) & 0xFF));
		writeByte((byte) (s & 0xFF));
	}

	public final synchronized void writeBytes(byte b[], int offset, int length) {
		for (int i = 0; i < length; i++)
			writeByte(b[offset + i]);
	}

	public synchronized void writeBytes(byte b[]) {
		writeBytes(b, 0, b.length);
	}

	// write characters from string
	public final void writeChars(String string) {
		int length = string.length();
		for (int i = 0; i < length; i++) {
			writeShort((short) string.charAt(i));
		}
	}

	// bytes instead of shorts
	public final void writeLatin1(String string) {
		int length = string.length();
		for (int i = 0; i < length; i++) {
			writeByte((byte) (string.charAt(i) & 0xFF));
		}
	}

	public final byte[] getData() {
		return hasData ? data : null;
	}

	public final String toHex() {
		if (!hasData) return null;
		char c;
		StringBuffer hexStringBuffer = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// The mask after the shift undoes sign extension: byte 0xAB (-85) shifts to -6, and
			// masking with 0xF gives 10, which becomes 'a'.
			c = (char) (((data[i] >> 4) & 0xF));
			if (c > 9) {
				c = (char) ((c - 10) + 'a');
			} else {
				c = (char) (c + '0');
			}
			hexStringBuffer.append(c);
			c = (char) (data[i] & 0xF);
			if (c > 9) {
				c = (char) ((c - 10) + 'a');
			} else {
				c = (char) (c + '0');
			}
			hexStringBuffer.append(c);
		}
		return hexStringBuffer.toString();
	}

	public final String getEncoded() {
		return TextCodec.encode(data, data.length);
	}
}
