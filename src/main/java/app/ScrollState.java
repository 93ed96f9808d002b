package app;

/**
 * Scroll position of the text that HelpCanvas shows. MenuCanvas resets it before it opens a text.
 */
public final class ScrollState {

    public static int topLine = 0; // the first line shown
    public static int scrollOffset = 0; // the text's vertical offset in pixels
}
