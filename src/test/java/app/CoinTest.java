/*
 * Scrolls the map so the panda reaches a coin, then checks that the score rises by exactly 100,
 * and only once.
 */
package app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoinTest {

    @Test
    public void aTouchedCoinAddsOneHundredOnce() throws Exception {
        Phone.start();
        GameCanvas game = Phone.play(1);
        Phone.startRunning(game);
        assertEquals(0, Phone.intField(game, "score"));

        // Level 1 has a lone coin at the panda's height in column 21.
        Phone.onEventThread(() -> game.board.scrollHorizontally(-(19 - game.player.getColumn()) * 40));
        Phone.waitUntil("the coin collected", () -> Phone.intField(game, "score") > 0);
        // The extra 300 ms gives a second pickup of the same coin time to show in the score.
        Thread.sleep(300);
        assertEquals(100, Phone.intField(game, "score"));
    }
}
