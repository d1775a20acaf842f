/*
 * Joins title pieces into one line, or into two once finish marks where the first line ends;
 * example: piece "A", then finish, then " (3)" give the lines "A" and " (3)".
 */
package unnamed;

import java.util.Vector;

/**
 * Title pieces; null pieces are skipped. finish() ends the first line, so later pieces make a second.
 */
public class TextLines extends Vector {
	public int lineEnd = -1;

	public final void finish() {
		lineEnd = size();
	}

	public final int lineCount() {
		return lineEnd < 0 ? 1 : 2;
	}

	public final String line(int n) {
		int end = lineEnd < 0 ? size() : lineEnd;
		int from = n == 0 ? 0 : end, to = n == 0 ? end : size();
		StringBuffer b = new StringBuffer();
		for (int i = from; i < to; i++) {
			if (elementAt(i) != null) b.append(elementAt(i));
		}
		return b.toString();
	}
}
