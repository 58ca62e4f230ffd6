/*
 * Saves and restores three game settings in one device record store: the highest unlocked level, a
 * sound flag and a vibration flag, packed as an int followed by two booleans. The constructor
 * checks whether the store holds any record. If it does, loadOptions copies the stored values into
 * the public static fields; if not, saveOptions writes level 1 plus the current flag values, so a
 * later load finds a record. Every method opens the store by the same name with creation enabled,
 * so that name must match in all three for them to share data.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore
{
    protected static void saveOptions(int maxLevel, boolean soundOn, boolean vibrationOn)
    {
        try
        {
            RecordStore rmsDB       =   RecordStore.openRecordStore("Santa is here 240x400", true);
            ByteArrayOutputStream  buffer  = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);

            output.writeInt(maxLevel);
            output.writeBoolean(soundOn);
            output.writeBoolean(vibrationOn);
            output.flush();
            byte[] abyte = buffer.toByteArray();
            // numOfRecord stays -1 when the store is empty, which leads to addRecord. Otherwise it
            // ends as the last ID the enumeration returned, and that record is overwritten in
            // place.
            int numOfRecord     = -1;
            if (rmsDB.getNumRecords() > 0)
            {
                numOfRecord = 1;
                RecordEnumeration re    = rmsDB.enumerateRecords(null, null, true);
                while (re.hasNextElement())
                {
                    numOfRecord = re.nextRecordId();
                }
                re.destroy();
            }
            if (numOfRecord > 0)
            {
                rmsDB.setRecord(numOfRecord, abyte, 0, abyte.length);
            }
            else
            {
                rmsDB.addRecord(abyte, 0, abyte.length);
            }
            buffer.reset();
            buffer.close();
            output.close();
            rmsDB.closeRecordStore();
        }
        catch (Exception ee)
        {
            // Any exception, from the store or from the streams, is only printed, and the settings
            // are left unsaved.
            System.out.println("Problen in writeInBuyAppOptionDB="+ee);	
        }
    }

    protected static void loadOptions()
    {
        try
        {
            RecordStore rmsDB       =   RecordStore.openRecordStore("Santa is here 240x400",true);
            // One 1000-byte array backs the stream for every record; a saved record is 6 bytes (4
            // for the int, 1 per boolean), so it fits.
            byte[] recordData       = new byte[1000];
            ByteArrayInputStream buffer    = new ByteArrayInputStream(recordData);
            DataInputStream input   = new DataInputStream(buffer);
            // Records are read by ID from 1 up to the record count; with several records the
            // fields keep the values of the last one. reset() rewinds the stream to offset 0, so
            // each record is read from its start.
            for (int i = 1; i <= rmsDB.getNumRecords(); i++)
            {
                rmsDB.getRecord(i, recordData, 0);
                maxLevelUnlocked = input.readInt();
                soundOn = input.readBoolean();
                vibrationOn = input.readBoolean();
                buffer.reset();
            }
            buffer.close();
            input.close();
            rmsDB.closeRecordStore();
        }
        catch (Exception ee)
        {
            System.out.println("Problen in readBuyAppOptionDB="+ee);
        }
        System.out.println("maxLevelUnlocked"+maxLevelUnlocked);
    }    

	/**
	 * These defaults stand until loadOptions replaces them: level 1 unlocked, both flags off.
	 */
	public static int maxLevelUnlocked=1;
	public static boolean soundOn = false;
	public static boolean vibrationOn = false;
	public SettingsStore()
	{
		if(chkBuyAppOptionDB())
		{
			loadOptions();
		}else
		{
			saveOptions(1,soundOn,vibrationOn);
		}

	}
	

	/**
	 * Returns true only when the store holds at least one record. Because it opens with
	 * create=true, the store exists afterwards even when it returns false. A RecordStoreException
	 * also yields false, which makes the constructor write defaults.
	 */
	private static boolean  chkBuyAppOptionDB()
{

    try
    {
        RecordStore rmsDB = RecordStore.openRecordStore("Santa is here 240x400",true);
        if (rmsDB.getNumRecords()>0)
        {
            rmsDB.closeRecordStore();
            return true;
        } 
        else
        {
            rmsDB.closeRecordStore();
            return false;
        } 
    } 
    catch (RecordStoreException e)
    {
        System.out.println(e);
        e.printStackTrace();
        return false;
    }
}
}
