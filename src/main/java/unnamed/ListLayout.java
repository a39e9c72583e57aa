package unnamed;

/**
 * The layout of a list item: the "Center" child fills the container.
 */
public class ListLayout {
    public void layout(BaseList list) {
        for (int i = 0; i < list.children.size(); i++) {
            ((Item) list.children.elementAt(i)).setBounds(0, 0, list.getWidth(), list.getHeight());
        }
    }

    public int getPreferredHeight(BaseList list, int width) {
        int height = 0;
        for (int i = 0; i < list.children.size(); i++) {
            height = Math.max(height, ((Item) list.children.elementAt(i)).getPreferredHeight(width));
        }
        return height;
    }
}
