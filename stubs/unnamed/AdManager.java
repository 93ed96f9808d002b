package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the outside ad service, which can't be had here: it never has an ad, so no ad is
 * loaded, both bands are 0 px high, nothing is drawn and no request is sent.
 */
public final class AdManager {

    public static boolean topSelected;
    public static boolean bottomSelected;
    public static boolean topAdPressed;
    public static boolean bottomAdPressed;

    private AdManager() {
    }

    public static void setArea(int width, int height, int top, int bottom) {
    }

    public static void setBounds(int width, int height, int top, int bottom) {
    }

    public static void setBackgroundColor(int color) {
    }

    public static void paintTopAd(Graphics g) {
    }

    public static void paintBottomAd(Graphics g) {
    }

    public static int topAdHeight() {
        return 0;
    }

    public static int bottomAdHeight() {
        return 0;
    }

    public static boolean hasTopAd() {
        return false;
    }

    public static boolean hasBottomAd() {
        return false;
    }

    public static void openTopAd() {
    }

    public static void openBottomAd() {
    }

    public static void requestAds() {
    }

    public static void setTopSelected(boolean selected) {
        topSelected = selected;
    }

    public static void setBottomSelected(boolean selected) {
        bottomSelected = selected;
    }

    public static void setTopAdPressed(boolean pressed) {
        topAdPressed = pressed;
    }

    public static void setBottomAdPressed(boolean pressed) {
        bottomAdPressed = pressed;
    }
}
