/*
 * Mutable width and height pair whose equality and hash depend on both fields.
 */
package unnamed;

public final class Size {
    public int height;
    public int width;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final String toString() {
        return new StringBuffer().append("width = ").append(this.width).append(" height = ").append(this.height).toString();
    }

    public final int hashCode() {
        // Equal sizes give equal hashes. Example: 3x4 gives (213+3)*71+4 = 15340.
        return (213 + this.width) * 71 + this.height;
    }

    public final boolean equals(Object o) {
        return o instanceof Size && ((Size) o).width == this.width && ((Size) o).height == this.height;
    }
}
