/*
 * Keeps a type and an x/y position with speed starting at zero. It also offers a static reader
 * that opens a named record store, creating it if absent, and returns the bytes of the first
 * record its enumeration yields. The reader returns null when the store is empty or a record store
 * error occurs, and it releases the enumeration and the store in finally blocks.
 */
package app;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Cell 
{
    int y;
	int speed,type,x;
	/**
	 * The dy and size arguments are not stored.
	 */
	public Cell(int type,int x,int y,int dy,int size)
	{
		this.type = type;
		this.x = x;
		this.y = y;
		speed = 0;
	}
	
	public static byte[] readFirstRecord(String recordStoreName) 
	{
        byte[] record = null;
        RecordStore recordStore = null;
        RecordEnumeration recordEnum = null;
        
        try {
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
            // An empty store skips enumeration, so record stays null and null is returned.
            if(recordStore.getNumRecords()>0)
            {
	        recordEnum = recordStore.enumerateRecords(null, null, false);
	
	            try
	            {
	            if (recordEnum.hasNextElement()) {
	                record = recordEnum.nextRecord();
	            }
            }
            finally
            {
	            recordEnum.destroy();
	        }
        }
        } catch (RecordStoreException ex) {
        } finally {
            try {
                if (recordStore != null) {
                    // A close failure is swallowed, so any record already read is still returned.
                    recordStore.closeRecordStore();
                }
            } catch (RecordStoreException ex) {
            }
        }

        return record;
    }

}
