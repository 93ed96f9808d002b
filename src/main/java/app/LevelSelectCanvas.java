/*
 * Level picker drawn as pages of a rows-by-columns grid of lock or unlock buttons, with previous
 * and next arrows, page dots and a close button. paint lays out the grid, draws each cell from
 * GameSettings.flags and records each cell's level number in cellLevels. pointerReleased then
 * hit-tests taps against the gridX, gridY and cellLevels left by the last paint, to turn pages,
 * return to the menu or start an unlocked level in the game canvas.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelSelectCanvas extends Canvas {

    private MenuCanvas menu;
    private Image lockImage;
    private Image unlockImage;
    private Image background;

    private int currentPage = 1;
    private int pageCount;
    private int levelCount;
    private int cellWidth;
    private int cellHeight;
    private int cellSpacing;

    private int rows;
    private int columns;
    private int gridX;
    private int gridY;
    private int[][] cellLevels;
    private Image nextImage;
    private Image prevImage;
    /**
     * Built at field initialization, so ImageLoader.backImage must already be loaded when this
     * canvas is constructed; the result is a 40 by 40 scaled copy.
     */
    private Image closeImage = GameCanvas.scaleImage(40, 40, ImageLoader.backImage);

    public LevelSelectCanvas(MenuCanvas menu) {
        super();
        this.menu = menu;
        setFullScreenMode(true);
        rows = 3;
        columns = 3;
        cellSpacing = 20;
        levelCount = 9;
        // Page count is the level count divided by cells per page, rounded up. With 9 levels and 9
        // cells the float ratio 1.0 is not above 1, so one page remains; 10 levels give 1.11 and
        // two pages.
        pageCount = levelCount / (rows * columns);
        float calculation = (float) levelCount / (rows * columns);
        System.out.println("SSSSSSS " + calculation);
        if (calculation > pageCount) {
            pageCount = (int) (calculation + 1);

        } else {
            pageCount = levelCount / (rows * columns);
        }

        try {
            lockImage = Image.createImage("/buttons/lock.png");
            unlockImage = Image.createImage("/buttons/unlock.png");
            background = Image.createImage("/backgrounds/bg-level.jpg");
            prevImage = Image.createImage("/buttons/prev.png");
            // The next arrow is the previous arrow mirrored horizontally, so both have one size,
            // which the tap checks rely on.
            nextImage = Image.createImage(prevImage, 0, 0, prevImage.getWidth(),
                    prevImage.getHeight(), Sprite.TRANS_MIRROR);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        cellWidth = unlockImage.getWidth();
        cellHeight = unlockImage.getHeight();
        cellLevels = new int[rows][columns];
    }

    private void drawPageDots(Graphics g, int total, int current) {
        int dotSpacing = 18;
        int dotSize = 8;
        // Centers the row of dots. With 2 pages on a 240-pixel canvas, x starts at 120 - 18 = 102
        // and the dots land at 102 and 120, 15 pixels above the grid; the current page is drawn
        // green.
        int x = getWidth() / 2 - (total * dotSpacing) / 2;
        int y = gridY - 15;
        for (int i = 1; i <= total; i++) {
            if (i != current) {
                g.setColor(255, 255, 255);
            } else {
                g.setColor(0, 255, 0);
            }
            g.fillRoundRect(x, y, dotSize, dotSize, dotSize, dotSize);
            x += dotSpacing;
        }
    }

    protected final void paint(Graphics g) {

        g.setColor(0xffffff);
        g.setClip(0, 0, getWidth(), getHeight());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(background, 120, 160, Graphics.VCENTER | Graphics.HCENTER);

        if (pageCount > 1) {
            if (currentPage > 1) {
                g.drawImage(prevImage, 0, getHeight() / 2 - prevImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
            if (currentPage < pageCount) {
                g.drawImage(nextImage, getWidth() - nextImage.getWidth(), getHeight() / 2 - nextImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
        }

        // Zero-based index of the first level on this page: 0 for page 1 and 9 for page 2 with a 3
        // by 3 grid.
        int currentLevel = rows * columns * (currentPage - 1);
        // Centers the grid with a margin of half a spacing. A 50-pixel cell on a 240-pixel canvas
        // would give (240 - 70 * 3) / 2 + 10 = 25.
        gridX = ((getWidth() - ((cellWidth + cellSpacing) * columns)) / 2) + (cellSpacing / 2);
        gridY = ((getHeight() - ((cellHeight + cellSpacing) * rows)) / 2) + (cellSpacing / 2) - 10;

        // core to create lock and unlock buttons
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Stored before the range check. Cells past the last level still get levelCount +
                // 1 because currentLevel stops advancing, and pointerReleased rejects those
                // values.
                cellLevels[i][j] = currentLevel + 1;

                if (currentLevel < levelCount) {
                    // flags is indexed by zero-based level. A true entry shows the unlock image
                    // with the level number centered in the cell.
                    if (GameSettings.flags[currentLevel]) {
                        g.drawImage(unlockImage, gridX + (cellWidth + cellSpacing) * j, gridY + (cellHeight + cellSpacing) * i, Graphics.TOP | Graphics.LEFT);

                        int text = currentLevel + 1;
                        g.setColor(0x0);
                        g.setFont(GameText.scoreFont);
                        g.drawString(text + "", gridX + (cellWidth + cellSpacing) * j + (cellWidth / 2) - g.getFont().stringWidth(text + "") / 2, gridY + (cellHeight + cellSpacing) * i + cellHeight / 2
                                - g.getFont().getHeight() / 2, Graphics.TOP | Graphics.LEFT);

                    } else {
                        g.drawImage(lockImage, gridX + (cellWidth + cellSpacing) * j, gridY + (cellHeight + cellSpacing) * i, Graphics.TOP | Graphics.LEFT);
                    }
                    currentLevel++;
                }
            }
        }

        drawPageDots(g, pageCount, currentPage);

        if (closeImage != null) {
            g.drawImage(closeImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {

        if (pageCount > 1) {
            if ((x > 0 && x < prevImage.getWidth()) && (y > getHeight() / 2 - prevImage.getHeight() / 2
                    && y < getHeight() / 2 + prevImage.getHeight() / 2)) {
                if (currentPage > 1) {
                    --currentPage;
                }
            } else if ((x < getWidth() && x > getWidth() - nextImage.getWidth())
                    && (y > getHeight() / 2 - nextImage.getHeight() / 2
                    && y < getHeight() / 2 + nextImage.getHeight() / 2)) {
                if (currentPage < pageCount) {
                    ++currentPage;
                }
            }
        }

        // The close button resets to page 1 before showing the menu, so the next visit starts at
        // the first page.
        if ((x > (getWidth() - closeImage.getWidth()) && x < getWidth()
                && y < getHeight() && y > (getHeight() - closeImage.getHeight()))) {
            currentPage = 1;
            menu.start();
        } else {
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (x > gridX + (cellWidth + cellSpacing) * j && x < gridX + (cellWidth + cellSpacing) * j + cellWidth
                            && y > gridY + (cellHeight + cellSpacing) * i && y < gridY + (cellHeight + cellSpacing) * i + cellHeight) {
                        // Only cells holding a real, unlocked level start play. The one-based
                        // number becomes GameCanvas.currentLevel before the game is restarted, its
                        // timer started and its screen shown.
                        if (cellLevels[i][j] <= levelCount && GameSettings.flags[cellLevels[i][j] - 1]) {
                            GameCanvas.currentLevel = cellLevels[i][j];
                            menu.game.restartGame();
                            menu.game.startTimer();
                            currentPage = 1;
                            menu.splash.midlet.showScreen(menu.game);
                        }
                    }
                }
            }
        }
        repaint();
    }
}
