/*
 * Keeps one text per target number; a new copy for a target replaces the old one.
 */
package unnamed;

import java.util.Hashtable;

/**
 * The last text copied for each target.
 */
public final class Clipboard {
	public Hashtable texts = new Hashtable();

	public void copy(String text, int target) {
		texts.put(new Integer(target), text);
	}
}
