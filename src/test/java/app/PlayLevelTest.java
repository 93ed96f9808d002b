/*
 * Starts level one, checks that the panda lands at the lowest scroll on the ground row and that
 * the map scrolls, then makes a high jump over the first gap without losing a life.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayLevelTest {

    @Test
    public void pandaLandsScrollsAndHighJumpsOverAGap() throws Exception {
        Phone.start();
        GameCanvas game = Phone.play(1);
        Phone.startRunning(game);
        assertEquals(1, Phone.intField(game, "screenState"));
        assertTrue(ScrollingTileMap.reachedMinY);
        assertEquals(ScrollingTileMap.tileToScreenY(ScrollingTileMap.rowCount - 1), game.player.posY + 30);
        int scrollX = ScrollingTileMap.scrollX;
        Thread.sleep(200);
        assertTrue(ScrollingTileMap.scrollX < scrollX);

        // The first gap is columns 12 and 13.
        Phone.waitUntil("the panda before the gap", () -> game.player.getColumn() >= 11);
        Phone.tap(120, 160);
        assertEquals(Panda.STATE_AIR_UP, Panda.state);
        assertFalse(game.player.highJump);
        Phone.waitUntil("the rise", () -> game.player.jumpTicks >= 1);
        // A second tap during the rise, once jumpTicks is at least 1, turns the jump into a high
        // jump.
        Phone.tap(120, 160);
        assertTrue(game.player.highJump);

        Phone.waitUntil("the landing past the gap", () -> Panda.state == Panda.STATE_IDLE);
        // Landing at column 14 or later is past the gap, and all three lives are kept.
        assertTrue(game.player.getColumn() >= 14);
        assertEquals(3, game.lives);
    }
}
