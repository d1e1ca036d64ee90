/*
 * Checks the state a fresh start leaves: the title screen, a full load bar, the default table and
 * settings, and background music playing once the title has been painted.
 */
import static org.junit.Assert.assertEquals;

import com.nokia.mid.sound.Sound;

import org.junit.Test;

public class StartTest
{
	@Test
	public void openingTheMidletLoadsEverythingAndShowsTheTitle()
	{
		Phone phone = new Phone();
		assertEquals(1, BikiniBubblesCanvas.screenState);
		// Any image that fails to load stops the bar short.
		assertEquals(BikiniBubblesCanvas.maxProgress, BikiniBubblesCanvas.loadProgress);
		assertEquals("Anu", BikiniBubblesCanvas.highScoreNames[0]);
		assertEquals(10, BikiniBubblesCanvas.highScores[4]);
		assertEquals(0, BikiniBubblesCanvas.soundOn);
		assertEquals(3, BikiniBubblesCanvas.keyHelpCount);
		phone.painted();
		assertEquals(Sound.SOUND_PLAYING, SoundPlayer.bgMusic.getState());
	}
}
