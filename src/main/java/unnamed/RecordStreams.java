/*
 * Moves one record into or out of an RMS store by zero-based index, opening and closing the store
 * on each call. Writing takes two steps that share one static buffer: openOutput starts it and
 * commitOutput stores it, so only one write can be under way at a time.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Reads and writes single records of an RMS store by index; index 0 is the store's first record.
 */
public final class RecordStreams {
	private static ByteArrayOutputStream output;

	/** A stream over the record, or null when the store or record is missing. */
	public static DataInputStream openInput(String name, int index) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			// RMS record IDs start at 1, hence index + 1.
			byte[] data = store.getRecord(index + 1);
			store.closeRecordStore();
			return new DataInputStream(new ByteArrayInputStream(data));
		} catch (Exception e) {
			return null;
		}
	}

	/** A stream whose bytes commitOutput stores. */
	public static DataOutputStream openOutput() {
		output = new ByteArrayOutputStream();
		return new DataOutputStream(output);
	}

	/** Stores what was written to out as the record; create makes the store when it is missing. */
	public static void commitOutput(DataOutputStream out, String name, int index, boolean create) {
		try {
			out.flush();
			byte[] data = output.toByteArray();
			RecordStore store = RecordStore.openRecordStore(name, create);
			// Example: with 2 records, index 1 replaces record ID 2, and index 2 or above appends
			// a new record.
			if (index < store.getNumRecords()) store.setRecord(index + 1, data, 0, data.length);
			else store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
