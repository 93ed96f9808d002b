package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * The level's map of 40x40 tiles. The last row is the ground, with two-column gaps; LevelLoader
 * sets rowCount and columnCount before the map is built.
 */
public final class ScrollingTileMap {

    public static int rowCount;
    public static int columnCount;
    public static int scrollX;
    public static int scrollY;
    public static boolean reachedMinX;
    public static boolean reachedMinY;
    protected TiledLayer tileLayer;
    private GameCanvas game;

    public ScrollingTileMap(GameCanvas pGame, int level) {
        game = pGame;
        tileLayer = new TiledLayer(columnCount, rowCount, ImageLoader.tileBackground, 40, 40);
        // The ground is solid, but for a gap of two columns in every twelve, none in the first
        // 10 columns nor from 5 columns before the flag column on.
        for (int col = 0; col < columnCount; col++) {
            if (col < 10 || col >= LevelLoader.levelWidth - 5 || col % 12 >= 2) {
                tileLayer.setCell(col, rowCount - 1, 1);
            }
        }
        scrollX = LevelLoader.startX;
        scrollY = 0;
        reachedMinX = false;
        reachedMinY = false;
    }

    public static int tileToScreenX(int col) {
        return col * 40 + scrollX;
    }

    public static int tileToScreenY(int row) {
        return row * 40 + scrollY;
    }

    // Moves the map and every coin with it, until its right end reaches the screen's right edge.
    protected final void scrollHorizontally(int dx) {
        int minX = 240 - columnCount * 40;
        int newX = Math.max(minX, scrollX + dx);
        moveItems(newX - scrollX, 0);
        scrollX = newX;
        reachedMinX = scrollX == minX;
    }

    // scrollY stays between LevelLoader.minScrollY, the lowest the map goes, and 0.
    protected final void scrollVertically(int dy) {
        int newY = Math.min(0, Math.max(LevelLoader.minScrollY, scrollY + dy));
        moveItems(0, newY - scrollY);
        scrollY = newY;
        reachedMinY = scrollY == LevelLoader.minScrollY;
    }

    private void moveItems(int dx, int dy) {
        for (int i = 0; i < game.items.size(); i++) {
            RisingEffect coin = (RisingEffect) game.items.elementAt(i);
            coin.moveX(dx);
            coin.moveY(dy);
        }
    }

    // Moves the map left by the panda's walking step.
    protected final void autoScroll() {
        scrollHorizontally(-6);
    }

    protected final void paint(Graphics g) {
        tileLayer.setPosition(scrollX, scrollY);
        tileLayer.paint(g);
    }
}
