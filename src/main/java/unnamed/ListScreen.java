/*
 * Adds a lazy row cache to BaseScreen: row(i) calls getItem only for rows not yet loaded and keeps
 * them in entries. Showing the screen replaces entries and clamps the cursor, and the back command
 * returns to the screen it came from.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * A BaseScreen over stored rows with a back command. entries keeps the rows loaded so far; it is
 * rebuilt each time the screen shows, so rows changed meanwhile are loaded again.
 */
public abstract class ListScreen extends BaseScreen implements CommandListener {
	public Vector entries = new Vector();
	public Command backCommand = new Command(Texts.backLabel, Command.BACK, 99);

	public ListScreen() {
	}

	protected PageSource row(int index) {
		// When the row count changes, the cache is emptied and resized so every index loads again;
		// example: 3 cached rows and a count of 4 give 4 empty slots.
		if (entries.size() != getItemCount()) {
			entries.removeAllElements();
			entries.setSize(getItemCount());
		}
		PageSource row = (PageSource) entries.elementAt(index);
		if (row == null) {
			row = getItem(index);
			entries.setElementAt(row, index);
		}
		return row;
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) refresh();
	}

	/** Moves the cursor to a selectable row; an index past the rows throws. */
	public void setSelected(int index) {
		if (row(index).isSelectable()) {
			cursor = index;
			updateView();
		}
	}

	/** Brings the cursor and the view in line with the rows. */
	public void onRefresh() {
		clampColumn();
		updateView();
	}

	public void rebuildList() {
		entries = new Vector();
		onRefresh();
	}

	protected void showNotify() {
		rebuildList();
	}
}
