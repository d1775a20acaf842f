package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * RMS (Record Management System) wrapper for persistent record storage. Manages
 * the archive store and the ad template store. Provides CRUD operations with
 * Record serialization/deserialization.
 */
public final class RecordStoreManager {
  public RecordStore store;
  /**
   * Holds record IDs as Integer in enumeration order. List index i maps to recordIdAt(i).
   */
  public Vector recordIds;

  /**
   * Opens or creates an RMS store.
   *
   * @param type 1=archive store, any other value=ad template store
   */
  public RecordStoreManager(final int type) {
    String name = type == 1 ? "archive" : "ad_templates";
    // Any failure is swallowed and may leave store or recordIds null.
    try {
      this.store = RecordStore.openRecordStore(name, true);
      this.recordIds = new Vector(this.store.getNumRecords());
      RecordEnumeration enumeration = this.store.enumerateRecords(null, null,
          false);

      while (enumeration.hasNextElement()) {
        this.recordIds.addElement(new Integer(enumeration.nextRecordId()));
      }

    } catch (final Exception e) {
    }
  }

  /**
   * Gets the number of records in the store.
   *
   * @return the count
   */
  public int count() {
    return this.recordIds.size();
  }

  private int recordIdAt(final int i) {
    return ((Integer) this.recordIds.elementAt(i)).intValue();
  }

  /**
   * Loads a record from the store.
   *
   * @param i the record index
   * @return the Record or null on error
   */
  public Record load(final int i) {
    // Any failure, including a bad index, returns null. stored marks the record as read from the
    // store.
    try {
      ByteArrayInputStream bais = new ByteArrayInputStream(this.store
          .getRecord(recordIdAt(i)));
      DataInputStream stream = new DataInputStream(bais);
      Record record = new Record(stream);
      record.stored = true;
      stream.close();
      return record;
    } catch (final Exception e) {
      return null;
    }
  }

  /**
   * Deletes a record from the store.
   *
   * @param i the record index
   */
  public void delete(final int i) {
    try {
      // The list entry is removed only after the store delete succeeds, which keeps indexes and
      // IDs aligned.
      this.store.deleteRecord(recordIdAt(i));
      this.recordIds.removeElementAt(i);
    } catch (final Exception e) {
    }
  }

  /**
   * Deletes all records from the store.
   */
  public void clear() {
    try {
      int i = -1;
      int n = this.store.getNumRecords();
      do
        this.store.deleteRecord(recordIdAt(++i));
      while (n != i);
    } catch (final Exception e) {
    }
    // Kept in its own try so the list is emptied even when a store delete throws.
    try {
      this.recordIds.removeAllElements();
    } catch (final Exception e) {
    }
  }

  /**
   * Gets available storage space in kilobytes.
   *
   * @return the available KB or 0 on error
   */
  public int getAvailableKb() {
    try {
      // Integer division rounds down, so 1500 bytes reports 1.
      return this.store.getSizeAvailable() / 1024;
    } catch (final Exception e) {
      return 0;
    }
  }

  /**
   * Closes the record store.
   */
  public void close() {
    try {
      this.store.closeRecordStore();
    } catch (final Exception e) {
    }

    this.store = null;
  }

  /**
   * Writes a record to the store and inserts it at the front of the list.
   *
   * @param item the Record to insert
   * @param type storage type (1=archive, any other value=ad templates)
   */
  public void insert(final Record item, final int type) {
    try {
      int id = writeRecord(item, type);
      if (id > 0) {
        this.recordIds.insertElementAt(new Integer(id), 0);
      }
    } catch (final Exception e) {
    }
  }

  /**
   * Serializes and writes a record to the store.
   *
   * @param item the Record
   * @param type storage type (1=archive, any other value=ad templates)
   * @return the new record's ID, or -1 when the write fails
   */
  public static int writeRecord(final Record item, final int type) {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream stream = new DataOutputStream(baos);
      item.write(stream);
      stream.close();
      byte[] data = baos.toByteArray();
      // Opens its own handle by name, separate from any manager's store field, and closes it after
      // one add.
      RecordStore store = RecordStore
          .openRecordStore(type == 1 ? "archive" : "ad_templates", true);
      try {
        return store.addRecord(data, 0, data.length);
      } finally {
        store.closeRecordStore();
      }
    } catch (final Exception e) {
      return -1;
    }
  }
}
