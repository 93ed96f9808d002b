/*
 * Falls into the first gap three times: each of the first two costs a life and restarts in state
 * 0, the third leaves no lives and state 4, and retry gives three lives again.
 */
package app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoseLifeTest {

    @Test
    public void gapsCostLivesUntilTheLevelFailsAndRetryGivesThreeAgain() throws Exception {
        Phone.start();
        GameCanvas game = Phone.play(1);
        for (int lives = 2; lives >= 1; lives--) {
            Phone.fallIntoTheFirstGap();
            assertEquals(lives, game.lives);
            assertEquals(0, Phone.intField(game, "screenState"));
        }
        Phone.fallIntoTheFirstGap();
        assertEquals(0, game.lives);
        assertEquals(4, Phone.intField(game, "screenState"));

        Phone.tap(75, 195); // retry
        assertEquals(3, game.lives);
        assertEquals(0, Phone.intField(game, "screenState"));
    }
}
