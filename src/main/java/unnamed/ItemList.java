package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A scrolling list of values. Each row is painted from the renderer's view of its value, and the
 * selected row has the renderer's focus view painted behind it. UP and DOWN move the selection,
 * wrapping at the ends only when wrapAround is set; the list scrolls to keep it in view.
 */
public class ItemList extends Item {
    protected boolean wrapAround = true;
    private Vector values;
    private ListItemRenderer renderer;
    private int selected;
    private int firstVisible;
    private int[] rowHeights = new int[0];
    private boolean valid;

    public ItemList(Vector values) {
        this.values = values;
    }

    public final void setRenderer(ListItemRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    /**
     * The screen that shows this list.
     */
    public final BaseScreen getHandler() {
        BaseList node = parent;
        while (node != null && !(node instanceof BaseScreen)) {
            node = node.parent;
        }
        return (BaseScreen) node;
    }

    public int getPreferredHeight(int width) {
        return -1;
    }

    public final void invalidate() {
        valid = false;
    }

    public final void refresh() {
        invalidate();
        layout();
    }

    /**
     * Measures each row at the list's width.
     */
    public final void layout() {
        int[] heights = new int[values.size()];
        for (int i = 0; i < heights.length && renderer != null; i++) {
            Item view = renderer.getItemView(this, values.elementAt(i), i, i == selected);
            heights[i] = view.getPreferredHeight(width);
        }
        rowHeights = heights;
        valid = true;
        scrollToSelection();
    }

    public final void repaint() {
        BaseScreen screen = getHandler();
        if (screen != null) {
            screen.repaint();
        }
    }

    public final void scrollToTop() {
        selected = 0;
        firstVisible = 0;
    }

    public final Object getSelectedItem() {
        return selected < values.size() ? values.elementAt(selected) : null;
    }

    public final int getSelectedIndex() {
        return selected;
    }

    /**
     * Called when a row is chosen: a pointer release on a row, or FIRE reaching the list.
     */
    protected void maybeRefresh() {
    }

    public void onKeyPressed(int key) {
        int action = KeyMapper.getInstance().mapKey(key);
        int count = values.size();
        if (action == Canvas.UP && count > 0) {
            selected = selected > 0 ? selected - 1 : wrapAround ? count - 1 : 0;
        } else if (action == Canvas.DOWN && count > 0) {
            selected = selected < count - 1 ? selected + 1 : wrapAround ? 0 : count - 1;
        } else if (action == Canvas.FIRE) {
            maybeRefresh();
            return;
        }
        scrollToSelection();
    }

    public final void onPointerReleased(int x, int y) {
        int top = 0;
        for (int i = firstVisible; i < rowHeights.length; i++) {
            if (y < top + rowHeights[i]) {
                selected = i;
                repaint();
                maybeRefresh();
                return;
            }
            top += rowHeights[i];
        }
    }

    private void scrollToSelection() {
        if (selected < firstVisible) {
            firstVisible = selected;
        }
        while (firstVisible < selected && bottomOf(selected) > height) {
            firstVisible++;
        }
    }

    private int bottomOf(int row) {
        int bottom = 0;
        for (int i = firstVisible; i <= row && i < rowHeights.length; i++) {
            bottom += rowHeights[i];
        }
        return bottom;
    }

    /**
     * Paints the rows from the first visible one while they fit.
     */
    protected void paintContent(Graphics g) {
        if (!valid || rowHeights.length != values.size()) {
            layout();
        }
        int top = 0;
        for (int i = firstVisible; i < rowHeights.length && top + rowHeights[i] <= height; i++) {
            Item view = renderer.getItemView(this, values.elementAt(i), i, i == selected);
            g.translate(0, top);
            if (i == selected && renderer.getFocusView() != null) {
                renderer.getFocusView().setBounds(0, 0, width, rowHeights[i]);
                renderer.getFocusView().paint(g);
            }
            view.setBounds(0, 0, width, rowHeights[i]);
            view.paint(g);
            g.translate(0, -top);
            top += rowHeights[i];
        }
    }
}
