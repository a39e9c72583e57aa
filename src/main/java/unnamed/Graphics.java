/*
 * Forwards drawing to the wrapped lcdui Graphics, remembering the current colour so that fillRect
 * can build translucent ARGB pixels from it.
 */
package unnamed;

/**
 * Wraps an lcdui Graphics. fillRect takes an alpha: 0 paints nothing, 255 paints solid, and a
 * value between blends the current colour over what is there.
 */
public final class Graphics {
    public final javax.microedition.lcdui.Graphics lcdui;
    private int color;

    public Graphics(javax.microedition.lcdui.Graphics g) {
        this.lcdui = g;
    }

    public final void translate(int x, int y) {
        lcdui.translate(x, y);
    }

    public final void drawImage(Image image, int x, int y) {
        image.paint(this, null, x, y);
    }

    public final void setColor(int rgb) {
        // Keeps only the low 24 bits, so fillRect can put the alpha in the top byte without stray
        // bits.
        this.color = rgb & 0xFFFFFF;
        lcdui.setColor(this.color);
    }

    public final void fillRect(int x, int y, int w, int h, int alpha) {
        if (alpha <= 0 || w <= 0 || h <= 0) {
            return;
        }
        if (alpha >= 255) {
            lcdui.fillRect(x, y, w, h);
            return;
        }
        // For a partial alpha, builds one ARGB row and draws it h times with alpha processing on.
        // For example, alpha 128 with colour 0x1E5AA8 gives 0x801E5AA8.
        int[] row = new int[w];
        for (int i = 0; i < w; i++) {
            row[i] = (alpha << 24) | color;
        }
        for (int j = 0; j < h; j++) {
            lcdui.drawRGB(row, 0, w, x, y + j, w, 1, true);
        }
    }

    public final void drawString(String text, int x, int y) {
        lcdui.drawString(text, x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
    }
}
