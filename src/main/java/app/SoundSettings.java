/*
 * Persists the on/off sound setting in a record store and mirrors it in the static soundOn, which
 * the menu reads when painting. The constructor makes sure a record exists, writing true on first
 * use; saveSound writes a flag, and loadSound reads it back into soundOn. Each method opens the
 * store itself and, on success, closes it before returning, printing errors instead of throwing.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SoundSettings {

    private RecordStore store;
    private static final String storeName = "VSSett001"
                    + "384".trim();

    public static boolean soundOn = true;

    public SoundSettings(GameCanvas pGame) {

        try {
            store = RecordStore.openRecordStore(storeName, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            boolean empty = !hasRecords();
            // The constructor's open is matched here, before saveSound opens and closes its own.
            store.closeRecordStore();
            // A store with no records gets true written, so loadSound finds a value on the first
            // run.
            if (empty) {
                saveSound(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasRecords() {
        try {
            return store.getNumRecords() > 0;
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
            return false;
        }
    }

    /**
     * The record is the single byte writeBoolean produces; when records already exist, the last
     * enumerated one is overwritten rather than a new one added.
     */
    public final void saveSound(boolean control) {
        try {
            store = RecordStore.openRecordStore(storeName, true);

            ByteArrayOutputStream bbaosw = new ByteArrayOutputStream();
            DataOutputStream osw = new DataOutputStream(bbaosw);
            osw.writeBoolean(control);
            osw.flush();
            byte[] b2 = bbaosw.toByteArray();
            if (store.getNumRecords() < 1) {

                store.addRecord(b2, 0, b2.length);
            } else {
                int id = 1;
                RecordEnumeration enum1 = store
                                .enumerateRecords(null, null, true);
                while (enum1.hasNextElement()) {
                    id = enum1.nextRecordId();
                }
                enum1.destroy();
                store.setRecord(id, b2, 0, b2.length);

            }
            bbaosw.reset();
            bbaosw.close();
            osw.close();
            store.closeRecordStore();

        } catch (Exception e) {
            System.out.println("Problen in Write Setting DB=" + e);
        }
    }

    public final void loadSound() {
        try {
            store = RecordStore.openRecordStore(storeName, true);

            byte[] b = new byte[100];
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            DataInputStream dis = new DataInputStream(bais);

            // Every record from id 1 up is read into the same 100-byte buffer, so soundOn ends as
            // the last record's value; reset rewinds the stream to offset 0 each time.
            for (int i = 1; i <= store.getNumRecords(); i++) {
                store.getRecord(i, b, 0);
                soundOn = dis.readBoolean();
                bais.reset();
            }
            bais.close();
            dis.close();
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Problen in Read Setting DB=" + e);
        }
    }
}
