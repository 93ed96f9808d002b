package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the host starts. It opens the splash screen, which builds the menu and the game.
 */
public final class StartMidlet extends MIDlet {

    private SplashCanvas splash;

    // A resumed MIDlet keeps its screens.
    protected final void startApp() {
        if (splash == null) {
            splash = new SplashCanvas(this);
            showScreen(splash);
        }
    }

    protected final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public final void showScreen(Displayable screen) {
        Display.getDisplay(this).setCurrent(screen);
    }
}
