/*
 * Starts the host directly so that the splash screen can be caught, then checks that it lasts at
 * least 3 s, that its frameCounter ends at 5, and that the menu is 240 by 320.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashShowsFourTicksThenTheMenuOpens() throws Exception {
        org.microemu.app.Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml",
                "--appclassloader", "system", "app.StartMidlet"});
        SplashCanvas splash = Phone.waitFor(SplashCanvas.class);
        long shown = System.currentTimeMillis();
        MenuCanvas menu = Phone.waitFor(MenuCanvas.class);
        assertTrue(System.currentTimeMillis() - shown >= 3000);
        assertEquals(5, Phone.intField(splash, "frameCounter"));
        assertEquals(240, menu.getWidth());
        assertEquals(320, menu.getHeight());
    }
}
