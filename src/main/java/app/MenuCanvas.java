/*
 * Main menu screen: builds the help, level-select, game and exit screens, draws a background with
 * five image buttons and top and bottom ad banners, and turns taps into actions. Ad taps are
 * handled on press; button taps are hit-tested on release against fixed rectangles and passed to
 * runAction, except sound, which is toggled directly. While the menu is visible a Timer drives
 * tick, which asks AdManager for new ads every thirtieth tick.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;
import unnamed.ExitScreen;

public final class MenuCanvas extends Canvas {

    public SplashCanvas splash;
    private HelpCanvas infoScreen;
    private GameSettings settings;
    public GameCanvas game;
    private LevelSelectCanvas levelSelect;
    private ExitScreen exitScreen;
    private int buttonWidth;
    private int buttonHeight;
    private int gap = 10;
    private int leftX;
    private int topY;
    private int rightX;
    private int buttonTop;
    /**
     * Set by sizeChanged; when true, paint shows only a message asking for normal mode.
     */
    private boolean unsupportedMode = false;

    public MenuCanvas(SplashCanvas pSplash) {
        splash = pSplash;
        setFullScreenMode(true);

        infoScreen = new HelpCanvas(this);
        settings = new GameSettings(this);
        levelSelect = new LevelSelectCanvas(this);
        game = new GameCanvas(this);
        exitScreen = new ExitScreen(this);

        // Every button's size comes from the more-apps image, so ImageLoader images must be loaded
        // before this constructor runs.
        buttonWidth = ImageLoader.moreAppsButton.getWidth();
        buttonHeight = ImageLoader.moreAppsButton.getHeight();

        // The layout assumes a 240x320 screen. With 50x40 buttons, rightX = 185 and topY = 125, so
        // the right column sits at y 30, 80 and 130, and the left column at 125 and 175.
        leftX = 4;
        topY = 160 - buttonHeight + 5;
        rightX = 240 - buttonWidth - 5;
        buttonTop = 30;
    }

    public final void start() {
        AdManager.setTopSelected(false);
        AdManager.setBottomSelected(false);
        startTimer();
        splash.midlet.showScreen(this);
    }

    // Display method
    protected final void paint(Graphics pGraphics) {
        if (!unsupportedMode) {
            pGraphics.setColor(255, 255, 255);
            pGraphics.fillRect(0, 0, getWidth(), getHeight());
            pGraphics.drawImage(ImageLoader.mainPageBackground, getWidth() / 2, getHeight() / 2,
                            Graphics.VCENTER | Graphics.HCENTER);

            // Buttons Display
            pGraphics.drawImage(ImageLoader.moreAppsButton, rightX, buttonTop,
                            Graphics.TOP | Graphics.LEFT);

            // The sound button image follows SoundSettings.soundOn, so a repaint after toggling
            // shows the new state.
            if (SoundSettings.soundOn) {
                pGraphics.drawImage(ImageLoader.soundOnIcon, rightX, buttonTop
                                + buttonHeight + gap, Graphics.TOP
                                | Graphics.LEFT);
            } else {
                pGraphics.drawImage(ImageLoader.soundOffIcon, rightX, buttonTop
                                + buttonHeight + gap, Graphics.TOP
                                | Graphics.LEFT);
            }

            pGraphics.drawImage(ImageLoader.exitButton, rightX, buttonTop + 2 * buttonHeight
                            + 2 * gap, Graphics.TOP | Graphics.LEFT);

            pGraphics.drawImage(ImageLoader.infoButton, leftX, topY,
                            Graphics.TOP | Graphics.LEFT);

            pGraphics.drawImage(ImageLoader.helpButton, leftX, topY + buttonHeight + gap,
                            Graphics.TOP | Graphics.LEFT);
            //--------------------------------------------------------

            //##########Display "MoreGames&Exit" Ad#######################"
            pGraphics.setClip(0, 0, getWidth(), getHeight());
            // Ads are painted last, so they are drawn over any button they overlap.
            AdManager.setArea(240, 320, 0, getHeight());
            AdManager.setBackgroundColor(52479);
            AdManager.paintTopAd(pGraphics);
            AdManager.paintBottomAd(pGraphics);
        } else {
            pGraphics.setFont(GameText.bodyFont);
            pGraphics.setColor(0x000000);
            pGraphics.fillRect(0, 0, getWidth(), getHeight());
            pGraphics.setColor(0xffffff);
            // The first line sits one font height above centre and the second starts at centre, so
            // the two stack without overlap.
            pGraphics.drawString("Not supported in this mode", getWidth() / 2,
                            getHeight() / 2 - GameText.bodyFont.getHeight(), Graphics.HCENTER
                            | Graphics.TOP);
            pGraphics.drawString("Please turn into Normal mode", getWidth()
                            / 2, getHeight() / 2, Graphics.HCENTER
                            | Graphics.TOP);
        }
    }

    /**
     * Only a size that is neither 240 wide nor 320 high is unsupported: 320x240 sets the flag,
     * while 240x400 clears it.
     */
    protected final void sizeChanged(int w, int h) {
        if (w == 240 || h == 320) {
            unsupportedMode = false;
        } else {
            unsupportedMode = true;
        }
    }

    /**
     * Action codes are 0 for level select, 1 for the more-apps link, 2 for info, 3 for
     * instructions and 4 for exit; any other code does nothing.
     */
    private void runAction(int action) {
        switch (action) {
            //----Continue Function
            case 0: {
                // Saved settings are loaded into GameSettings' static fields and the ad timer is
                // stopped before the menu is left.
                settings.loadSettings();
                GameSettings.flags[0] = true;
                stopTimer();
                splash.midlet.showScreen(levelSelect);
                break;
            }
            case 1: {
                //#####More Apps Link#########
                try {
                    System.out.println("More Appsssssssssssssss");
                    StartMidlet midlet = splash.midlet;
                    String url = "http://apps.example/wap/index.aspx?Appid=YOUR_APP_ID&Cid=YOUR_CID";
                    try {
                        System.out.println("url........." + url);
                        // platformRequest returns true when the MIDlet must exit for the request
                        // to be handled, so the app is destroyed then; an exception shows a
                        // two-second alert.
                        if (midlet.platformRequest(url)) {
                            midlet.destroyApp(true);
                        }
                    } catch (Exception e) {
                        Alert alert = new Alert("Error Found");
                        alert.setString("Please check your GPRS connection settings...");
                        alert.setTimeout(2000);
                        midlet.showScreen(alert);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                break;
            }
            case 2: {
                // Resetting the scroll position makes the info screen start at its top; case 3
                // does the same for the instructions.
                ScrollState.topLine = 0;
                ScrollState.scrollOffset = 0;

                infoScreen
                                .setHelpText(
                                                " >     Panda Run >     Licence Version 2.0.0 >     Powered by Acme Studio >      >     Email: info@studio.example >     Support: support@studio.example >     Sales: sales@studio.example >      >     All Rights Reserved >     www.studio.example >      >      >        ");

                splash.midlet.showScreen(infoScreen);
                break;
            }
            case 3: {
                ScrollState.topLine = 0;
                ScrollState.scrollOffset = 0;
                infoScreen.setHelpText(GameText.instructions);
                splash.midlet.showScreen(infoScreen);
                break;
            }
            case 4: {
                // With ExitScreen.showOnExit set, the exit screen is shown instead of the app
                // ending at once.
                if (ExitScreen.showOnExit) {
                    splash.midlet.showScreen(exitScreen);
                } else {
                    splash.midlet.destroyApp(true);
                }
                break;
            }
        }
    }

    // PointerPressed Function
    protected final void pointerPressed(int x, int y) {
        // In the first pass, a tap in the top band (0 < y < topAdHeight) or the bottom band (320 -
        // bottomAdHeight < y < 320) selects that ad if one exists, and anywhere else clears both.
        // A 50-high bottom ad gives y 271 to 319.
        if (y > 0 && y < AdManager.topAdHeight()) {
            if (AdManager.hasTopAd()) {
                AdManager.setTopSelected(true);
                AdManager.setBottomSelected(false);
            }
        } else if (y > (320 - AdManager.bottomAdHeight()) && y < 320) {
            if (AdManager.hasBottomAd()) {
                AdManager.setBottomSelected(true);
                AdManager.setTopSelected(false);
            }
        } else {
            AdManager.setBottomSelected(false);
            AdManager.setTopSelected(false);
        }

        // The second pass opens the ad just selected; taps outside both bands go to keyPressed
        // with code -5, while the buttons act on release.
        if (y > 0 && y < AdManager.topAdHeight()) {
            if (AdManager.topSelected) {
                AdManager.openTopAd();
                AdManager.setTopSelected(false);
            }
        } else if (y > (320 - AdManager.bottomAdHeight()) && y < 320) {
            if (AdManager.bottomSelected) {
                AdManager.openBottomAd();
                AdManager.setBottomSelected(false);
            }
        } else {
            keyPressed(-5);
        }
        AdManager.setBottomSelected(false);
        AdManager.setTopSelected(false);
        this.repaint();
    }

    // PointerReleased Function
    protected final void pointerReleased(int x, int y) {

        // Rectangles are tested in order with strict bounds, so edge pixels miss and the first
        // match wins. This first one is a fixed area, x 30 to 80 by y 90 to 140.
        if (x > 30 && x < 80 && y > 90 && y < 140) {
            runAction(0);
            game.playSoundEffects();
            repaint();
        } else if ((x > rightX) && (x < rightX + buttonWidth)
                        && y > buttonTop && y < buttonTop + buttonHeight) {
            runAction(1);
            game.playSoundEffects();
            repaint();
        } else if ((x > rightX) && (x < rightX + buttonWidth)
                        && (y > (buttonTop + buttonHeight + gap))
                        && (y < buttonTop + 2 * buttonHeight + gap)) {
            // Sound is toggled through the game canvas, not runAction; the repaint redraws the
            // icon from soundOn.
            game.toggleSound();
            game.playSoundEffects();
            repaint();
        } else if ((x > rightX) && (x < rightX + buttonWidth)
                        && (y > (buttonTop + 2 * buttonHeight + 2 * gap))
                        && (y < buttonTop + 3 * buttonHeight + 2 * gap)) {
            runAction(4);
            game.playSoundEffects();
            repaint();
        } else if (x > leftX && x < leftX + buttonWidth
                        && y > topY && y < topY + buttonHeight + gap) {
            // The info rectangle extends through the gap. With topY 125, height 40 and gap 10,
            // info covers y 126 to 174 and help covers 176 to 214, so y 175 hits neither.
            runAction(2);
            game.playSoundEffects();
            repaint();
        } else if (x > leftX && x < leftX + buttonWidth
                        && y > topY + buttonHeight + gap
                        && y < topY + 2 * buttonHeight + gap) {
            runAction(3);
            game.playSoundEffects();
            repaint();
        }
        repaint();
    }

    /**
     * This is non-null only while the timer runs; stopTimer nulls it because a cancelled Timer
     * cannot be scheduled again.
     */
    private Timer refreshTimer;

    private void startTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new AdRefreshTask(this), 500, 1000);
        }
    }

    // When game is hidden from screen
    protected final void hideNotify() {
        // Hiding and showing the canvas stop and restart the timer, so ads are only polled while
        // the menu is visible.
        stopTimer();
        super.hideNotify();
    }

    // When game is displayed on screen
    protected final void showNotify() {
        startTimer();
        super.showNotify();
    }

    private void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private int adCounter = 0;

    public final void tick() {
        adCounter++;
        // The counter is never reset, so it carries across menu visits. The first multiple of 30
        // above 25 is 30, so requests go out at ticks 30, 60, 90 and so on, about every 30 seconds
        // of visible time.
        if (adCounter > 25 && (adCounter % 30) == 0) {
            System.out
                            .println("---In Mainmenu Requesting for updated Ads----");
            AdManager.requestAds();
        }
    }

}
