/*
 * Loads the smiley codes from the jar once, as the lines of the text that are not empty, and
 * shares them.
 */
package unnamed;

import java.util.Vector;

/**
 * The smiley codes, one a line of /smileys.txt, in the order of their tiles.
 */
public final class Store {
	private static Store instance;
	public Vector rows;

	public static Store get() {
		if (instance == null) {
			instance = new Store();
			instance.rows = Resources.lines(Resources.text("/smileys.txt"));
		}
		return instance;
	}
}
