package unnamed;

/**
 * Where a resource lives: a path ("jar://...", "res://file" ...) and, for a res:// archive, the
 * entry inside it.
 */
public final class ResourceRef {
    private final String path;
    private final String entry;

    public ResourceRef(String path, String entry) {
        this.path = path;
        this.entry = entry;
    }

    public String getPath() {
        return path;
    }

    public String getEntry() {
        return entry;
    }
}
