/*
 * Loads the smiley tile sheet from the jar, as a new sheet on each call.
 */
package unnamed;

/**
 * Images that ship in the jar.
 */
public final class Assets {
	/** The smiley tiles: 16 square tiles a row, one per code in Store, in the same order. */
	public static TileSheet tiles() {
		return new TileSheet("/smileys.png", 0, 16);
	}
}
