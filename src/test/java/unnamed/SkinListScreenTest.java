/*
 * Tests the skin screen, menu entry 3: saving the colours to a file and loading them back must
 * restore the same serialized set, and a colour edited in the Editor must be what SkinStore and
 * the grid cells then report.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SkinListScreenTest {
	@Test
	public void savedSkinLoadsBackTheSameColours() {
		SkinListScreen screen = (SkinListScreen) Emulator.open(3);
		assertEquals(SkinListScreen.skinNames[0], ((SkinEntry) screen.getItem(0)).toString());
		// serialize gives the whole colour set as one string, which is compared after the reload.
		String saved = SkinStore.serialize();
		Emulator.fire(Texts.saveToFileLabel);
		Emulator.select("c/");
		assertSame(screen, Emulator.fire(Texts.selectLabel));
		((SkinEntry) SkinStore.skins.elementAt(1)).color = 0xabcdef;
		Emulator.fire(Texts.loadFromLabel + "FS");
		Emulator.select("c/");
		// Choosing skin.txt loads it and returns to the skin screen.
		assertSame(screen, Emulator.select("skin.txt"));
		assertEquals(saved, SkinStore.serialize());
		new File("target/home/.microemulator/filesystem/c/skin.txt").delete();
	}

	@Test
	public void anEditedColourIsWhatTheScreensDrawWith() {
		int old = SkinStore.colorAt(2);
		SkinListScreen screen = (SkinListScreen) Emulator.open(3);
		screen.cursor = 10;
		// Open on row 10 leaves the list shown, while on row 2 it shows an Editor.
		assertSame(screen, Emulator.fire(Texts.openLabel));
		screen.cursor = 2;
		Editor editor = (Editor) Emulator.fire(Texts.openLabel);
		((TextField) editor.get(0)).setString("123456");
		assertSame(screen, Emulator.fire(Texts.saveLabel));
		assertEquals(0x123456, SkinStore.colorAt(2));
		// Item 5's cell colour follows colour 2.
		assertEquals(0x123456, screen.getItem(5).getCellColor());
		((SkinEntry) SkinStore.skins.elementAt(2)).color = old;
		Emulator.fire(Texts.cancelLabel);
		assertTrue(((SkinEntry) SkinStore.skins.elementAt(0)).toString().equals("c0"));
	}
}
