/*
 * Works the app's main menu through the emulator and checks that each of its six entries opens the
 * expected screen type and paints without throwing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class AppTest {
	/** Paints a screen as the display would and returns it. */
	static Displayable painted(Displayable screen) {
		// A 176 by 176 off-screen image gives paint a real Graphics to draw on; a screen of any
		// other type is returned without painting.
		Graphics g = Image.createImage(176, 176).getGraphics();
		if (screen instanceof BaseScreen) ((BaseScreen) screen).paint(g);
		if (screen instanceof ConfirmDialog) ((ConfirmDialog) screen).paint(g);
		return screen;
	}

	@Test
	public void menuOpensEveryScreen() {
		List menu = Emulator.menu();
		assertEquals(Texts.menuTitle, menu.getTitle());
		assertEquals(6, menu.size());
		assertTrue(painted(Emulator.open(0)) instanceof ItemListScreen);
		// The archive list's first row starts with the archive title, and whatever status the
		// screen appends follows it.
		assertEquals(Texts.archiveTitle, ((BaseScreen) Emulator.current()).list.line(0).substring(0, 7));
		assertTrue(painted(Emulator.open(1)) instanceof ItemListScreen);
		assertTrue(painted(Emulator.open(2)) instanceof DataListScreen);
		assertTrue(painted(Emulator.open(3)) instanceof SkinListScreen);
		assertTrue(painted(Emulator.open(4)) instanceof PagedGridScreen);
		assertTrue(painted(Emulator.open(5)) instanceof ConfirmForm);
		// Answering No on the confirm form leaves a List on the display.
		Emulator.fire(Texts.noLabel);
		assertTrue(Emulator.current() instanceof List);
	}
}
