/*
 * Calls sizeChanged with other sizes and checks the pixel at (2, 2): black for 320x240 and
 * 300x200, not black for the menu at 240x400 and the game at 240x320.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class WrongSizeTest {

    @Test
    public void menuAndGameRefuseAScreenOfAnotherSize() throws Exception {
        MenuCanvas menu = Phone.start();
        menu.sizeChanged(320, 240);
        assertEquals(0x000000, corner(menu));
        menu.sizeChanged(240, 400);
        assertTrue(corner(menu) != 0x000000);

        GameCanvas game = Phone.play(1);
        game.sizeChanged(300, 200);
        assertEquals(0x000000, corner(game));
        game.sizeChanged(240, 320);
        assertTrue(corner(game) != 0x000000);
    }

    private static int corner(Canvas canvas) throws Exception {
        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        // paint is called directly, so it draws into the image rather than onto the display.
        if (canvas instanceof MenuCanvas) {
            ((MenuCanvas) canvas).paint(g);
        } else {
            ((GameCanvas) canvas).paint(g);
        }
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 2, 2, 1, 1);
        // Masks off the alpha byte so that only the RGB value is compared.
        return rgb[0] & 0xffffff;
    }
}
