/*
 * Reads the layout that writeString writes: a presence flag, where false gives null, then an int
 * byte length, then that many bytes decoded as UTF-8.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads one record's fields, the mirror of RecordDataOutput.
 */
public final class RecordDataInput extends DataInputStream {
	RecordDataInput(ByteArrayInputStream in) {
		super(in);
	}

	public final String readString() throws IOException {
		if (!readBoolean())
			return null;
		byte[] bytes = new byte[readInt()];
		readFully(bytes);
		return new String(bytes, "UTF-8");
	}
}
