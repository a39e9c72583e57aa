package unnamed;

import java.util.Hashtable;

/**
 * The style of an item: colours, padding, the background's alpha and an optional background image
 * with its tiling (see Tiler). Named styles live in a small table that Item.setStyle copies from.
 */
public final class Frame {
    private static final Hashtable styles = new Hashtable();

    public int background = 0xFFFFFF;
    public int foreground;
    public Image image;
    public int tiling;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    int paddingLeft;
    private int alpha;

    static {
        style("Title", 0x202830, 0xFFFFFF, 4);
        style("Header", 0xB01E23, 0xFFFFFF, 3);
        style("ListRenderer", 0xFFFFFF, 0x000000, 0).alpha = 0;
        style("ListRendererFocus", 0x1E5AA8, 0xFFFFFF, 0);
    }

    private static Frame style(String name, int background, int foreground, int padding) {
        Frame frame = new Frame();
        frame.setBackground(background);
        frame.setForeground(foreground);
        frame.setPadding(padding, padding, padding, padding);
        frame.setBorder(0xFF, false);
        styles.put(name, frame);
        return frame;
    }

    static Frame named(String name) {
        return (Frame) styles.get(name);
    }

    final void copyFrom(Frame other) {
        background = other.background;
        foreground = other.foreground;
        image = other.image;
        tiling = other.tiling;
        setPadding(other.paddingTop, other.paddingRight, other.paddingBottom, other.paddingLeft);
        alpha = other.alpha;
    }

    public final void setBackground(int rgb) {
        this.background = rgb;
    }

    public final void setForeground(int rgb) {
        this.foreground = rgb;
    }

    public final void setPadding(int top, int right, int bottom, int left) {
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        this.paddingLeft = left;
    }

    /**
     * Sets the alpha the background is filled with: 0 leaves it unpainted, 255 paints it solid.
     */
    public final void setBorder(int alpha, boolean outline) {
        this.alpha = alpha;
    }

    public final int getColor() {
        return alpha;
    }
}
