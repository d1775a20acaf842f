/*
 * Shows the records held by the Library singleton in a titled list, with commands to view one
 * record, toggle the library's enabled flag and clear every record. The count and item getters
 * read straight from the library, so the list reflects its current contents.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class DataListScreen extends ListScreen {
	public Library library;
	private Command viewCommand = new Command(Texts.viewLabel, Command.SCREEN, 5);
	private Command toggleCommand = new Command("Enable/Disable", Command.SCREEN, 6);
	private Command clearCommand = new Command(Texts.clearAllLabel, Command.SCREEN, 10);

	public DataListScreen(Display display) {
		super();
		library = Library.getInstance();
		setCommandListener(this);
		addCommand(backCommand);

		addCommand(viewCommand);
		addCommand(toggleCommand);
		addCommand(clearCommand);
		list = new TitledList(Texts.logTitle);
		show(display);
		try {
			// Any exception from selecting the first row is ignored, so construction still
			// completes.
			setSelected(0);
		} catch (Exception e) {
		}
	}

	public final void updateTitle() {
		StringBuffer titleBuffer = new StringBuffer();
		titleBuffer.append(" (");
		titleBuffer.append(getItemCount());
		titleBuffer.append(")");
		if (!library.enabled) {
			titleBuffer.append(" - Disabled");
		}
		// Replaces list element 1 with the count and state, for example " (3) - Disabled" when
		// three records exist and the library is off.
		getList().setElementAt(titleBuffer.toString(), 1);
	}

	public final int getItemCount() {
		return library.count();
	}

	public final Record getItem(int index) {
		// If the library lookup throws, this placeholder record is returned instead, so callers
		// still get a non-null value.
		Record record = new Record(1, "local", null, null);
		try {
			record = library.getItem(index);
		} catch (Exception e) {
		}
		return record;
	}

	// display properties of the selected record in a dialog
	public final void showInfo() {
		Record record = getItem(cursor);
		String text = "";
		try {
			text = record.toString();
		} catch (Exception e) {
		}
		InfoDialog dialog = new InfoDialog(display, text);
		dialog.listener = this;
	}

	public final void commandAction(Command command, Displayable displayable) {
		super.commandAction(command, displayable);
		
		// The record is fetched before the command checks, but only clear depends on it being
		// non-null. View and toggle run either way.
		Record record = getItem(cursor);
		
		// view
		if (command == viewCommand) showInfo();

		if (command == toggleCommand) {
			library.enabled = !library.enabled;
			refresh();
		}
		if (record == null) return;

		// clear all
		if (command == clearCommand) clearAll();
	}

	private void clearAll() {
		if (getItemCount() > 0) {
			library.clear();
			// The library is cleared only when it holds items, but refresh runs every time so the
			// display stays current.
			entries = new Vector();
		}
		refresh();
	}

	public final void resetList() {
		clearAll();
	}

	public final void onRefresh() {
		super.onRefresh();
	}
}
