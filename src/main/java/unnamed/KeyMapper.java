/*
 * Serves as the program's one lcdui Canvas. show swaps the current BaseScreen, moves the soft-key
 * commands from the old screen to the new one, refreshes the new screen and makes this Canvas
 * current when a Display was set. Paints, key presses, pointer releases, size changes and command
 * selections go to whichever screen is current, and a repaint follows each input event. The
 * current field is the shared state, and every callback does nothing until a screen has been
 * shown.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * The display: one lcdui Canvas that paints the screen being shown, hands it the key presses and
 * pointer releases, and offers its commands on the soft keys.
 */
public final class KeyMapper extends Canvas implements javax.microedition.lcdui.CommandListener {
    /**
     * Created on first use by getInstance; the synchronized method keeps two threads from building
     * two canvases.
     */
    private static KeyMapper instance;
    private Display display;
    BaseScreen current;

    private KeyMapper() {
        setCommandListener(this);
    }

    public static synchronized KeyMapper getInstance() {
        if (instance == null) {
            instance = new KeyMapper();
        }
        return instance;
    }

    public final void setDisplay(Display display) {
        this.display = display;
    }

    /**
     * The game action of a key code: UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8; 0 for other keys.
     */
    public final int mapKey(int keyCode) {
        try {
            // getGameAction throws for a code that is not a valid key code, and such a code maps
            // to 0 here.
            return getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public final InputStream getResource(Class owner, String name) {
        return owner.getResourceAsStream(name);
    }

    /**
     * The old screen's commands are removed before the new screen's are added, so the soft keys
     * offer only the current screen's commands.
     */
    final synchronized void show(BaseScreen screen) {
        if (current != null) {
            for (int i = 0; i < current.commands.size(); i++) {
                removeCommand((Command) current.commands.elementAt(i));
            }
        }
        current = screen;
        for (int i = 0; i < screen.commands.size(); i++) {
            addCommand((Command) screen.commands.elementAt(i));
        }
        screen.refresh();
        if (display != null) {
            display.setCurrent(this);
        }
    }

    final void repaint(BaseScreen screen) {
        if (screen == current) {
            repaint();
        }
    }

    protected final void sizeChanged(int w, int h) {
        if (current != null) {
            current.refresh();
        }
    }

    protected final void paint(javax.microedition.lcdui.Graphics g) {
        // The field is read once into a local, so the null check and the paint call use the same
        // screen.
        BaseScreen screen = current;
        if (screen != null) {
            screen.paint(new Graphics(g));
        }
    }

    protected final void keyPressed(int keyCode) {
        if (current != null) {
            current.onKeyPressed(keyCode);
            repaint();
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (current != null) {
            current.onPointerReleased(x, y);
            repaint();
        }
    }

    public final void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        if (current != null) {
            // The lcdui command is cast to the program's Command type, so each command added
            // through show must be of that type.
            current.handle((Command) command, new Slot(command));
        }
    }
}
