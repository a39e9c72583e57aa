/*
 * Paints an Item's background. It first fills the area with the Frame's colours, then draws the
 * Frame's image once or repeats it across, down or both, depending on the tiling mode. After
 * start(), the first render replaces the target area with that of the nearest visible or enabled
 * BaseList ancestor and caches it in anchor. Offsets set through setOffset are either absolute
 * pixels or percentages of the spare room.
 */
package unnamed;

final class Tiler implements ListItemRenderer {
    private Item anchor;
    private int offsetX;
    private int offsetY;
    private Item node;
    private boolean started;
    private boolean percentX;
    private boolean percentY;

    Tiler(Item widget) {
        this.node = widget;
    }

    final void setOffset(int attr, int v) {
        boolean relative = false;
        // Bit 0x100000 marks v as a percentage and is then removed. attr 504 sets the horizontal
        // offset, and any other attr sets the vertical one. Example: 0x100000+50 means 50 percent.
        if ((v & 0x100000) != 0) {
            relative = true;
            v -= 0x100000;
        }
        if (attr == 504) {
            this.offsetX = v;
            this.percentX = relative;
            return;
        }
        this.offsetY = v;
        this.percentY = relative;
    }

    final void start() {
        this.started = true;
    }

    public final void render(Graphics g, Rect r) {
        Frame theme = this.node.getFrame();
        int aX = r.x;
        int aY = r.y;
        int aW = r.size.width;
        int aH = r.size.height;
        if (aW > 0 && aH > 0) {
            g.setColor(theme.background);
            g.fillRect(aX, aY, aW, aH, theme.getColor());
            Image tile = theme.image;
            if (tile == null) {
                return;
            }
            if (this.started) {
                // The search runs only while anchor is null, so a failed search is repeated on
                // later renders.
                if (this.anchor == null) {
                    // The search starts at the node itself when it is a BaseList, and otherwise at
                    // its parent.
                    BaseList parent = this.node instanceof BaseList ? (BaseList) this.node : this.node.parent;
                    while (true) {
                        if (parent == null) {
                            break;
                        } else if (parent.isVisible() || parent.isEnabled()) {
                            break;
                        } else {
                            parent = parent.parent;
                        }
                    }
                    this.anchor = parent;
                }
                if (this.anchor != null) {
                    // The anchor's position is added to the rect's position, and the anchor's size
                    // replaces the rect's size.
                    aX += this.anchor.x;
                    aY += this.anchor.y;
                    aW = this.anchor.getWidth();
                    aH = this.anchor.getHeight();
                }
            }
            int tileW = tile.getWidth();
            int tileH = tile.getHeight();
            int offX = offsetX;
            int offY = offsetY;
            if (percentX) {
                // A percentage places the tile within the leftover space. Example: area 200, tile
                // 50 and 50 percent give an offset of 75.
                offX = ((aW - tileW) * offsetX) / 100;
            }
            if (percentY) {
                offY = ((aH - tileH) * offsetY) / 100;
            }
            // Mode 0 draws the tile once, 2 tiles both ways, 3 draws a column and 4 a row; any
            // other value leaves only the fill.
            switch (theme.tiling) {
                case 0:
                    g.drawImage(tile, aX + offX, aY + offY);
                    return;
                case 2:
                    for (int x = tileOffset(offX, tileW); x <= aW; x += tileW) {
                        for (int y = tileOffset(offY, tileH); y <= aH; y += tileH) {
                            g.drawImage(tile, aX + x, aY + y);
                        }
                    }
                    return;
                case 3:
                    for (int y = tileOffset(offY, tileH); y <= aH; y += tileH) {
                        g.drawImage(tile, aX + offX, aY + y);
                    }
                    return;
                case 4:
                    for (int x = tileOffset(offX, tileW); x <= aW; x += tileW) {
                        g.drawImage(tile, aX + x, aY + offY);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * An offset of zero starts at 0; otherwise tiling starts one tile before the offset modulo the
     * tile size. Example: offset 30 and tile 50 give -20, then 30 and 80.
     */
    private static int tileOffset(int o, int d) {
        if (o == 0) {
            return 0;
        }
        return (o % d) - d;
    }
}
