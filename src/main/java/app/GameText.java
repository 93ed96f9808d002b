/*
 * Holds shared lcdui fonts and game text strings as static fields. The fonts are created when the
 * class loads, but instructions stays null until the first GameText instance is constructed, so
 * code reading it must run after that construction.
 */
package app;

import javax.microedition.lcdui.Font;

public final class GameText {

    public static final Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
    public static final Font headerFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font bodyFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font scoreFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

    static {
        // fonts requested without keeping a reference
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE);
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public static String instructions;
    public static String rateMessage = "Rate it in the store ";
    public static String suggestMessage = "or suggest to make it better.";

    /**
     * Each construction reassigns the shared static instructions string rather than any instance
     * state, so repeated construction stores the same text again.
     */
    public GameText() {
        instructions = "Tap on screen to jump Panda. For normal jump single tap "
                + "and high jump on double tap on screen.Collect coins to score. Get bonus score on "
                + "panda's lifes.";
    }

}
