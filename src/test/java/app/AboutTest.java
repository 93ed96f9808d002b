/*
 * Opens the about screen from the menu, checks its wrapped lines, scrolls one line with key -2 and
 * goes back to the menu with key -7.
 */
package app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AboutTest {

    @Test
    public void aboutTextHasALineForEachPiece() throws Exception {
        Phone.start();
        Phone.tap(24, 145); // about
        HelpCanvas about = Phone.waitFor(HelpCanvas.class);
        String[] lines = (String[]) Phone.field(Phone.field(about, "helpView"), "lines");
        // The count comes from HelpTextView's split at each '>' and at the view width.
        assertEquals(14, lines.length);
        assertEquals("     Licence Version 2.0.0 ", lines[2]);
        assertEquals("     All Rights Reserved ", lines[9]);
        Phone.key(-2);
        assertEquals(1, ScrollState.topLine);
        Phone.key(-7);
        Phone.waitFor(MenuCanvas.class);
    }
}
