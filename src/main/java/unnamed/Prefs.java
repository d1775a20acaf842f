/*
 * One shared settings object made on first use, with UTF-8 text on by default.
 */
package unnamed;

/**
 * Settings: utf8 makes exported and imported text UTF-8.
 */
public final class Prefs {
	private static Prefs instance;
	public boolean utf8 = true;

	public static Prefs get() {
		if (instance == null) instance = new Prefs();
		return instance;
	}
}
