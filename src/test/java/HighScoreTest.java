/*
 * Seeds five high-score slots, plays a set that scores 30, and checks where that score lands. The
 * tests also cover the nick-name form, the default table, and the settings screen's sound toggle
 * and table reset. Phone.storedTable reopens the stores, so the checks read what was saved rather
 * than what sits in memory.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The nick-name entry, the high-score table and the settings that keep them. */
public class HighScoreTest
{
	/**
	 * The names a fresh phone shows in slots 0 to 4.
	 */
	static final String[] DEFAULT_NAMES = { "Anu", "Pro", "Arg", "Pus", "Noa" };

	/** Stores a table as an earlier run would have left it, and loads it as a start does. */
	static Phone phoneWithTable(int... scores)
	{
		Phone phone = new Phone();
		for (int i = 0; i < 5; i++)
			phone.canvas.highScoreStore.saveHighScore(0, scores[i], i, "" + (char) ('A' + i) + (char) ('A' + i) + (char) ('A' + i));
		phone.canvas.highScoreStore.loadHighScores();
		phone.newGame();
		phone.playSet();
		phone.painted();
		return phone;
	}

	/**
	 * Fills the form's nick field and gives the form's first command, just as its soft key would.
	 */
	static void save(Phone phone, String name)
	{
		phone.midlet.nickField.setString(name);
		phone.command();
		phone.painted();
	}

	@Test
	public void aHighScoreTakesItsSlotUnderTheNickName() throws Exception
	{
		Phone phone = phoneWithTable(50, 40, 20, 10, 10);
		// Key '5' leaves the set's end screen, and because 30 beats slot 2 the nick form appears.
		phone.keys('5');
		// With an empty name the form stays shown.
		save(phone, "");
		assertEquals(Form.class, phone.display.getCurrent().getClass());
		// ZED takes slot 2. CCC and DDD move down one slot each, and the last 10 drops off the
		// table.
		save(phone, "ZED");
		assertEquals(4, BikiniBubblesCanvas.screenState);
		assertEquals("AAA 50, BBB 40, ZED 30, CCC 20, DDD 10", Phone.storedTable());
		assertEquals("ZED", BikiniBubblesCanvas.highScoreNames[2]);
	}

	@Test
	public void aScoreEarningTheLastSlotIsSavedThere() throws Exception
	{
		// A tie goes above the old entry.
		Phone phone = phoneWithTable(70, 60, 50, 40, 30);
		phone.keys('5');
		save(phone, "ZED");
		assertEquals("AAA 70, BBB 60, CCC 50, DDD 40, ZED 30", Phone.storedTable());
	}

	@Test
	public void aLowerScoreGoesBackToTheMenu() throws Exception
	{
		// A score of 30 is lower than every slot, so no form appears, play returns to the menu
		// (state 2) and the stored table is unchanged.
		Phone phone = phoneWithTable(90, 80, 70, 60, 40);
		phone.keys('5');
		assertEquals(2, BikiniBubblesCanvas.screenState);
		assertEquals("AAA 90, BBB 80, CCC 70, DDD 60, EEE 40", Phone.storedTable());
	}

	@Test
	public void aFreshPhoneShowsTheDefaultTable()
	{
		Phone phone = new Phone();
		// Menu item 1 opens the table. A fresh phone holds five defaults of 10 each, and FIRE
		// returns to the menu with the cursor on item 1.
		phone.keys('5', '5', Phone.DOWN, Phone.FIRE);
		assertEquals(4, BikiniBubblesCanvas.screenState);
		assertArrayEquals(DEFAULT_NAMES, BikiniBubblesCanvas.highScoreNames);
		assertArrayEquals(new int[] { 10, 10, 10, 10, 10 }, BikiniBubblesCanvas.highScores);
		phone.keys(Phone.FIRE);
		assertEquals(2, BikiniBubblesCanvas.screenState);
		assertEquals(1, phone.canvas.menuCursor);
	}

	@Test
	public void settingsToggleSoundAndResetTheTable() throws Exception
	{
		Phone phone = new Phone();
		// A stored record, so the reset has something to remove.
		phone.canvas.highScoreStore.saveHighScore(0, 99, 0, "TOP");
		phone.keys('5', '5', Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(5, BikiniBubblesCanvas.screenState);
		// The first settings item toggles soundOn from 0 to 1. The saved count is 2 because the
		// key help seen on the way used one of the three.
		phone.keys(Phone.FIRE);
		assertEquals(1, BikiniBubblesCanvas.soundOn);
		assertEquals("1:2", MenuTest.settings());
		phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(2, BikiniBubblesCanvas.screenState);
		assertEquals(2, phone.canvas.menuCursor);
		// The second settings item resets the table. Defaults are shown, and slot 0's store is
		// left with no records.
		phone.keys(Phone.FIRE, Phone.DOWN, Phone.FIRE);
		assertEquals(4, BikiniBubblesCanvas.screenState);
		assertArrayEquals(DEFAULT_NAMES, BikiniBubblesCanvas.highScoreNames);
		RecordStore top = RecordStore.openRecordStore("RomeoS400", false);
		assertEquals(0, top.getNumRecords());
		top.closeRecordStore();
	}
}
