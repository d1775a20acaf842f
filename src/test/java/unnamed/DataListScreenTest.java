/*
 * Tests the log screen, menu entry 2, against the shared Library: what a countdown form adds when
 * it expires, how disabling the library stops new records and changes the title, and how View and
 * Clear all behave. Before each test the library is enabled and emptied.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;

public class DataListScreenTest {
	private Library library = Library.getInstance();
	private Config config;

	@Before
	public void emptyLibrary() {
		// Showing the menu starts the app on first use, so the shared config exists before it is
		// read.
		Emulator.menu();
		config = SharedState.getInstance().config;
		library.enabled = true;
		library.clear();
	}

	@Test
	public void countdownExpirySendsLogsAndFlushesUnlessAnswered() {
		ConfirmForm expiring = (ConfirmForm) Emulator.open(5);
		assertTrue(expiring.running);
		// Even with a second form built, No on the shown form leaves that same form on the
		// display.
		new ConfirmForm(Texts.countdownTitle, Texts.countdownText, Emulator.display());
		assertSame(expiring, Emulator.fire(Texts.noLabel));
		// Waits 16.5 seconds, longer than the countdown, after which one type-5 record from
		// "local" is in the library, the stats store can be opened and a List is shown again.
		Emulator.pause(16500);
		assertEquals(1, library.count());
		assertEquals(5, library.getItem(0).type);
		assertEquals("local", library.getItem(0).from);
		assertNotNull(RecordStreams.openInput("stats", 0));
		assertTrue(Emulator.current() instanceof List);
	}

	@Test
	public void aDisabledLibraryKeepsNothingAndTheTitleSaysSo() {
		config.send(5, "a");
		config.send(5, "b");
		DataListScreen log = (DataListScreen) Emulator.open(2);
		log.updateTitle();
		// The title row shows the record count in brackets after the log title.
		assertEquals(Texts.logTitle + " (2)", log.list.line(0));
		// After the toggle, a third send is not kept, and the title gains " - Disabled" after the
		// count.
		Emulator.fire("Enable/Disable");
		assertFalse(library.enabled);
		config.send(5, "c");
		assertEquals(2, library.count());
		log = (DataListScreen) Emulator.open(2);
		log.updateTitle();
		assertEquals(Texts.logTitle + " (2) - Disabled", log.list.line(0));
	}

	@Test
	public void viewShowsTheRecordAndClearAllEmptiesTheLibrary() {
		config.send(7, "sent text");
		DataListScreen log = (DataListScreen) Emulator.open(2);
		InfoDialog info = (InfoDialog) Emulator.fire(Texts.viewLabel);
		// The dialog's first item contains the sent text, but not at its start.
		assertTrue(((javax.microedition.lcdui.StringItem) info.get(0)).getText().indexOf("sent text") > 0);
		assertSame(log, Emulator.fire(Texts.backLabel));
		Emulator.fire(Texts.clearAllLabel);
		assertEquals(0, library.count());
		// With the library empty, the screen still paints, and View followed by Back ends on the
		// log screen.
		log = (DataListScreen) Emulator.open(2);
		AppTest.painted(log);
		Emulator.fire(Texts.viewLabel);
		assertSame(log, Emulator.fire(Texts.backLabel));
	}
}
