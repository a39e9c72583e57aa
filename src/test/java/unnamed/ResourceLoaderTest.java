package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** ResourceLoader.load on a res:// archive: data and image entries reach the receiver's onStream. */
public class ResourceLoaderTest {
    static final byte[] DATA = "<rss>hello</rss>".getBytes();
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    /**
     * Reads one byte at a time until read returns -1, so it collects the whole stream whatever its
     * length.
     */
    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1;) {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void resArchiveEntriesReachTheReceiver() throws Exception {
        // The archive goes into the directory this class was loaded from, so getResource("") must
        // resolve to a file URI rather than a jar entry.
        File dir = new File(getClass().getResource("").toURI());
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "test.arc")))) {
            // The entry count comes first and must match the two entries that follow.
            out.writeInt(2);
            out.writeUTF("feed.xml");
            out.writeByte(0);
            out.writeInt(DATA.length);
            out.write(DATA);
            out.writeUTF("logo.png");
            out.writeByte(1);
            out.writeInt(PNG.length);
            out.write(PNG);
        }
        List<byte[]> got = new ArrayList<>();
        List<ResourceRef> refs = new ArrayList<>();
        ListItemRenderer receiver = new ListItemRenderer() {
            @Override
            public void onStream(InputStream in, ResourceRef ref) {
                // onStream can't pass on checked exceptions here, so a failed read is rethrown
                // unchecked and fails the test.
                try {
                    got.add(read(in));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                refs.add(ref);
            }
        };
        ResourceLoader loader = new ResourceLoader();
        ResourceRef data = new ResourceRef("res://test.arc", "feed.xml");
        ResourceRef image = new ResourceRef("res://test.arc", "logo.png");
        loader.load(data, receiver);
        loader.load(image, receiver);
        // An entry name that isn't in the archive must not reach onStream, which is why only three
        // streams are expected.
        loader.load(new ResourceRef("res://test.arc", "missing"), receiver);
        loader.load(new ResourceRef("res://test.arc#top", "feed.xml"), receiver);
        // The assertions run right after the load calls, so they expect delivery to have finished
        // by then.
        assertEquals(3, got.size());
        // The fourth load, with "#top" on the archive path, lands third because the missing entry
        // added nothing.
        assertArrayEquals(DATA, got.get(2));
        assertArrayEquals(DATA, got.get(0));
        assertArrayEquals(PNG, got.get(1));
        assertEquals(data, refs.get(0));
        assertEquals(image, refs.get(1));
    }
}
