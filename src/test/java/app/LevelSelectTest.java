/*
 * Opens level select from Play, checks that only level one is unlocked and that a locked cell does
 * nothing, closes it, then starts level one with three lives in state 0.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelSelectTest {

    @Test
    public void playUnlocksLevelOneAndOpensOnlyUnlockedLevels() throws Exception {
        Phone.start();
        Phone.tap(55, 115);
        LevelSelectCanvas select = Phone.waitFor(LevelSelectCanvas.class);
        assertTrue(GameSettings.flags[0]);
        assertFalse(GameSettings.flags[1]);

        Phone.tap(120, 80); // level 2 is locked
        // The tap on level two's cell leaves the same screen shown.
        assertSame(select, Phone.current());

        Phone.tap(225, 305); // the close image
        Phone.waitFor(MenuCanvas.class);

        GameCanvas game = Phone.play(1);
        assertEquals(1, GameCanvas.currentLevel);
        assertEquals(3, game.lives);
        assertEquals(0, Phone.intField(game, "screenState"));
    }
}
