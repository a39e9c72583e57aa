/*
 * Reads and writes records across a chain of RMS stores whose names are the base name plus "_1",
 * "_2" and so on. Reading works through one store and then opens the next numbered one, and it
 * stops when a store fails to open. openStore closes whatever was open and resets the per-store
 * cursor state.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreReader {
	private String         storeName;

	/**
	 * Number of the open store, starting at 1.
	 */
	int                    storeIndex;

	RecordStore            recordStore;

	private RecordEnumeration recordEnumeration;

	/**
	 * Reading direction. openStore resets it to true.
	 */
	private boolean        forward       = true;

	/**
	 * Id of the last record read in the open store. openStore resets it to 0.
	 */
	private int            recordId;

	/**
	 * Backward cursor for readRecord; advance accepts it while it is 0 or more.
	 */
	private int            backPosition  = 0;

	/**
	 * Tries suffixes 1 to 99 and ignores those that fail, such as stores that do not exist.
	 */
	public static void deleteStores(String name) {
		for (int i = 1; i < 100; i++) {
			try {
				RecordStore.deleteRecordStore(name + "_" + i);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * A failed open still returns the reader, with no enumeration, so readRecord then returns
	 * null.
	 */
	public static final RecordStoreReader open(String name, boolean writable) {
		RecordStoreReader store = null;
		try {
			store = new RecordStoreReader(name);
			store.openStore(writable);
		} catch (Exception e) {
		}
		return store;
	}

	/**
	 * When the open store is used up, the next one is opened without creating it. A missing store
	 * throws, which makes this return false. The recursion also skips existing empty stores.
	 */
	public final boolean advance() {
		if (recordEnumeration != null) {
			if (forward && recordEnumeration.hasNextElement()) {
				return true;
			} else if (!forward && backPosition >= 0) {
				return true;
			} else {
				// current store exhausted: move on to the next numbered store
				this.storeIndex++;
				try {
					this.openStore(false);
					return advance();
				} catch (Exception e) {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Returns null once advance finds no more records in any store.
	 */
	public final RecordDataInput readRecord() throws RecordStoreException {
		if (advance()) {
			byte[] bytes;
			// The enumeration's order is the host's choice, so it only counts the records. Ids
			// count up from 1 in the order records were added, and openStore resets recordId.
			if (forward) {
				recordEnumeration.nextRecordId();
				bytes = recordStore.getRecord(++recordId);
			} else {
				if (backPosition > 0) {
					recordEnumeration.previousRecordId();
					recordEnumeration.nextRecordId();
					recordEnumeration.previousRecordId();
					bytes = recordEnumeration.nextRecord();
					recordEnumeration.previousRecordId();
				} else {
					recordEnumeration.reset();
					recordEnumeration.nextRecordId();
					recordEnumeration.reset();
					bytes = recordEnumeration.nextRecord();
				}
				backPosition--;
			}
			ByteArrayInputStream in = new ByteArrayInputStream(bytes);
			return new RecordDataInput(in);
		}
		return null;
	}

	public final RecordDataOutput newRecordWriter() {
		return new RecordDataOutput(this, new ByteArrayOutputStream());
	}

	public final void close() {
		if (recordEnumeration != null) {
			try {
				recordEnumeration.destroy();
			} catch (Exception e) {
			}
		}
		if (recordStore != null) {
			try {
				recordStore.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * forWrite is the createIfNecessary flag of openRecordStore, so a missing store is only
	 * created when it is true.
	 */
	final void openStore(boolean forWrite) throws RecordStoreException {
		if (recordEnumeration != null) {
			try {
				recordEnumeration.destroy();
			} catch (Exception e) {
			}
		}
		if (recordStore != null) {
			try {
				recordStore.closeRecordStore();
			} catch (Exception e) {
			}
		}
		// Example: base name n with storeIndex 2 opens n_2.
		this.recordStore = RecordStore.openRecordStore(storeName + "_" + this.storeIndex, forWrite);
		this.recordEnumeration = this.recordStore.enumerateRecords(null, null, false);
		// keepUpdated makes the enumeration follow records added or removed after it was made.
		this.recordEnumeration.keepUpdated(true);
		this.recordId = 0;
		this.forward = true;
	}

	private RecordStoreReader(String name) {
		this.storeName = name;
		this.storeIndex = 1;
	}

}
