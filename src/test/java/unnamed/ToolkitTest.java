/*
 * Drives UI widgets through key and pointer events. Key presses are turned into key codes through
 * KeyMapper so tests can speak in Canvas game actions. FeedList stops at both ends of the list,
 * while ItemList wraps around. A release on a FeedScreen row opens an ItemDetailScreen, but only
 * once the list is at least 500 ms old. Size equality is checked against an equal Size and against
 * an object of another type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;

public class ToolkitTest {
    @BeforeClass
    public static void phone() throws Exception {
        Phone.start();
    }

    static void press(Item target, int gameAction) {
        // Maps a game action to the device's key code, so the press follows the mapping KeyMapper
        // has set up.
        target.onKeyPressed(KeyMapper.getInstance().getKeyCode(gameAction));
    }

    static Vector items(String... titles) {
        Vector v = new Vector();
        for (String t : titles) {
            FeedItem item = new FeedItem();
            item.title = t;
            v.addElement(item);
        }
        return v;
    }

    @Test
    public void listKeysMoveTheSelectionAndWrapOnlyWhenAsked() {
        Vector v = items("a", "b", "c");
        FeedList list = new FeedList(v, null);
        list.setRenderer(new FeedItemRenderer());
        press(list, Canvas.DOWN);
        press(list, Canvas.DOWN);
        // The third DOWN from index 0 has nowhere to go, so the selection stays on the last row,
        // index 2.
        press(list, Canvas.DOWN);
        assertEquals(2, list.getSelectedIndex());
        press(list, Canvas.LEFT);
        // After the LEFT and UP presses, the selection is on index 1.
        press(list, Canvas.UP);
        assertSame(v.elementAt(1), list.getSelectedItem());
        list.scrollToTop();
        assertEquals(0, list.getSelectedIndex());
        press(list, Canvas.UP);
        assertEquals(0, list.getSelectedIndex());

        ItemList wrapping = new ItemList(v);
        // ItemList wraps, so UP from the first row selects the last one, and DOWN from the last
        // selects the first.
        press(wrapping, Canvas.UP);
        assertEquals(2, wrapping.getSelectedIndex());
        press(wrapping, Canvas.DOWN);
        assertEquals(0, wrapping.getSelectedIndex());
    }

    @Test
    public void aClickedRowReachesTheScreensOnCommand() throws Exception {
        Vector v = items("first", "second", "third");
        FeedScreen screen = new FeedScreen(v, 3, 0);
        // show runs on the event thread, where the screen is expected to be set up.
        Phone.onEventThread(screen::show);
        KeyMapper km = KeyMapper.getInstance();
        // The row height comes from the renderer's preferred height at the list's width, so the
        // click point follows the real layout.
        int rowHeight = new FeedItemRenderer().getItemView(screen.list, v.elementAt(0), 0, false)
                .getPreferredHeight(screen.list.getWidth());
        // Lands in the middle of the second row: list top plus one row plus half a row.
        int secondRow = screen.list.y + rowHeight + rowHeight / 2;
        Phone.onEventThread(() -> km.pointerReleased(10, secondRow));
        assertSame("a list younger than 500 ms opens nothing", screen, km.current);
        // Waiting 600 ms takes the list past the 500 ms age below which a release is ignored.
        Thread.sleep(600);
        Phone.onEventThread(() -> km.pointerReleased(10, secondRow));
        assertTrue(km.current instanceof ItemDetailScreen);
        assertEquals(1, screen.list.getSelectedIndex());
    }

    @Test
    public void aSizeEqualsOnlyASizeOfTheSameDimensions() {
        assertTrue(new Size(10, 20).equals(new Size(10, 20)));
        // Comparing with a String returns false rather than throwing.
        assertFalse(new Size(10, 20).equals("10x20"));
    }
}
