/*
 * Persists the game's level, nine boolean flags and nine int values in a record store, holding
 * them in public static fields that other classes read and change. saveSettings serializes values
 * passed by the caller into one record, adding it or overwriting an existing one, and loadSettings
 * reads records back into the static fields. Each method opens the store itself and, on success,
 * closes it before returning; save and load catch and print any failure.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameSettings {

    private RecordStore store;
    public static int level = 1;
    public static final boolean[] flags = new boolean[9];
    public static final int[] values = new int[9];

    public GameSettings(MenuCanvas pMenu) {

        // Opening with create set to true makes the store exist before any save or load.
        try {
            store = RecordStore.openRecordStore("vmsV000384",
                            true);
        } catch (Exception e) {
        }
        hasRecords();
        try {
            store.closeRecordStore();
        } catch (Exception e) {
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
     * The parameters shadow the static level and values. The layout is a boolean always written as
     * true, then the level, each flag and each value; nine of each gives 1 + 4 + 9 + 36 = 50
     * bytes, which is what loadSettings reads back.
     */
    public final void saveSettings(boolean control, int level,
                    boolean[] flagValues, int[] values) {
        try {
            store = RecordStore.openRecordStore("vmsV000384", true);

            ByteArrayOutputStream bbaosw = new ByteArrayOutputStream();
            DataOutputStream osw = new DataOutputStream(bbaosw);
            osw.writeBoolean(true);
            osw.writeInt(level);
            for (int i = 0; i < flagValues.length; i++) {
                osw.writeBoolean(flagValues[i]);
            }
            for (int i = 0; i < values.length; i++) {
                osw.writeInt(values[i]);
            }
            osw.flush();
            byte[] b2 = bbaosw.toByteArray();
            if (store.getNumRecords() < 1) {

                store.addRecord(b2, 0, b2.length);
            } else {
                // When records exist, only the id the enumeration returns last is overwritten with
                // the new bytes.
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

    public final void loadSettings() {
        try {
            store = RecordStore.openRecordStore("vmsV000384", true);

            byte[] b = new byte[1500];
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            DataInputStream dis = new DataInputStream(bais);

            // Ids 1 through the record count are read in turn, so with several records the fields
            // end up holding the last one; reset rewinds the stream to the buffer start for the
            // next record.
            for (int i = 1; i <= store.getNumRecords(); i++) {
                store.getRecord(i, b, 0);
                dis.readBoolean();
                level = dis.readInt();
                System.out.println("LEVEL :" + level);
                for (int k = 0; k < flags.length; k++) {
                    flags[k] = dis.readBoolean();
                }
                for (int j = 0; j < values.length; j++) {
                    values[j] = dis.readInt();
                }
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
