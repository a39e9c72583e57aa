package unnamed;

/**
 * The base of every widget: a position inside its parent, a size, a style (Frame) and the
 * background painter (Tiler). The caller translates the Graphics to the item's origin first.
 */
public class Item {
    public int x;
    public int y;
    public BaseList parent;
    protected int width;
    protected int height;
    private final Frame frame = new Frame();
    private final Tiler tiler = new Tiler(this);
    private boolean visible = true;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setBounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        layout();
    }

    /**
     * Lays out the content after the size changed.
     */
    public void layout() {
    }

    /**
     * The height the item needs at this width; -1 asks for all the room left.
     */
    public int getPreferredHeight(int width) {
        return 0;
    }

    public final Frame getFrame() {
        return frame;
    }

    public final Frame getStyle() {
        return frame;
    }

    public final void setStyle(String name) {
        Frame style = Frame.named(name);
        if (style != null) {
            frame.copyFrom(style);
        }
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isEnabled() {
        return true;
    }

    public final void paint(Graphics g) {
        tiler.render(g, new Rect(0, 0, width, height));
        paintContent(g);
    }

    protected void paintContent(Graphics g) {
    }

    public void onKeyPressed(int key) {
    }

    /**
     * A pointer released at x, y inside this item, relative to its origin.
     */
    public void onPointerReleased(int x, int y) {
    }
}
