/*
 * Paints a 40x30 Item onto a fresh canvas and samples single pixels to check how a 10x10 red tile
 * is placed over a green background. The first test covers the tiling modes; in the second, a
 * Tiler with percentage offsets renders straight onto the canvas. Pixels are read from the
 * row-major array at index y*40+x.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

/** Tiler: the background, the tiling modes and a percentage offset, checked by pixels. */
public class TilerTest {
    static final int RED = 0xFFFF0000;
    static final int GREEN = 0xFF00FF00;

    @BeforeClass
    public static void device() throws Exception {
        Phone.start();
    }

    /** A 40x30 item on a green background with a 10x10 red tile. */
    static Item item(int tiling) {
        Item item = new Item();
        item.setBounds(0, 0, 40, 30);
        Frame frame = item.getFrame();
        // The background is set without alpha, yet the tests expect opaque GREEN pixels where no
        // tile is drawn.
        frame.setBackground(0x00FF00);
        frame.setBorder(255, false);
        int[] px = new int[100];
        Arrays.fill(px, RED);
        frame.image = new Image(px, 10, 10);
        frame.tiling = tiling;
        return item;
    }

    static int[] paint(Item item) {
        Image canvas = Image.create(40, 30);
        item.paint(canvas.getGraphics());
        return canvas.getPixels();
    }

    /**
     * Takes x, y, colour triples. Colours are compared as hex strings, so a failure shows readable
     * values labelled with the point.
     */
    static void assertPixels(int[] px, int... xyColor) {
        for (int i = 0; i < xyColor.length; i += 3) {
            assertEquals("at " + xyColor[i] + "," + xyColor[i + 1], Integer.toHexString(xyColor[i + 2]),
                    Integer.toHexString(px[xyColor[i + 1] * 40 + xyColor[i]]));
        }
    }

    @Test
    public void tilingModesDrawOnceBothAxesColumnAndRow() {
        // Mode 0 draws the tile once at the top-left: 5,5 is red, and the points one tile to the
        // right or below are green.
        assertPixels(paint(item(0)), 5, 5, RED, 15, 5, GREEN, 5, 15, GREEN, 35, 25, GREEN);
        assertPixels(paint(item(2)), 5, 5, RED, 35, 5, RED, 5, 25, RED, 35, 25, RED);
        // Mode 3 repeats the tile down the left column only (5,25 red, 35,5 green). Mode 4 repeats
        // it along the top row only (35,5 red, 5,25 green).
        assertPixels(paint(item(3)), 5, 5, RED, 35, 5, GREEN, 5, 25, RED, 35, 25, GREEN);
        assertPixels(paint(item(4)), 5, 5, RED, 35, 5, RED, 5, 25, GREEN, 35, 25, GREEN);
        assertPixels(paint(item(1)), 5, 5, GREEN, 35, 25, GREEN);
    }

    @Test
    public void percentageOffsetPlacesTheTileInTheFreeSpace() {
        Item item = item(0);
        Tiler tiler = new Tiler(item);
        // With the 0x100000 bit set, the low bits (50, then 100) act as a percentage of the free
        // space, as the worked numbers below show.
        tiler.setOffset(504, 0x100000 | 50);
        tiler.setOffset(505, 0x100000 | 100);
        Image canvas = Image.create(40, 30);
        tiler.render(canvas.getGraphics(), new Rect(0, 0, 40, 30));
        // x (40 - 10) * 50% = 15, y (30 - 10) * 100% = 20
        assertPixels(canvas.getPixels(), 15, 20, RED, 24, 29, RED, 14, 25, GREEN, 20, 19, GREEN, 5, 5, GREEN);
    }
}
