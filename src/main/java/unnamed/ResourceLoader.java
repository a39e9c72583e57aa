package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceLoader implements ListItemRenderer {
    /**
     * Always returns null.
     */
    public final InputStream open(ResourceRef resRef) {
        return null;
    }

    /**
     * Results reach the receiver through onStream, and the method itself always returns null,
     * including after an IOException.
     */
    final InputStream load(ResourceRef ref, ListItemRenderer receiver) {
        Image resource;
        String path = ref.getPath();
        // Everything from '#' onward is dropped before the scheme prefix is checked.
        int anchor = path.indexOf('#');
        if (anchor != -1) {
            path = path.substring(0, anchor);
        }
        if (path.startsWith("jar://")) {
            receiver.onStream(KeyMapper.getInstance().getResource(getClass(), path.substring(6)), ref);
            return null;
        }
        try {
            Archive localArchive = null;
            if (path.startsWith("local://") && (resource = localArchive.getImage(path.substring(8))) instanceof RawImage) {
                receiver.onStream(new ByteArrayInputStream(((RawImage) resource).data), ref);
            }
            if (path.startsWith("res://")) {
                InputStream stream = getClass().getResourceAsStream(path.substring(6));
                Archive archive = Archive.read(stream);
                stream.close();
                InputStream fragment = archive.openStream(ref.getEntry());
                if (fragment != null) {
                    receiver.onStream(fragment, ref);
                } else {
                    Image img = archive.getImage(ref.getEntry());
                    if (img instanceof RawImage) {
                        receiver.onStream(new ByteArrayInputStream(((RawImage) img).data), ref);
                    }
                }
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }
}
