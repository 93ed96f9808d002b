/*
 * Finishes level one, exits, and restarts the MIDlet with the same record stores to check that
 * level two's unlock and level one's high score are read back.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SavedProgressTest {

    @Test
    public void unlockAndHighScoreComeBackAtTheNextStart() throws Exception {
        Phone.start();
        GameCanvas game = Phone.play(1);
        Phone.startRunning(game);
        Phone.reachFlag(game);
        int total = Phone.intField(game, "totalScore");
        Phone.tap(190, 225); // home
        Phone.waitFor(MenuCanvas.class);
        Phone.tap(215, 150); // exit

        // A new process starts with nothing unlocked.
        Arrays.fill(GameSettings.flags, false);
        Arrays.fill(GameSettings.values, 0);
        // restart keeps the record stores, so the cleared flags can only come back from the saved
        // record.
        Phone.restart();
        Phone.tap(55, 115);
        Phone.waitFor(LevelSelectCanvas.class);
        assertTrue(GameSettings.flags[1]);
        Phone.tap(225, 305);
        Phone.waitFor(MenuCanvas.class);

        game = Phone.play(2);
        assertEquals(2, GameCanvas.currentLevel);
        Phone.tap(120, 160); // tap to start
        Phone.tap(20, 300); // pause
        Phone.tap(120, 160); // home
        Phone.waitFor(MenuCanvas.class);
        game = Phone.play(1);
        // The high score read back must be the total from before the exit.
        assertEquals(total, Phone.intField(game, "highScore"));
    }
}
