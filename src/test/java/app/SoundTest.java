/*
 * Toggles sound from the menu and checks the icon drawn at the button, the first byte of the
 * settings record, and that a restart reads the switch back as off.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SoundTest {

    @Test
    public void soundSwitchIsShownSavedAndRestoredAtTheNextStart() throws Exception {
        MenuCanvas menu = Phone.start();
        assertTrue(SoundSettings.soundOn);
        Phone.tap(215, 100); // sound
        assertFalse(SoundSettings.soundOn);
        // The icon's pixel at (20, 20) matches the screen's pixel at the tap point when the icon's
        // top-left corner is at (195, 80).
        assertEquals(pixel(ImageLoader.soundOffIcon, 20, 20), pixel(screen(menu), 215, 100));

        RecordStore store = RecordStore.openRecordStore("VSSett001384", false);
        // Sound off is saved as 0 in the record's first byte.
        assertEquals(0, store.getRecord(1)[0]);
        store.closeRecordStore();

        Phone.tap(215, 150); // exit
        SoundSettings.soundOn = true; // a new process starts with the default
        menu = Phone.restart();
        assertFalse(SoundSettings.soundOn);
        Phone.tap(215, 100);
        assertTrue(SoundSettings.soundOn);
        assertEquals(pixel(ImageLoader.soundOnIcon, 20, 20), pixel(screen(menu), 215, 100));
    }

    /**
     * Paints the menu into an off-screen 240x320 image so that its pixels can be read.
     */
    private static Image screen(MenuCanvas menu) {
        Image image = Image.createImage(240, 320);
        menu.paint(image.getGraphics());
        return image;
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }
}
