/*
 * Opens the help screen, checks that its lines fit 240 px in the header font and rejoin into the
 * instructions, then tests key and drag scrolling, both ways back to the menu, and the fallback
 * text.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {

    @Test
    public void instructionsAreWrappedScrollAndGoBack() throws Exception {
        Phone.start();
        Phone.tap(24, 195); // help
        HelpCanvas help = Phone.waitFor(HelpCanvas.class);
        String[] lines = (String[]) Phone.field(Phone.field(help, "helpView"), "lines");
        assertTrue(lines.length > 1);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(GameText.headerFont.stringWidth(lines[i]) <= 240);
            text.append(lines[i]).append(' ');
        }
        // Joining the lines with one space each gives back the text only if every line ended at a
        // space that the wrap dropped.
        assertEquals(GameText.instructions + " ", text.toString());

        Phone.key(-2);
        assertEquals(1, ScrollState.topLine);
        // A downward drag moves on one line; the upward drag below, then key -1, bring it back to
        // 0.
        Phone.drag(100, 200, 250);
        assertEquals(2, ScrollState.topLine);
        Phone.drag(100, 200, 150);
        Phone.key(-1);
        assertEquals(0, ScrollState.topLine);
        // ScrollState.topLine does not go below 0.
        Phone.key(-1);
        assertEquals(0, ScrollState.topLine);

        Phone.tap(225, 305); // the back image
        Phone.waitFor(MenuCanvas.class);
        Phone.tap(24, 195);
        Phone.waitFor(HelpCanvas.class);
        Phone.key(-7);
        Phone.waitFor(MenuCanvas.class);

        help.setHelpText("x");
        assertArrayEquals(new String[] {"No Help file found"},
                (String[]) Phone.field(Phone.field(help, "helpView"), "lines"));
    }
}
