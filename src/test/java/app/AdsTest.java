/*
 * Checks that the menu's adCounter ticks while the menu is shown, stops once the game screen
 * opens, and that the game's own counter ticks.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdsTest {

    @Test
    public void menuAndGameTickTheirAdRefreshOnlyWhileShown() throws Exception {
        MenuCanvas menu = Phone.start();
        Thread.sleep(1600);
        assertTrue(Phone.intField(menu, "adCounter") >= 1);

        GameCanvas game = Phone.play(1);
        int menuTicks = Phone.intField(menu, "adCounter");
        Thread.sleep(500);
        // An unchanged count shows that the hidden menu stopped ticking.
        assertEquals(menuTicks, Phone.intField(menu, "adCounter"));
        assertTrue(Phone.intField(game, "adCounter") >= 5);
    }
}
