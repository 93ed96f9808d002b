package app;

final class SplashTask implements Runnable {

    SplashTask(SplashCanvas splash) {
    }

    /**
     * The only effect is constructing GameText, which fills GameText.instructions.
     */
    public final void run() {
        // sets the help text in GameText
        new GameText();
    }
}
