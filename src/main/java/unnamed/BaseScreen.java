package unnamed;

import java.util.Vector;

/**
 * A whole screen: the title bar on top, then its items laid out by its ScreenLayout. KeyMapper
 * shows it, hands it the keys and the pointer, and offers its commands on the soft keys.
 */
public class BaseScreen extends BaseList {
    protected boolean cyclic = true;
    protected boolean titleVisible = true;
    private Item titleBar;
    final Vector commands = new Vector();
    private CommandListener listener;

    public BaseScreen() {
        getFrame().setBorder(0xFF, false);
    }

    /**
     * False when the screen draws its own title bar in place of the phone's title.
     */
    public final void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
    }

    public final void setTitleBar(Item item) {
        if (titleBar != null) {
            children.removeElement(titleBar);
        }
        titleBar = item;
        item.parent = this;
        children.insertElementAt(item, 0);
    }

    public final void addItem(Item item) {
        add(item);
    }

    /**
     * Drops every item, the header label included; the title bar stays.
     */
    public final void clearItems() {
        synchronized (children) {
            children.removeAllElements();
            if (titleBar != null) {
                children.addElement(titleBar);
            }
        }
    }

    public final void addCommand(Command command) {
        commands.addElement(command);
    }

    public final void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    public void show() {
        KeyMapper.getInstance().show(this);
    }

    public final void repaint() {
        KeyMapper.getInstance().repaint(this);
    }

    public final void refresh() {
        setBounds(0, 0, KeyMapper.getInstance().getWidth(), KeyMapper.getInstance().getHeight());
        repaint();
    }

    /**
     * Keys the screen does not take itself go to its items; the lists among them move their
     * selection.
     */
    public void onKeyPressed(int key) {
        for (int i = 0; i < children.size(); i++) {
            ((Item) children.elementAt(i)).onKeyPressed(key);
        }
        repaint();
    }

    public final void handle(Command command, Slot slot) {
        if (listener != null) {
            listener.onCommand(slot);
        }
    }
}
