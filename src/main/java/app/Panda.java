/*
 * Player sprite with a small state machine. setState switches among idle, rising and falling, and
 * updatePhase advances one tick of movement for the phase it is given, scrolling game.board
 * instead of moving the panda near the top and bottom limits. Falling to y 348 kills the panda and
 * costs a life. state and airTicks are static, so every Panda instance shares them. drawPanda
 * swaps in an animated ghost sprite once the level is done and the panda is idle.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Panda extends Sprite {

    public static int state = Panda.STATE_AIR_DOWN;
    private int animSpeed = 1;
    private Sprite ghostSprite;
    public int posX, posY;
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_AIR_UP = 1;
    protected static final int STATE_AIR_DOWN = 2;
    protected static final int STATE_DEAD = 3;
    private float velocityY = 1;
    private GameCanvas game;
    protected int jumpTicks = 0;
    protected static int airTicks = 0;
    protected boolean highJump = false;
    protected boolean canMove = true;

    Panda(GameCanvas g, Image pandaImage, Image ghostImage, int jx, int jy, int w, int h) {
        // Frames are 35 by 61 pixels, and posX and posY place the reference pixel near the frame's
        // center.
        super(pandaImage, 35, 61);
        game = g;

        posX = 40;
        posY = 40;
        state = Panda.STATE_AIR_DOWN;

        defineReferencePixel(17, 30);
        setRefPixelPosition(posX, posY);
        canMove = true;
        setFrame(6);

        ghostSprite = new Sprite(ghostImage, ghostImage.getWidth() / 4, ghostImage.getHeight());
        ghostSprite.setFrame(0);
        ghostSprite.defineReferencePixel(ghostImage.getWidth() / 8, ghostImage.getHeight() / 2);
    }

    protected final void drawPanda(Graphics g, int gameTime) {
        if (GameCanvas.levelDone && state == Panda.STATE_IDLE) {
            ghostSprite.paint(g);
            if (gameTime % 3 == 0) {
                ghostSprite.nextFrame();
            }
        } else {
            paint(g);
            if (state == Panda.STATE_IDLE) {

                // Only the idle state animates; with animSpeed 1 the frame advances every tick.
                if (gameTime % animSpeed == 0) {
                    nextFrame();
                }
                getFrame();
            }

        }
    }

    protected final synchronized void setState(int s) {

        state = s;
        switch (s) {
            case Panda.STATE_IDLE:
                highJump = false;
                jumpTicks = 0;

                // Resetting to 15 here gives the next rise its starting speed.
                velocityY = 15.0f;
                break;

            case Panda.STATE_AIR_UP:
                setFrame(6);
                highJump = false;
                airTicks = 0;
                break;

            case Panda.STATE_AIR_DOWN:
                setFrame(6);
                highJump = false;
                jumpTicks = 0;
                break;
        }
    }

    protected final void triggerHighJump(int state) {
        switch (state) {
            case Panda.STATE_AIR_UP:
                // Acts only for STATE_AIR_UP, once per jump, and only while jumpTicks is 1 to 6. It
                // restarts the rise at 15 with a slower decay.
                if (jumpTicks > 0 && jumpTicks < 7 && !highJump) {
                    jumpTicks = 0;
                    highJump = true;
                    airTicks = 0;
                    velocityY = 15.0f;
                }
                break;
        }
    }

    protected final int getColumn() {
        // Subtracts ScrollingTileMap.scrollX from posX and divides the result into 40-pixel
        // columns.
        return (posX - ScrollingTileMap.scrollX) / 40;
    }

    protected final void updatePhase(int phase) {
        switch (phase) {
            case Panda.STATE_IDLE:
                if (GameCanvas.levelDone && state == Panda.STATE_IDLE) {
                    ghostSprite.setRefPixelPosition(posX, posY);
                } else if (canMove) {
                    posX += 6;
                    setRefPixelPosition(posX, posY);
                }
                break;

            case Panda.STATE_AIR_UP:

                // Near the top the map scrolls by the speed instead, so a rise never brings posY
                // to 40 or less.
                if (posY - velocityY <= 40) {
                    game.board.scrollVertically((int) velocityY);
                } else {
                    posY = (int) (posY - velocityY);
                }

                if (GameCanvas.levelDone || GameCanvas.gameWon) {
                    posX += 6;
                    setRefPixelPosition(posX, posY);
                }

                ++jumpTicks;
                if (highJump) {
                    // A normal rise from 15 loses 2 per tick and moves 15+13+...+3 = 63 pixels
                    // over 7 ticks before falling. A high jump loses 1 per tick and moves
                    // 15+14+...+2 = 119 pixels.
                    velocityY -= 1.0f;
                } else {
                    velocityY -= 2.0f;
                }
                ++airTicks;
                if (velocityY <= 1) {
                    setState(Panda.STATE_AIR_DOWN);
                    velocityY = 1.0f;
                }
                setRefPixelPosition(posX, posY);
                break;

            case Panda.STATE_AIR_DOWN:

                // At y 265 and below the map scrolls instead while ScrollingTileMap.reachedMinY is
                // false, so the panda falls past that line only once the map cannot scroll
                // further.
                if (posY + velocityY >= 265 && ScrollingTileMap.reachedMinY == false) {
                    game.board.scrollVertically((int) -velocityY);
                } else {
                    posY = (int) (posY + velocityY);
                }

                if (GameCanvas.levelDone || GameCanvas.gameWon) {
                    posX += 6;
                    setRefPixelPosition(posX, posY);
                }

                // Falling speed grows by 2 from 1 and is held at 15.
                if (velocityY >= 15.0f) {
                    velocityY = 15.0f;
                } else {
                    velocityY += 2.0f;
                }
                ++airTicks;
                setRefPixelPosition(posX, posY);
                if (posY >= 348) {
                    setState(Panda.STATE_DEAD);
                    game.sound.play(SoundManager.ID_PANDA_DEAD);
                    // Death sets screen state 0; lives are decremented but never below zero.
                    game.setScreenState(0);
                    airTicks = 0;
                    if (game.lives > 0) {
                        --game.lives;
                    }
                }
                break;
        }
    }
}
