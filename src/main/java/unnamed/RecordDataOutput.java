package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

/**
 * Buffers one record's fields and adds them as a record to a RecordStoreReader's store.
 */
public final class RecordDataOutput extends DataOutputStream {
	private final RecordStoreReader     store;

	private final ByteArrayOutputStream buffer;

	RecordDataOutput(RecordStoreReader store, ByteArrayOutputStream buffer) {
		super(buffer);
		this.store = store;
		this.buffer = buffer;
	}

	/**
	 * A presence flag, then the UTF-8 length as an int and the bytes, so null and strings over
	 * 64K survive.
	 */
	public final void writeString(String s) throws IOException {
		writeBoolean(s != null);
		if (s != null) {
			byte[] bytes = s.getBytes("UTF-8");
			writeInt(bytes.length);
			write(bytes);
		}
	}

	/**
	 * Adds the buffered bytes as one record and empties the buffer. A full store moves writing on
	 * to the next numbered store.
	 */
	public final void writeRecord() throws IOException, RecordStoreException {
		flush();
		byte[] bytes = buffer.toByteArray();
		try {
			store.recordStore.addRecord(bytes, 0, bytes.length);
		} catch (RecordStoreFullException e) {
			store.storeIndex++;
			store.openStore(true);
			store.recordStore.addRecord(bytes, 0, bytes.length);
		}
		buffer.reset();
	}
}
