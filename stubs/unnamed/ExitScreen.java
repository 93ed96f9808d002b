package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the ad service's exit screen: it is off (showOnExit is false), so Exit quits at
 * once and this blank screen is never shown.
 */
public final class ExitScreen extends Canvas {

    public static boolean showOnExit = false;

    public ExitScreen(Canvas menu) {
    }

    protected void paint(Graphics g) {
    }
}
