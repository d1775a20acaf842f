/*
 * Keeps one lazily created shared instance, so every screen reads and changes the same margin.
 */
package unnamed;

/**
 * Spacing shared by the screens; fonts come from FontCache and colours from SkinStore.
 */
public final class Theme {
	private static Theme instance;
	public int margin = 2;

	public static Theme get() {
		if (instance == null) instance = new Theme();
		return instance;
	}
}
