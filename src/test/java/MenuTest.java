/*
 * Covers the title, the key-help screen limited by a count kept in the settings record, the main
 * menu's wrapping cursor, the help and about screens, and exit. settings() reopens the store and
 * returns record 1 as text, the sound flag and the key-help count joined by ':'.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The title, the main menu and the screens that only show text. */
public class MenuTest
{
	static String settings() throws Exception
	{
		java.io.DataInputStream record = Phone.record("RomeoS40_Setting2111", 1);
		return new String(record.readAllBytes());
	}

	@Test
	public void keyHelpShowsWhileTheStoredCountLasts() throws Exception
	{
		Phone phone = new Phone();
		assertEquals("0:3", settings());
		// Any key on the title opens the key help (state 66) and lowers the stored count from 3 to
		// 2.
		phone.keys('0');
		assertEquals(66, BikiniBubblesCanvas.screenState);
		assertEquals("0:2", settings());
		phone.keys(Phone.RIGHT);
		assertEquals(2, BikiniBubblesCanvas.screenState);
	}

	@Test
	public void aKeyPressedOnTheLogoAndReleasedOnTheTitleIsIgnored()
	{
		Phone phone = new Phone();
		// Running this on the event thread keeps other keys from slipping between the press, the
		// state change and the release.
		phone.onEventThread(() -> {
			BikiniBubblesCanvas.screenState = 0;
			phone.canvas.keyPressed('5');
			// Loading ends while the key is held.
			BikiniBubblesCanvas.screenState = 1;
			phone.canvas.keyReleased('5');
		});
		// A full press afterwards still opens the key help, so the release that reached the title
		// did nothing.
		phone.keys('5');
		assertEquals(66, BikiniBubblesCanvas.screenState);
	}

	@Test
	public void titleGoesStraightToTheMenuOnceTheCountIsUsedUp() throws Exception
	{
		Phone phone = new Phone();
		// As a start after the last key-help screen finds it.
		javax.microedition.rms.RecordStore store =
			javax.microedition.rms.RecordStore.openRecordStore("RomeoS40_Setting2111", false);
		store.setRecord(1, "0:0".getBytes(), 0, 3);
		store.closeRecordStore();
		// loadSettings re-reads the count of 0 written just above.
		phone.canvas.highScoreStore.loadSettings();
		// With a count of 0 the title opens the menu directly and leaves the record as it was.
		phone.keys('0');
		assertEquals(2, BikiniBubblesCanvas.screenState);
		assertEquals("0:0", settings());
	}

	@Test
	public void menuCursorWrapsAndEachKeyOpensTheChosenScreen()
	{
		Phone phone = new Phone();
		phone.keys('5', '5');
		assertEquals(0, phone.canvas.menuCursor);
		// UP from item 0 wraps to item 5.
		phone.keys(Phone.UP);
		assertEquals(5, phone.canvas.menuCursor);
		// From 5, two DOWN presses wrap to item 1, the table. FIRE returns to the menu, and then
		// '5' selects item 2, settings, as FIRE would.
		phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(4, BikiniBubblesCanvas.screenState);
		phone.keys(Phone.FIRE, Phone.DOWN, '5');
		assertEquals(5, BikiniBubblesCanvas.screenState);
		// Leaving settings puts the cursor on item 2. UP twice reaches item 0, and the left soft
		// key opens the setup screen, state 11.
		phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP, Phone.LEFT_SOFT);
		assertEquals(11, BikiniBubblesCanvas.screenState);
	}

	@Test
	public void helpTextScrollsAndFireReturnsToTheMenu()
	{
		Phone phone = new Phone();
		phone.keys('5', '5', Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(6, BikiniBubblesCanvas.screenState);
		// UP at the top leaves the offset at 0, and each DOWN lowers it by 1.
		phone.keys(Phone.UP);
		assertEquals(0, phone.canvas.scrollOffset);
		phone.keys(Phone.DOWN, Phone.DOWN);
		assertEquals(-2, phone.canvas.scrollOffset);
		phone.keys(Phone.UP);
		assertEquals(-1, phone.canvas.scrollOffset);
		phone.keys(Phone.FIRE);
		assertEquals(2, BikiniBubblesCanvas.screenState);
		assertEquals(3, phone.canvas.menuCursor);
	}

	@Test
	public void aboutTextShowsAndFireReturnsToTheMenu()
	{
		Phone phone = new Phone();
		// UP twice from item 0 wraps to item 4, which opens the about text.
		phone.keys('5', '5', Phone.UP, Phone.UP, Phone.FIRE);
		assertEquals(7, BikiniBubblesCanvas.screenState);
		phone.keys(Phone.FIRE);
		assertEquals(2, BikiniBubblesCanvas.screenState);
		assertEquals(4, phone.canvas.menuCursor);
	}

	@Test
	public void exitEndsTheMidlet()
	{
		Phone phone = new Phone();
		// UP wraps to item 5, exit.
		phone.keys('5', '5', Phone.UP);
		// The ended MIDlet's display takes no more events, so this key is not waited on.
		phone.display.keyPressed(Phone.FIRE);
		// The MIDlet has ended once the bridge holds no context for it.
		Phone.waitFor(() -> MIDletBridge.getMIDletContext(phone.midlet) == null);
		assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
