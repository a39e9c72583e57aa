package unnamed;

/**
 * An image kept as its encoded bytes (as an Archive holds it), not decoded.
 */
public class RawImage extends Image {
    public byte[] data;

    public RawImage(byte[] data) {
        super(null);
        this.data = data;
    }
}
