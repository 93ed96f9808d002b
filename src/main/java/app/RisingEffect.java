/*
 * Sprite that loops its frames in place until active is set. After that, drawRise floats a
 * plus-100 image upward and then marks the sprite done. moveX and moveY shift the reference
 * position.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class RisingEffect extends Sprite {

    private int posX, posY;
    private byte riseStep = 0; // up animation steps
    private byte frameTick = 0;
    protected boolean done;
    protected boolean active;

    public RisingEffect(GameCanvas game, Image image, int x, int y) {
        super(image, 25, 25);
        posX = x;
        posY = y;
        active = false;
        done = false;
        frameTick = 0;
        defineReferencePixel(12, 12);
        setRefPixelPosition(posX, posY);
        setFrame(0);
    }

    protected final void animate(Graphics g) {

        if (!active) {
            paint(g);

            // Advances a frame every second call.
            if (frameTick % 2 == 0) {
                nextFrame();
                frameTick = 0;
            }
            frameTick++;
        }
    }

    protected final void moveX(int dx) {
        posX += dx;
        setRefPixelPosition(posX, posY);
    }

    protected final void moveY(int dy) {
        posY += dy;
        setRefPixelPosition(posX, posY);
    }

    protected final void drawRise(Graphics g) {
        if (active && !done) {
            // Draws for 15 calls, 10 pixels above posY and rising 2 pixels each call, 30 pixels in
            // all; the sixteenth call sets done and ends drawing.
            if (riseStep < 15) {
                g.drawImage(ImageLoader.plus100Image, posX, posY - 10, Graphics.VCENTER | Graphics.HCENTER);
                posY -= 2; // up direction
            } else {
                done = true;
                riseStep = 0;
            }
            riseStep++;
        }
    }
}
