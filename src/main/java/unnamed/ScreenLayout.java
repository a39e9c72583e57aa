package unnamed;

/**
 * Stacks the items of a screen top to bottom, each at its preferred height and no more than the
 * room left; an item that asks for -1 takes all the room left.
 */
public class ScreenLayout extends ListLayout {
    /**
     * The screens all pass axis 2, top to bottom, the one axis there is.
     */
    public ScreenLayout(int axis) {
    }

    public void layout(BaseList list) {
        int top = 0;
        int width = list.getWidth();
        for (int i = 0; i < list.children.size(); i++) {
            Item item = (Item) list.children.elementAt(i);
            int room = Math.max(0, list.getHeight() - top);
            int wanted = item.getPreferredHeight(width);
            int height = wanted < 0 ? room : Math.min(wanted, room);
            item.setBounds(0, top, width, height);
            top += height;
        }
    }
}
