/*
 * Timer task that runs the game canvas's ad tick and then requests a repaint each time it fires.
 */
package app;

import java.util.TimerTask;

final class GameRefreshTask extends TimerTask {

    private GameCanvas game;

    public GameRefreshTask(GameCanvas pGame) {
        game = pGame;
    }

    public final void run() {
        game.tickAds();
        game.repaint();
    }
}
