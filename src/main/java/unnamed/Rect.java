/*
 * Axis-aligned rectangle given by its top-left x and y and a Size, with tests for containment and
 * overlap. Containment counts the edges as inside, so contains accepts a point on the right or
 * bottom edge.
 */
package unnamed;

public final class Rect {
    public Size size;
    public int x;
    public int y;

    public Rect() {
        this.size = new Size();
    }

    public Rect(int x, int y, Size size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.size = new Size(width, height);
    }

    public Rect(Rect rect) {
        // The copy gets its own Size and does not share rect's.
        this(rect.x, rect.y, rect.size.width, rect.size.height);
    }

    public final String toString() {
        return new StringBuffer().append("x = ").append(this.x).append(" y = ").append(this.y).append(" size = ").append(this.size).toString();
    }

    public final boolean containsRect(int x, int y, int width, int height) {
        // True when the given rectangle lies fully inside, with touching edges allowed.
        return this.x <= x && this.y <= y && this.x + this.size.width >= x + width && this.y + this.size.height >= y + height;
    }

    public final boolean contains(int x, int y) {
        return this.x <= x && this.y <= y && this.x + this.size.width >= x && this.y + this.size.height >= y;
    }

    public final boolean overlaps(int x, int y, int width, int height) {
        return rectsOverlap(this.x, this.y, this.size.width, this.size.height, x, y, width, height);
    }

    public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // A rectangle with zero or negative width or height overlaps nothing.
        if (w2 > 0 && h2 > 0 && w1 > 0 && h1 > 0) {
            int right2 = w2 + x2;
            int bottom2 = h2 + y2;
            int right1 = w1 + x1;
            int bottom1 = h1 + y1;
            // Rejects when one rectangle ends at or before the start of the other on either axis,
            // so rectangles that only share an edge do not overlap. Example: (0,0,10,10) against
            // (10,0,5,5) gives right1 = 10 <= x2 = 10, so the result is false.
            if (right2 >= x2 && right2 <= x1 || bottom2 >= y2 && bottom2 <= y1 || right1 >= x1 && right1 <= x2 || bottom1 >= y1 && bottom1 <= y2) {
                return false;
            }
            return true;
        }
        return false;
    }
}
