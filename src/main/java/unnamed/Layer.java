/*
 * Abstract animated layer that holds two items; subclasses supply the drawing and the frame
 * advance. setPair stores both items and refreshes each one that is a BaseList, and clear drops
 * both references.
 */
package unnamed;

public abstract class Layer implements Animated {
    public Item first;
    public Item second;

    public abstract void draw(Graphics graphics);

    public abstract boolean advance();

    public final void setPair(Item first, Item second) {
        this.first = first;
        this.second = second;
        if (first != null && first instanceof BaseList) {
            ((BaseList) first).refresh();
        }
        if (second != null && second instanceof BaseList) {
            ((BaseList) second).refresh();
        }
    }

    public void init() {
    }

    public void clear() {
        this.second = null;
        this.first = null;
    }

    public Layer withFlag(boolean hasTitle) {
        return this;
    }
}
