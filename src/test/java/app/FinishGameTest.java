/*
 * Plays through all nine levels by moving the panda to each flag, then checks the end-of-game
 * state and the saved record, and that retry replays level nine while home returns to the menu.
 */
package app;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class FinishGameTest {

    @Test
    public void finishingLevelNineCompletesTheGame() throws Exception {
        Phone.start();
        GameCanvas game = Phone.play(1);
        for (int level = 1; level < 9; level++) {
            Phone.startRunning(game);
            Phone.reachFlag(game);
            assertEquals(3, Phone.intField(game, "screenState"));
            Phone.tap(50, 225); // next
        }
        assertEquals(9, GameCanvas.currentLevel);
        Phone.startRunning(game);
        Phone.reachFlag(game);

        assertEquals(5, Phone.intField(game, "screenState"));
        // The ninth level's total is kept as that level's high score in GameSettings.values[8].
        assertEquals(Phone.intField(game, "totalScore"), GameSettings.values[8]);
        RecordStore store = RecordStore.openRecordStore("vmsV000384", false);
        assertEquals(1, store.getNumRecords());
        // Skips the first byte and reads the int after it, which FinishLevelTest finds to be 1
        // after level one and which is 9 here.
        assertEquals(9, new DataInputStream(new ByteArrayInputStream(store.getRecord(1), 1, 4)).readInt());
        store.closeRecordStore();

        Phone.tap(75, 225); // retry
        assertEquals(9, GameCanvas.currentLevel);
        assertEquals(0, Phone.intField(game, "screenState"));
        Phone.startRunning(game);
        Phone.reachFlag(game);
        Phone.tap(165, 225); // home
        Phone.waitFor(MenuCanvas.class);
    }
}
