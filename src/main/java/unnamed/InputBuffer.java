/*
 * Holds the state of one input run: data with an unread window of avail bytes starting at pos, a
 * running total, an error text and an output stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Input of the inflater: avail bytes of data from pos on, the count of bytes taken so far, and the
 * last error; out receives what Window.flush hands on.
 */
public final class InputBuffer {
	public byte[] data;
	public int pos, avail;
	public long total;
	public String error;
	public ByteArrayOutputStream out = new ByteArrayOutputStream();

	public InputBuffer(byte[] data, int pos, int avail) {
		this.data = data;
		this.pos = pos;
		this.avail = avail;
	}

	public long getTotal() {
		return total;
	}
}
