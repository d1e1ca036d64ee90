import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * The game on a phone: GameMidlet started as the emulator starts it, with in-memory record
 * stores, and keys sent through the emulator's display, which hands them to the canvas on its
 * event thread.
 */
class Phone
{
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	final GameMidlet midlet;
	final BikiniBubblesCanvas canvas;
	final DisplayAccess display;

	Phone()
	{
		Headless.main(new String[] { "--appclassloader", "system", "GameMidlet" });
		midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.canvas;
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// The frame thread starts once images, high scores and settings are loaded.
		waitFor(() -> canvas.gameThread != null);
	}

	/** Key 1 marks cell 0, key 9 cell 8. */
	static final int[] WIN = { '1', '9', '7', '4' }, DRAW = { '1', '7', '6', '2' };

	/** From the title through the key help and New game to an empty board, first babe, X. */
	void newGame()
	{
		keys('5', '5', FIRE, FIRE);
	}

	/**
	 * Plays a set to its end screen: the player wins the three games it opens and draws the two
	 * the computer opens with the centre, a score of 30.
	 */
	void playSet()
	{
		for (int game = 0; game < 5; game++)
		{
			keys(game % 2 == 0 ? WIN : DRAW);
			keys('5');
		}
	}

	/** Presses and releases each key, then waits until the screen it leads to has been painted. */
	void keys(int... codes)
	{
		for (int code : codes)
		{
			display.keyPressed(code);
			display.keyReleased(code);
		}
		painted();
	}

	/**
	 * Once everything sent so far is handled, paints the current screen on the event thread, so
	 * that a screen which fails to draw fails the test.
	 */
	void painted()
	{
		onEventThread(() -> canvas.paint(Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics()));
	}

	void onEventThread(Runnable r)
	{
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] failure = new Throwable[1];
		midlet.display.callSerially(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done.countDown();
		});
		try {
			assertTrue("event thread stuck", done.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
	}

	/** Gives the first command of the current form, as its soft key would. */
	void command()
	{
		waitFor(() -> display.getCurrent() instanceof Form);
		Command c = ((CommandUI) display.getCurrentUI().getCommandsUI().get(0)).getCommand();
		onEventThread(() -> display.commandAction(c, display.getCurrent()));
	}

	static void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens a record store afresh, as the game does after a restart, and reads one record. */
	static DataInputStream record(String store, int id) throws Exception
	{
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try {
			return new DataInputStream(new ByteArrayInputStream(rs.getRecord(id)));
		} finally {
			rs.closeRecordStore();
		}
	}

	/** The stored table, slot by slot, as "name score". */
	static String storedTable() throws Exception
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 5; i++)
		{
			DataInputStream score = record("RomeoS40" + i, 1), name = record("RomeoS40" + i, 2);
			score.readBoolean();
			name.readBoolean();
			s.append(i == 0 ? "" : ", ").append(name.readUTF()).append(' ').append(score.readInt());
		}
		return s.toString();
	}
}
