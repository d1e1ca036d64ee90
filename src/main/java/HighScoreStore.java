/*
 * Keeps the high-score table in the device record store, one store per slot named from a fixed
 * prefix and the slot index. Each store holds score, name and level records, and each record
 * starts with a boolean flag. loadHighScores copies every slot into the canvas arrays, using
 * built-in defaults for an empty slot, and saveHighScore replaces one slot's records. Settings
 * live in a separate store as one text record, created by initSettings and rewritten by
 * saveSettings.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class HighScoreStore
{
	BikiniBubblesCanvas canvas;
	static String recordNames[] = null;
	RecordStore store = null;
	String lastName = "";
	int lastScore;
	int lastLevel;
	byte[] scoreRecord, levelRecord, nameRecord;
	/**
	 * Record ids the loader reads: score 1, name 2, level 3. They hold only because saveHighScore
	 * adds the three records to a fresh store in that order.
	 */
	int nameRecordId = 2;
	int scoreRecordId = 1;
	int levelRecordId = 3;
	static String currentName="";
	static int currentScore=0;
	static int currentLevel=0;
	static int currentPosition=0;
	/**
	 * Five defaults indexed by slot, used only while that slot's store is empty.
	 */
	static String defaultNames[] = { "Anu", "Pro", "Arg", "Pus", "Noa" };
        static int  defaultScores[] = { 10, 10, 10, 10, 10 };
        static int defaultLevels[] = { 5, 4, 3, 2, 1 };

	String settingsStoreName="RomeoS40_Setting2111";
	RecordStore settingsStore;
	byte[] settingsData ;
	byte[] settingsRecord ;

	public HighScoreStore(BikiniBubblesCanvas canvas)
	{
		this.canvas = canvas;

		recordNames = new String[BikiniBubblesCanvas.maxSavedScores];

		for (int i = 0; i < BikiniBubblesCanvas.maxSavedScores; i++)
			recordNames[i] = "RomeoS40" + i;

	}

	/**
	 * Deleting each slot's store and then loading recreates them empty, so every slot shows its
	 * default; a missing store is passed over by the empty catch.
	 */
	public void resetHighScores()// Delete the previous store if any.
	{
		for (int i = 0; i < BikiniBubblesCanvas.maxSavedScores; i++)
		{
				try {
					RecordStore.deleteRecordStore(recordNames[i]);
				}catch (Exception e) {

				}
		}
		loadHighScores();
	}

	public void loadHighScores()
	{//Load the available High Scores.
	   		for (int i = 0; i < BikiniBubblesCanvas.maxSavedScores; i++)
 	   		{
 	   			// On a failed read the canvas arrays for this slot keep whatever they held before.
 	   			lastName = "***";
	   			lastScore = 0;
	   			lastLevel = 0;
			try{
         		// Opening with create set means every slot store exists after a load, which
         		// saveHighScore needs since it opens without create.
         		store = RecordStore.openRecordStore(recordNames[i], true);
			// A slot that fails to read is closed and skipped, and the next slots still load.
			try{
    			if(store.getNumRecords()>0)
                 {// NickName store nonempty
					scoreRecord  = store.getRecord(scoreRecordId);
					DataInputStream disScore = new DataInputStream(new ByteArrayInputStream(scoreRecord));
					// Skips the leading boolean that saveHighScore writes before each value.
					disScore.readBoolean();
					lastScore = disScore.readInt();

					levelRecord  = store.getRecord(levelRecordId);
					DataInputStream disLevel = new DataInputStream(new ByteArrayInputStream(levelRecord));
					disLevel.readBoolean();
					lastLevel = disLevel.readInt();

					nameRecord  = store.getRecord(nameRecordId);
					DataInputStream disName = new DataInputStream(new ByteArrayInputStream(nameRecord));
					disName.readBoolean();
					lastName = disName.readUTF();

					canvas.highScoreNames[i] = lastName;
					canvas.highScores[i] = lastScore;
					canvas.scoreRanks[i] = lastLevel;
				} else
				{
					canvas.highScoreNames[i] = defaultNames[i];
					canvas.highScores[i] =   defaultScores[i];
					canvas.scoreRanks[i] =   defaultLevels[i];
				}
			} finally
			{
				store.closeRecordStore();
			}
		} catch (RecordStoreException e)
		{
			System.out.println("RecordStoreException i run(GetHighScore)");
		} catch (IOException e)
		{
			System.out.println("IOException");
		}
			}
	}

	/**
	 * Writes level, score and name for one slot. A slot whose store does not exist, or any store
	 * or stream error, is dropped without notice.
	 */
	public void saveHighScore(int level, int score, int position, String name)
	{	try
		{
			store = RecordStore.openRecordStore(recordNames[position], false);

			ByteArrayOutputStream nameRecordStream = new ByteArrayOutputStream();
			DataOutputStream dosName = new DataOutputStream(nameRecordStream);

			ByteArrayOutputStream scoreRecordStream = new ByteArrayOutputStream();
			DataOutputStream dosScore = new DataOutputStream(scoreRecordStream);

			ByteArrayOutputStream levelRecordStream = new ByteArrayOutputStream();
			DataOutputStream dosLevel = new DataOutputStream(levelRecordStream);

			try
			{
				dosName.writeBoolean(true);
				dosName.writeUTF(name);
            	nameRecord = nameRecordStream.toByteArray();

            	dosScore.writeBoolean(true);
            	dosScore.writeInt(score);
       			scoreRecord = scoreRecordStream.toByteArray();

        		dosLevel.writeBoolean(true);
        		dosLevel.writeInt(level);
        		levelRecord = levelRecordStream.toByteArray();

        		if(store.getNumRecords() == 0)
        		{
					scoreRecordId = store.addRecord(scoreRecord, 0, scoreRecord.length);
					nameRecordId = store.addRecord(nameRecord, 0, nameRecord.length);
					levelRecordId = store.addRecord(levelRecord, 0, levelRecord.length);
            	}else
            	{	store.closeRecordStore();
                	RecordStore.deleteRecordStore(recordNames[position]);
                	store = RecordStore.openRecordStore(recordNames[position], true);

                	scoreRecordId = store.addRecord(scoreRecord, 0, scoreRecord.length);
                	nameRecordId = store.addRecord(nameRecord, 0, nameRecord.length);
					levelRecordId = store.addRecord(levelRecord, 0, levelRecord.length);
            	}
            }catch(final IOException e) {}
            finally
            {
             	store.closeRecordStore();
            }
        }catch (RecordStoreNotFoundException e) {}
        catch (RecordStoreException e){}
	}

	/**
	 * Settings are one text record, "sound:keyHelpCount". It is created as "0:3" only when the
	 * store is empty.
	 */
	public void initSettings()
	{
		try{
			settingsStore = RecordStore.openRecordStore(settingsStoreName, true);
                 	int i = settingsStore.getNumRecords();
			String value1="";

			if(i == 0)
 			{
 				String soundValue="0";
 				String keyHelpValue="3";
 				value1=soundValue+":"+keyHelpValue;
 				settingsData = value1.getBytes();
                         settingsStore.addRecord(settingsData, 0, settingsData.length);
                	}
			settingsStore.closeRecordStore();
         	}
		catch (Exception e)
		{
		}
	}

	/**
	 * Overwrites record 1, so it needs the record initSettings creates; on any failure the stored
	 * settings stay as they were.
	 */
	public void saveSettings()
	{
		try{
			settingsStore = RecordStore.openRecordStore(settingsStoreName, true);

			String value1="";
			String soundValue = ""+canvas.soundOn;
			String keyHelpValue=""+canvas.keyHelpCount;

			value1 = soundValue+":"+keyHelpValue ;
			settingsData = value1.getBytes();
			settingsStore.setRecord(1,settingsData, 0, settingsData.length);
			settingsStore.closeRecordStore();
         	}
		catch (Exception e) {   }
	}

	/**
	 * Any failure, such as a missing record or a value that is not a number, leaves soundOn and
	 * keyHelpCount unchanged.
	 */
	public void loadSettings()
	{
		try{
			settingsStore = RecordStore.openRecordStore(settingsStoreName, true);

			settingsRecord  = settingsStore.getRecord(1);
			String value = new String(settingsRecord);
			// Sound is the text before the last ':'. The key-help count is the single character at
			// index 2, which assumes a one-digit sound value. For example, "0:3" gives sound 0 and
			// count 3, while "0:12" gives count 1.
			int index=value.lastIndexOf(':');
   			String soundValue=value.substring(0,index);
			String keyHelpValue=""+value.charAt(2);

         		int sound = Integer.parseInt(soundValue);
         		int keyHelpCount = Integer.parseInt(keyHelpValue);
			canvas.soundOn = sound;
 			canvas.keyHelpCount = keyHelpCount;

			settingsStore.closeRecordStore();
         	}
		catch (Exception e)
		{
		}
	}

}
