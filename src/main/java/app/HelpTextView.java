package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The text of the help and about screens, broken into lines no wider than the view in
 * GameText.headerFont. A '>' ends a line and is not shown.
 */
public final class HelpTextView {

    private String[] lines;
    private int width;
    private int height;
    private int lineHeight = GameText.headerFont.getHeight();

    public HelpTextView(String text, int pWidth, int pHeight) {
        width = pWidth;
        height = pHeight;
        Font font = GameText.headerFont;
        Vector found = new Vector();
        int start = 0;
        int lastSpace = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '>') {
                found.addElement(text.substring(start, i));
                start = i + 1;
                lastSpace = -1;
            } else {
                if (c == ' ') {
                    lastSpace = i;
                }
                if (font.substringWidth(text, start, i + 1 - start) > width) {
                    // Breaks at the last space of the line, or before this character if it has none.
                    int end = lastSpace > start ? lastSpace : i;
                    found.addElement(text.substring(start, end));
                    start = end == lastSpace ? end + 1 : end;
                    lastSpace = -1;
                }
            }
        }
        found.addElement(text.substring(start));
        lines = new String[found.size()];
        found.copyInto(lines);
    }

    public final void draw(Graphics g) {
        g.setClip(0, 0, width, height);
        g.setColor(0xffffff);
        for (int i = ScrollState.topLine; i < lines.length; i++) {
            int y = i * lineHeight - ScrollState.scrollOffset;
            if (y + lineHeight > height) {
                break;
            }
            g.drawString(lines[i], 0, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    // -1 (up) moves one line back, -2 (down) one line on; other key codes change nothing.
    public final void scroll(int keyCode) {
        if (keyCode == -1 && ScrollState.topLine > 0) {
            ScrollState.topLine--;
        } else if (keyCode == -2 && ScrollState.topLine < lines.length - 1) {
            ScrollState.topLine++;
        }
        ScrollState.scrollOffset = ScrollState.topLine * lineHeight;
    }
}
