/*
 * Checks that the pause button freezes the scrolling map in state 2, that resume restarts it in
 * state 1, that the sound button toggles SoundSettings.soundOn, and that home opens the menu.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

    @Test
    public void pauseMenuResumesSwitchesSoundAndGoesHome() throws Exception {
        Phone.start();
        GameCanvas game = Phone.play(1);
        Phone.startRunning(game);

        Phone.tap(20, 300); // the pause button
        assertEquals(2, Phone.intField(game, "screenState"));
        int scrollX = ScrollingTileMap.scrollX;
        Thread.sleep(200);
        assertEquals(scrollX, ScrollingTileMap.scrollX);

        Phone.tap(50, 160); // resume
        assertEquals(1, Phone.intField(game, "screenState"));
        Thread.sleep(200);
        // A smaller scrollX means the map is moving left again.
        assertTrue(ScrollingTileMap.scrollX < scrollX);

        Phone.tap(20, 300);
        // The second tap on the pause button opens the pause menu again for the sound and home
        // taps.
        assertTrue(SoundSettings.soundOn);
        Phone.tap(190, 160); // sound
        assertFalse(SoundSettings.soundOn);
        Phone.tap(190, 160);
        assertTrue(SoundSettings.soundOn);

        Phone.tap(120, 160); // home
        Phone.waitFor(MenuCanvas.class);
    }
}
