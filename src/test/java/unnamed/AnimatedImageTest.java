/*
 * Builds AnimatedImage instances by hand from solid-colour layers on a 40 by 20 canvas with 1000
 * frames, then checks the composited pixels. The layer helper sets the image, the frame range and
 * a constant y track. Each track made by track holds a single key at frame 0. Each test calls
 * setFrame or advance and then reads single pixels, where white is the uncovered background.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

/** AnimatedImage's layer rules: frame ranges, alpha, size tracks, and scaling. */
public class AnimatedImageTest {
    static final int RED = 0xFFFF0000;
    static final int BLUE = 0xFF0000FF;
    static final int WHITE = 0xFFFFFFFF;

    @BeforeClass
    public static void device() throws Exception {
        // Phone.start returns at once after its first call, so every test class can call it.
        Phone.start();
    }

    static Image solid(int argb, int w, int h) {
        int[] px = new int[w * h];
        Arrays.fill(px, argb);
        return new Image(px, w, h);
    }

    static AnimationItem.Track track(int value) {
        return new AnimationItem.Track(new int[] {0}, new int[] {value});
    }

    static AnimationItem layer(Image image, int start, int end, AnimationItem.Track x, int y) {
        AnimationItem item = new AnimationItem();
        item.animation = image;
        item.startFrame = start;
        item.endFrame = end;
        item.x = x;
        item.y = track(y);
        return item;
    }

    static AnimatedImage animated(AnimationItem... items) {
        AnimatedImage image = new AnimatedImage();
        image.size = new Size(40, 20);
        image.frameCount = 1000;
        image.items = items;
        return image;
    }

    /**
     * Pixels are stored row by row, so (x, y) sits at index y * width + x.
     */
    static int pixel(Image image, int x, int y) {
        return image.getPixels()[y * image.getWidth() + x];
    }

    /** Red on frames 0..499 at 0,0; blue on 500..1000 moving from x 10 to 30. */
    static AnimatedImage twoLayers() {
        return animated(layer(solid(RED, 10, 10), 0, 499, track(0), 0),
                layer(solid(BLUE, 10, 10), 500, 1000, new AnimationItem.Track(new int[] {500, 1000}, new int[] {10, 30}), 0));
    }

    @Test
    public void onlyLayersCoveringTheFrameAreDrawnAtTheirTrackedPlace() {
        AnimatedImage image = twoLayers();
        image.setFrame(100);
        assertEquals(RED, pixel(image, 5, 5));
        assertEquals(WHITE, pixel(image, 25, 5));
        image.setFrame(750);
        assertEquals(WHITE, pixel(image, 5, 5));
        // Frame 750 is halfway between the blue track's keys at 500 and 1000, so x is 10 + (30 -
        // 10) / 2 = 20 and blue covers 20..29: pixel 25 is blue and pixel 15 is not.
        assertEquals(BLUE, pixel(image, 25, 5));
        assertEquals(WHITE, pixel(image, 15, 5));
    }

    @Test
    public void advanceStepsOneFrameOnceTheDelayHasPassed() throws Exception {
        AnimatedImage image = twoLayers();
        image.setFrame(498);
        // Right after setFrame the delay has not yet passed, so advance reports no step.
        assertFalse(image.advance());
        Thread.sleep(image.frameDelay + 10);
        assertTrue(image.advance());
        assertEquals(RED, pixel(image, 5, 5)); // frame 499, the red layer's last
    }

    @Test
    public void alphaZeroSkipsTheLayerAndPartialAlphaScalesPixelAlpha() {
        int[] px = new int[100];
        Arrays.fill(px, RED);
        Arrays.fill(px, 50, 100, 0xC8FF0000); // lower half: pixel alpha 200
        // Layers with start and end frame -1 are still drawn at frame 0, as the asserts on the
        // half layer show.
        AnimationItem half = layer(new Image(px, 10, 10), -1, -1, track(0), 0);
        half.alpha = track(128);
        AnimationItem hidden = layer(solid(BLUE, 10, 10), -1, -1, track(20), 0);
        hidden.alpha = track(0);
        AnimatedImage image = animated(half, hidden);
        image.setFrame(0);
        assertEquals(WHITE, pixel(image, 25, 5));
        // Over white, a red of alpha a leaves green at 255 - a.
        assertEquals(255 - 128, (pixel(image, 5, 2) >> 8) & 0xFF, 2);
        // Layer alpha 128 scales pixel alpha 200 to 200 * 128 / 255, about 100, so green is about
        // 155; the delta of 2 allows for rounding.
        assertEquals(255 - 200 * 128 / 255, (pixel(image, 5, 7) >> 8) & 0xFF, 2);
    }

    @Test
    public void sizeTracksRotationAndScaledShapeTheLayer() {
        AnimationItem wide = layer(solid(RED, 10, 10), -1, -1, track(0), 0);
        wide.width = track(20);
        wide.height = track(10);
        AnimationItem turned = layer(solid(BLUE, 20, 10), -1, -1, track(30), 0);
        turned.rotation = track(90);
        AnimatedImage image = animated(wide, turned);
        image.setFrame(0);
        // The 10 by 10 red image is stretched to 20 by 10 by its width and height tracks, so x 15
        // is red and row 15 below it is white.
        assertEquals(RED, pixel(image, 15, 5));
        assertEquals(WHITE, pixel(image, 5, 15));
        // The 20 by 10 blue image placed at x 30 and turned 90 degrees stands 10 wide and 20 tall,
        // so it reaches row 15 at x 35 and leaves x 25 white.
        assertEquals(BLUE, pixel(image, 35, 15));
        assertEquals(WHITE, pixel(image, 25, 5));

        // Scaling to 80 by 40 doubles both sides, so (35, 15) shows the red at (17, 7), (45, 5)
        // the white at (22, 2), and (15, 25) the white at (7, 12).
        Image big = image.scaled(80, 40);
        assertEquals(80, big.getWidth());
        assertEquals(RED, pixel(big, 35, 15));
        assertEquals(WHITE, pixel(big, 45, 5));
        assertEquals(WHITE, pixel(big, 15, 25));
    }
}
