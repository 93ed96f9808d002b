/*
 * Timer task that advances the menu's tick counter and then repaints the menu each time it fires.
 */
package app;

import java.util.TimerTask;

final class AdRefreshTask extends TimerTask {

    private MenuCanvas menu;

    public AdRefreshTask(MenuCanvas pMenu) {
        menu = pMenu;
    }

    public final void run() {
        menu.tick();
        menu.repaint();
    }
}
