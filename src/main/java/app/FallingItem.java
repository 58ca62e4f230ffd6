/*
 * Holds one item's type and position, with speed starting at zero, and reads a saved byte record
 * from MIDP record storage.
 */
package app;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class FallingItem {

    int type,x,y,speed;

    /**
     * dy and size are not stored.
     */
    public FallingItem(int type, int x, int y, int dy, int size) {
        this.type = type;
        this.x = x;
        this.y = y;
        speed = 0;
    }

     /**
      * Opening with true creates an empty store when none exists. The method returns the first
      * record the unordered enumeration yields, or null when the store is empty or a
      * RecordStoreException occurs.
      */
     public static byte[] loadRecord(String LoadName) {
        byte[] recData = null;
        RecordStore recStore = null;

        try {
            recStore = RecordStore.openRecordStore(LoadName, true);
            if (recStore.getNumRecords() > 0) {
                RecordEnumeration re = recStore.enumerateRecords(null, null, false);

                try {
                    if (re.hasNextElement()) {
                        recData = re.nextRecord();
                    }
                } finally {
                    // The enumeration is destroyed and the store is closed in finally blocks, so
                    // both are released even when reading fails.
                    re.destroy();
                }
            }
        } catch (RecordStoreException re) {
        } finally {
            if (recStore != null) {
                try {
                    recStore.closeRecordStore();
                } catch (RecordStoreException ex) {
                }
            }
        }
        return recData;
    }
}
