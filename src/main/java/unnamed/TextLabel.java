package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * A text in its Frame's foreground colour, inside its padding, wrapped at spaces to its width.
 * Lines from firstLine on are painted while they fit, so a long text can be scrolled.
 */
public class TextLabel extends Item {
    private String text = "";
    int firstLine;

    public final void setText(String text) {
        this.text = text;
    }

    public int getPreferredHeight(int width) {
        Frame f = getFrame();
        return lines(width).size() * font().getHeight() + f.paddingTop + f.paddingBottom;
    }

    protected void paintContent(Graphics g) {
        Frame f = getFrame();
        Vector lines = lines(width);
        int lineHeight = font().getHeight();
        g.setColor(f.foreground);
        int y = f.paddingTop;
        for (int i = firstLine; i < lines.size() && y + lineHeight <= height - f.paddingBottom; i++) {
            g.drawString((String) lines.elementAt(i), f.paddingLeft, y);
            y += lineHeight;
        }
    }

    private static Font font() {
        return Font.getDefaultFont();
    }

    /**
     * Breaks the text at its newlines, then at the last space that fits the width; a word wider
     * than the width is broken where it must be.
     */
    final Vector lines(int width) {
        Vector lines = new Vector();
        Font font = font();
        int room = width - getFrame().paddingLeft - getFrame().paddingRight;
        int start = 0;
        while (start <= text.length()) {
            int newline = text.indexOf('\n', start);
            int end = newline < 0 ? text.length() : newline;
            String line = text.substring(start, end);
            while (room > 0 && font.stringWidth(line) > room) {
                int cut = line.length() - 1;
                while (cut > 1 && font.substringWidth(line, 0, cut) > room) {
                    cut--;
                }
                int space = line.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                lines.addElement(line.substring(0, cut));
                line = line.substring(space > 0 ? cut + 1 : cut);
            }
            lines.addElement(line);
            start = end + 1;
        }
        return lines;
    }
}
