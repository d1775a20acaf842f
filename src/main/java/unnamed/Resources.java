/*
 * Reads text resources from the jar as UTF-8 and splits text into trimmed lines that are not
 * empty.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads the text files that ship in the jar.
 */
public final class Resources {
	/** The UTF-8 text of a jar resource, or null when it is missing. */
	public static String text(String name) {
		try {
			InputStream in = Resources.class.getResourceAsStream(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0;) out.write(b);
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			// A missing resource gives a null stream; reading it throws, and the exception lands
			// here.
			return null;
		}
	}

	/** The lines of a text that are not empty, without their line ends. */
	public static Vector lines(String text) {
		Vector lines = new Vector();
		for (int start = 0, end; start < text.length(); start = end + 1) {
			end = text.indexOf('\n', start);
			if (end < 0) end = text.length();
			// Trimming removes a carriage return before each newline, so CR LF text gives the same
			// lines; example: "a", CR LF, CR LF, "b" gives "a" and "b".
			String line = text.substring(start, end).trim();
			if (line.length() > 0) lines.addElement(line);
		}
		return lines;
	}
}
