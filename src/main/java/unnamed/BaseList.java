/*
 * A container item whose optional layout places the children and whose paint draws each visible
 * child, translated to that child's origin, in insertion order. Pointer releases go to the child
 * under the point; with no layout, the preferred height is 0.
 */
package unnamed;

import java.util.Vector;

/**
 * A container: its layout places the children, and it paints them over its own background.
 */
public class BaseList extends Item {
    final Vector children = new Vector();
    private ListLayout layout;

    public final void setLayout(ListLayout layout) {
        this.layout = layout;
    }

    public final void addLayoutItem(String constraint, Item item) {
        add(item);
    }

    final void add(Item item) {
        item.parent = this;
        children.addElement(item);
    }

    public void refresh() {
        layout();
    }

    public void layout() {
        if (layout != null) {
            layout.layout(this);
        }
    }

    public int getPreferredHeight(int width) {
        return layout == null ? 0 : layout.getPreferredHeight(this, width);
    }

    protected void paintContent(Graphics g) {
        Item[] items;
        // Copies the children under the same lock that BaseScreen.clearItems holds, so painting
        // works from a snapshot even if the list is emptied meanwhile.
        synchronized (children) {
            items = new Item[children.size()];
            children.copyInto(items);
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].isVisible()) {
                g.translate(items[i].x, items[i].y);
                items[i].paint(g);
                g.translate(-items[i].x, -items[i].y);
            }
        }
    }

    public void onPointerReleased(int x, int y) {
        // Walks from last to first, so the child painted on top gets the release, with coordinates
        // relative to its origin.
        for (int i = children.size() - 1; i >= 0; i--) {
            Item item = (Item) children.elementAt(i);
            if (new Rect(item.x, item.y, item.getWidth(), item.getHeight()).contains(x, y)) {
                item.onPointerReleased(x - item.x, y - item.y);
                return;
            }
        }
    }
}
