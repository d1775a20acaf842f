/*
 * Tests the archive and template list screens, menu entries 0 and 1, against their record stores:
 * new, cancel, delete and clear with confirmation, copying fields to the clipboard, exporting to a
 * file and importing it back, opening a record, and an empty list ignoring commands. Both stores
 * are emptied before each test, and records are often written straight to a store so the screen
 * loads them when opened.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class ItemListScreenTest {
	@Before
	public void emptyStores() {
		// Makes sure the app is running and the menu is shown before the stores are cleared.
		Emulator.menu();
		new RecordStoreManager(1).clear();
		new RecordStoreManager(2).clear();
	}

	/** Opens the list of a kind (1 archive, 2 templates) from the menu. */
	static ItemListScreen open(int kind) {
		// Kind 1 is menu entry 0 and kind 2 is entry 1.
		return (ItemListScreen) Emulator.open(kind - 1);
	}

	@Test
	public void newSavesTheTextAndCancelWritesNothing() {
		open(2);
		// New opens a form whose first item is the text field; Save returns to the list holding
		// one record.
		Form form = (Form) Emulator.fire(Texts.newItemLabel);
		((TextField) form.get(0)).setString("Hi there");
		ItemListScreen list = (ItemListScreen) Emulator.fire(Texts.saveLabel);
		assertEquals(1, list.getItemCount());
		assertEquals("Hi there", list.getItem(0).body);
		list.updateTitle();
		// The title row gives the list name and count, and row 1 ends with the size unit.
		assertEquals("Templates (1)", list.list.line(0));
		assertTrue(list.list.line(1).endsWith(Texts.sizeUnitLabel));
		// Cancel on a second new form returns to the list without adding a record.
		Emulator.fire(Texts.newItemLabel);
		list = (ItemListScreen) Emulator.fire(Texts.cancelLabel);
		assertEquals(1, list.getItemCount());
	}

	@Test
	public void deleteAndClearAllAskFirst() {
		RecordStoreManager.writeRecord(new Record(1, "Ann", null, "one"), 1);
		RecordStoreManager.writeRecord(new Record(1, "Bob", null, "two"), 1);
		ItemListScreen list = open(1);
		// Delete first shows a ConfirmDialog, and No returns to the same list with nothing
		// removed.
		assertTrue(Emulator.fire(Texts.deleteLabel) instanceof ConfirmDialog);
		assertSame(list, Emulator.fire(Texts.noLabel));
		assertEquals(2, list.getItemCount());
		Emulator.fire(Texts.deleteLabel);
		Emulator.fire(Texts.yesLabel);
		assertEquals(1, list.getItemCount());
		// Clear all asks as well; Yes empties both the screen and store 1.
		Emulator.fire(Texts.clearAllLabel);
		assertSame(list, Emulator.fire(Texts.yesLabel));
		assertEquals(0, list.getItemCount());
		assertEquals(0, new RecordStoreManager(1).count());
	}

	@Test
	public void insertPutsTheRecordFirstWhereLoadAndDeleteFindIt() {
		RecordStoreManager.writeRecord(new Record(1, "Ann", null, "old"), 1);
		RecordStoreManager list = new RecordStoreManager(1);
		// insert puts the new record at index 0, so load(0) returns it and delete(0) leaves only
		// the old one.
		list.insert(new Record(1, "Bob", null, "new"), 1);
		new RecordStoreManager(1); // MicroEmulator keeps one handle a store, which the write closed
		assertEquals("new", list.load(0).body);
		list.delete(0);
		assertEquals(1, new RecordStoreManager(1).count());
	}

	@Test
	public void copyPutsTheFieldsOnTheClipboardAndSubjectOnlyWhenThereIsOne() {
		RecordStoreManager.writeRecord(new Record(1, "Ann", null, "plain"), 1);
		RecordStoreManager.writeRecord(new Record(1, "Bob", "Hello", "with subject"), 1);
		ItemListScreen list = open(1);
		// The index of the record with a subject depends on load order, so it is found rather than
		// assumed.
		int withSubject = list.getItem(0).subject != null ? 0 : 1;
		list.cursor = 1 - withSubject;
		list.updateView();
		// On the record without a subject, the copy subject command is not offered at all.
		assertNull(Emulator.command(Texts.copySubjectLabel));
		list.cursor = withSubject;
		list.updateView();
		Emulator.fire(Texts.copySubjectLabel);
		// Clipboard texts are keyed by Integer, and the test reads slot 0 after each copy.
		assertEquals("Hello", SharedState.getInstance().config.clipboard.texts.get(new Integer(0)));
		// The list is reopened and the cursor set again before each further copy.
		list = open(1);
		list.cursor = withSubject;
		Emulator.fire(Texts.copyTextLabel);
		assertEquals("with subject", SharedState.getInstance().config.clipboard.texts.get(new Integer(0)));
		list = open(1);
		list.cursor = withSubject;
		Emulator.fire(Texts.copyNameLabel);
		assertEquals("Bob", SharedState.getInstance().config.clipboard.texts.get(new Integer(0)));
	}

	@Test
	public void exportThenImportKeepsEveryFieldOfNonAsciiText() {
		// Sender, subject and body include characters beyond ASCII, some beyond Latin-1, to check
		// that the file keeps them all.
		Record record = new Record(1, "Zoë", "Grüße", "日本語 – ok");
		RecordStoreManager.writeRecord(record, 1);
		ItemListScreen list = open(1);
		Emulator.fire(Texts.exportLabel);
		// The file browser lists roots as rows, and c/ is stored under
		// target/home/.microemulator/filesystem/c; Select there shows a List.
		Emulator.select("c/");
		assertTrue(Emulator.fire(Texts.selectLabel) instanceof javax.microedition.lcdui.List);
		File[] files = new File("target/home/.microemulator/filesystem/c").listFiles();
		String name = null;
		// The exported file is found by its archive_ prefix, taking the last match in listing
		// order.
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().startsWith("archive_")) name = files[i].getName();
		}
		assertNotNull(name);
		// Emptying the store first makes the only record after import the one read from the file.
		new RecordStoreManager(1).clear();
		open(1);
		Emulator.fire(Texts.importLabel);
		Emulator.select("c/");
		Emulator.select(name);
		list = open(1);
		assertEquals(1, list.getItemCount());
		Record back = list.getItem(0);
		assertEquals(record.from, back.from);
		assertEquals(record.subject, back.subject);
		assertEquals(record.body, back.body);
		// The date must survive the round trip as well.
		assertEquals(record.date(), back.date());
		new File(files[0].getParentFile(), name).delete();
	}

	@Test
	public void openShowsTheRecordThenTheListDropsIt() {
		RecordStoreManager.writeRecord(new Record(1, "Ann", "Hi", "body text"), 1);
		ItemListScreen list = open(1);
		// Open shows the record in an Exporter; after Back the list holds no records.
		Displayable shown = Emulator.fire(Texts.openLabel);
		assertTrue(shown instanceof Exporter);
		assertSame(list, Emulator.fire(Texts.backLabel));
		assertEquals(0, list.getItemCount());
	}

	@Test
	public void anEmptyListIgnoresTheCommandsThatNeedARecord() {
		ItemListScreen list = open(1);
		AppTest.painted(list);
		String[] labels = { Texts.openLabel, Texts.deleteLabel, Texts.clearAllLabel, Texts.exportLabel, Texts.copyNameLabel, Texts.copyTextLabel };
		// Each command on an empty list leaves the same list shown; the label serves as the
		// assertion message.
		for (int i = 0; i < labels.length; i++) assertSame(labels[i], list, Emulator.fire(labels[i]));
	}
}
