/*
 * Checks that tapping Exit on the menu ends the MIDlet, so the host no longer reports a
 * StartMidlet as current.
 */
package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitQuitsTheMidlet() throws Exception {
        Phone.start();
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof StartMidlet);
        Phone.tap(215, 150); // exit
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof StartMidlet);
    }
}
