/*
 * Finishes level one, then checks the score with its bonus, the stored high score, the unlocked
 * level two and the saved record, and that a lower-scoring retry keeps the high score while next
 * opens level two.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class FinishLevelTest {

    @Test
    public void passingTheFlagScoresSavesAndUnlocksTheNextLevel() throws Exception {
        Phone.start();
        GameCanvas game = Phone.play(1);
        assertFalse(GameSettings.flags[1]);
        Phone.startRunning(game);
        Phone.reachFlag(game);

        assertEquals(3, Phone.intField(game, "screenState"));
        int score = Phone.intField(game, "score");
        // With no fall the bonus is 2000; the retry below, after one fall into a gap, gets 1000.
        assertEquals(2000, Phone.intField(game, "bonus"));
        int total = Phone.intField(game, "totalScore");
        assertEquals(score + 2000, total);
        assertEquals(total, GameSettings.values[0]);
        assertTrue(GameSettings.flags[1]);
        Thread.sleep(200);
        assertTrue(Phone.intField(game, "animFrame") > 0); // the new-record badge

        // A retry that ends with a lower total keeps the high score.
        Phone.tap(120, 225); // retry
        Phone.fallIntoTheFirstGap();
        Phone.startRunning(game);
        Phone.reachFlag(game);
        assertEquals(1000, Phone.intField(game, "bonus"));
        assertTrue(Phone.intField(game, "totalScore") < total);
        assertEquals(total, GameSettings.values[0]);

        RecordStore store = RecordStore.openRecordStore("vmsV000384", false);
        DataInputStream saved = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        // The record as read here: a boolean, an int of 1, three booleans (true, true, false), six
        // skipped bytes, then the high score int.
        assertTrue(saved.readBoolean());
        assertEquals(1, saved.readInt());
        assertTrue(saved.readBoolean());
        assertTrue(saved.readBoolean());
        assertFalse(saved.readBoolean());
        saved.skipBytes(6);
        // The saved int is level one's first total, not the retry's lower one.
        assertEquals(total, saved.readInt());

        Phone.tap(50, 225); // next
        assertEquals(2, GameCanvas.currentLevel);
        assertEquals(0, Phone.intField(game, "screenState"));
    }
}
