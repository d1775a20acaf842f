/*
 * Converts between text and UTF-8 bytes held one per char, and encodes bytes as Base64 with '='
 * padding.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * UTF-8 to and from a String of one char per byte, and Base64.
 */
public final class TextCodec {
	private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encode(String text) {
		try {
			byte[] bytes = text.getBytes("UTF-8");
			char[] chars = new char[bytes.length];
			// Masking with 0xFF keeps each byte in the range 0 to 255; example: "é" becomes two
			// chars, 0xC3 and 0xA9.
			for (int i = 0; i < bytes.length; i++) chars[i] = (char) (bytes[i] & 0xFF);
			return new String(chars);
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	public static String decode(String bytesAsChars) {
		byte[] bytes = new byte[bytesAsChars.length()];
		// Each char keeps only its low byte, which undoes encode.
		for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) bytesAsChars.charAt(i);
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return bytesAsChars;
		}
	}

	/** Base64 of the first length bytes. */
	public static String encode(byte[] data, int length) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < length; i += 3) {
			// Packs up to three bytes into 24 bits, with missing bytes as zero; example: one byte
			// 0xFF gives n = 0xFF0000, written as "/w==".
			int n = (data[i] & 0xFF) << 16 | (i + 1 < length ? (data[i + 1] & 0xFF) << 8 : 0) | (i + 2 < length ? data[i + 2] & 0xFF : 0);
			b.append(BASE64.charAt(n >> 18)).append(BASE64.charAt(n >> 12 & 63));
			b.append(i + 1 < length ? BASE64.charAt(n >> 6 & 63) : '=').append(i + 2 < length ? BASE64.charAt(n & 63) : '=');
		}
		return b.toString();
	}
}
