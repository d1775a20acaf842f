/*
 * Keeps sent records in one shared list. add inserts at index 0, so index 0 is the newest; while
 * enabled is false, new records are dropped.
 */
package unnamed;

import java.util.Vector;

/**
 * What this device sent, newest first, kept while enabled.
 */
public final class Library {
	private static Library instance;
	public boolean enabled = true;
	private Vector records = new Vector();

	public static Library getInstance() {
		if (instance == null) instance = new Library();
		return instance;
	}

	public void add(Record record) {
		if (enabled) records.insertElementAt(record, 0);
	}

	public int count() {
		return records.size();
	}

	public Record getItem(int index) {
		return (Record) records.elementAt(index);
	}

	public void clear() {
		records.removeAllElements();
	}
}
