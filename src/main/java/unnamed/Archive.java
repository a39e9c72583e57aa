package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Named entries read from one stream, each data or an image. Layout: int count, then per entry
 * UTF name, byte kind (0 data, 1 image), int length and that many bytes.
 */
public final class Archive {
    private final Hashtable entries = new Hashtable();

    public static Archive read(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        Archive archive = new Archive();
        int count = din.readInt();
        for (int i = 0; i < count; i++) {
            String name = din.readUTF();
            byte kind = din.readByte();
            byte[] bytes = new byte[din.readInt()];
            din.readFully(bytes);
            archive.entries.put(name, kind == 1 ? (Object) new RawImage(bytes) : bytes);
        }
        return archive;
    }

    /**
     * A data entry's bytes, or null when there is no data entry by that name.
     */
    public InputStream openStream(String name) {
        Object entry = entries.get(name);
        return entry instanceof byte[] ? new ByteArrayInputStream((byte[]) entry) : null;
    }

    /**
     * An image entry, kept encoded as a RawImage, or null when there is none by that name.
     */
    public Image getImage(String name) {
        Object entry = entries.get(name);
        return entry instanceof Image ? (Image) entry : null;
    }
}
