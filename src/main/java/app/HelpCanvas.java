/*
 * Full-screen help page that draws a scrollable HelpTextView above a back image in the
 * bottom-right corner. Drags and key codes are forwarded to the view for scrolling, and the right
 * soft key or a tap on the back image returns to the menu. setHelpText must run before the first
 * paint or input, because helpView starts null.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpCanvas extends Canvas {

    private MenuCanvas menu;
    private int lastPointerY = 0;
    private HelpTextView helpView;

    public HelpCanvas(MenuCanvas pMenu) {
        super();
        menu = pMenu;
        setFullScreenMode(true);
    }

    public final void setHelpText(String text) {
        // Text of one character or less, including the empty string, is replaced by a fallback
        // message; the view height leaves room for the back image.
        if (text.length() > 1) {
            helpView = new HelpTextView(text, getWidth(), getHeight() - ImageLoader.backImage.getHeight());
        } else {
            helpView = new HelpTextView("No Help file found", getWidth(), getHeight() - ImageLoader.backImage.getHeight());
        }

    }

    public final void paint(Graphics g) {
        g.setFont(GameText.headerFont);
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());

        helpView.draw(g);

        g.setColor(255, 255, 255);
        g.setFont(GameText.bodyFont);
        g.setClip(0, 0, getWidth(), getHeight());
        g.drawImage(ImageLoader.backImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);

    }

    protected final void pointerPressed(int x, int y) {
        lastPointerY = y;
        repaint();
    }

    protected final void pointerDragged(int x, int y) {
        // scroll with the down (-2) and up (-1) key codes
        if (y > lastPointerY) {
            helpView.scroll(-2);
        } else if (y < lastPointerY) {
            helpView.scroll(-1);
        }
        repaint();
    }

    protected final void pointerReleased(int x, int y) {

        if ((x > getWidth() - ImageLoader.backImage.getWidth())
                && (y > getHeight() - ImageLoader.backImage.getHeight())) {
            // The tap goes through keyPressed so it takes the same path as the right soft key.
            keyPressed(-7);
        }
        repaint();
    }

    public final void keyPressed(final int keyCode) {

        helpView.scroll(keyCode);
        // -7 is the right soft key
        if (keyCode == -7) {
            menu.start();
        }
        repaint();
    }
}
