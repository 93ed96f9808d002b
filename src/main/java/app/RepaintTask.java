package app;

import java.util.TimerTask;

/**
 * Scheduled by the SplashCanvas constructor: repaints the splash once a tick.
 */
final class RepaintTask extends TimerTask {

    private SplashCanvas splash;

    public RepaintTask(SplashCanvas pSplash) {
        splash = pSplash;
    }

    public final void run() {
        splash.requestRepaint();
    }
}
