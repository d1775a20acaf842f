/*
 * Keeps the skin colours in one static Vector that every screen reads by index. The first call to
 * get, which colorAt also makes, loads the jar defaults; a later load from a file overwrites
 * colours by key, and serialize writes the same key=RRGGBB lines back.
 */
package unnamed;

import java.util.Vector;

/**
 * The colours the screens draw with, one SkinEntry each, in the order of SkinListScreen.skinNames.
 * A skin file has a line "key=RRGGBB" a colour; the defaults ship as /skin.txt.
 */
public final class SkinStore {
	private static SkinStore instance;
	public static Vector skins = new Vector();

	public static SkinStore get() {
		if (instance == null) {
			instance = new SkinStore();
			load("/skin.txt", 1);
		}
		return instance;
	}

	public static int colorAt(int index) {
		get();
		return ((SkinEntry) skins.elementAt(index)).color;
	}

	public static String serialize() {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < skins.size(); i++) {
			SkinEntry skin = (SkinEntry) skins.elementAt(i);
			b.append(skin.path).append('=').append(hex(skin.color)).append('\n');
		}
		return b.toString();
	}

	/** A colour as six hex digits, RRGGBB. */
	public static String hex(int color) {
		// Setting bit 24 forces at least seven hex digits, so the last six keep their leading
		// zeros: 0xFF gives "0000ff". Bits above 23 are dropped.
		String hex = Integer.toHexString(0x1000000 | color);
		return hex.substring(hex.length() - 6);
	}

	/**
	 * Reads a skin file: source 0 is a JSR-75 file URL, any other a jar resource. A known key sets
	 * its colour, a new one adds a skin while there are fewer than skinNames, and other lines are
	 * skipped; an unreadable source changes nothing.
	 */
	public static void load(String path, int source) {
		String text;
		if (source == 0) {
			byte[] data = FileHandle.open(path).read();
			// A file is decoded with the platform's default encoding, while jar resources are read
			// as UTF-8.
			text = data == null ? null : new String(data);
		} else {
			text = Resources.text(path);
		}
		if (text == null) return;
		Vector lines = Resources.lines(text);
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			int split = line.indexOf('=');
			try {
				// A line without '=' makes substring throw, and a value that is not hex makes
				// parseInt throw; both are caught below and the line is skipped. Example:
				// "k=00FF00" sets colour 0x00FF00.
				SkinEntry skin = find(line.substring(0, split));
				int color = Integer.parseInt(line.substring(split + 1), 16);
				if (skin != null) skin.color = color;
				else if (skins.size() < SkinListScreen.skinNames.length) skins.addElement(new SkinEntry(line.substring(0, split), color));
			} catch (RuntimeException notASkinLine) {
			}
		}
	}

	private static SkinEntry find(String key) {
		for (int i = 0; i < skins.size(); i++) {
			if (((SkinEntry) skins.elementAt(i)).path.equals(key)) return (SkinEntry) skins.elementAt(i);
		}
		return null;
	}
}
