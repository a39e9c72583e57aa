package unnamed;

/**
 * An image: wraps a native (lcdui) image, gives its ARGB pixels, and makes scaled and rotated
 * copies. A still image has no animation, so start, stop and setFrame do nothing.
 */
public class Image {
    protected Object nativeImage;
    public boolean hasAlpha;
    public boolean premultiplied;

    public Image(Object nativeImage) {
        this.nativeImage = nativeImage;
    }

    public Image(int[] argb, int w, int h) {
        this(javax.microedition.lcdui.Image.createRGBImage(argb, w, h, true));
    }

    /**
     * A mutable image, white until drawn on.
     */
    public static Image create(int w, int h) {
        return new Image(javax.microedition.lcdui.Image.createImage(w, h));
    }

    public Graphics getGraphics() {
        return new Graphics(((javax.microedition.lcdui.Image) nativeImage).getGraphics());
    }

    public int[] getPixels() {
        int w = getWidth();
        int[] pixels = new int[w * getHeight()];
        ((javax.microedition.lcdui.Image) nativeImage).getRGB(pixels, 0, w, 0, 0, w, getHeight());
        return pixels;
    }

    public int[] getData() {
        return getPixels();
    }

    public int getWidth() {
        return ((javax.microedition.lcdui.Image) nativeImage).getWidth();
    }

    public int getHeight() {
        return ((javax.microedition.lcdui.Image) nativeImage).getHeight();
    }

    /**
     * Nearest neighbour: each target pixel takes the source pixel its position maps to.
     */
    public Image scaled(int w, int h) {
        int sw = getWidth();
        int sh = getHeight();
        int[] src = getPixels();
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[y * w + x] = src[(y * sh / h) * sw + x * sw / w];
            }
        }
        return new Image(out, w, h);
    }

    /**
     * Turns the image by degrees around its centre, nearest neighbour. The result is the rotated
     * bounding box; pixels that map outside the source stay transparent.
     */
    public Image rotated(int degrees) {
        int sw = getWidth();
        int sh = getHeight();
        int[] src = getPixels();
        double rad = Math.toRadians(degrees);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        int w = (int) Math.ceil(Math.abs(sw * cos) + Math.abs(sh * sin) - 1e-9);
        int h = (int) Math.ceil(Math.abs(sw * sin) + Math.abs(sh * cos) - 1e-9);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Maps the target pixel's centre back into the source.
                double dx = x + 0.5 - w / 2.0;
                double dy = y + 0.5 - h / 2.0;
                int sx = (int) Math.floor(dx * cos + dy * sin + sw / 2.0);
                int sy = (int) Math.floor(-dx * sin + dy * cos + sh / 2.0);
                if (sx >= 0 && sx < sw && sy >= 0 && sy < sh) {
                    out[y * w + x] = src[sy * sw + sx];
                }
            }
        }
        return new Image(out, w, h);
    }

    protected void paint(Graphics g, Object obj, int x, int y) {
        g.lcdui.drawImage((javax.microedition.lcdui.Image) nativeImage, x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
    }

    public void start() {
    }

    public void stop() {
    }

    public void setFrame(int frame) {
    }

    public boolean isAnimated() {
        return false;
    }
}
