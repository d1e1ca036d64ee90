/*
 * On a fresh start soundOn is 0 and opening the table plays highScoreSound. The settings toggle
 * then sets soundOn to 1, which the test's comment calls sound off, and after a won game
 * bounceSound is not playing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.nokia.mid.sound.Sound;

import org.junit.Test;

public class SoundTest
{
	@Test
	public void tonesAreRequestedOnlyWhileSoundIsOn()
	{
		Phone phone = new Phone();
		phone.keys('5', '5', Phone.DOWN, Phone.FIRE);
		assertEquals(Sound.SOUND_PLAYING, SoundPlayer.highScoreSound.getState());
		// Sound off, then a won game.
		phone.keys(Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE,
			Phone.UP, Phone.UP, Phone.FIRE, Phone.FIRE);
		assertEquals(1, BikiniBubblesCanvas.soundOn);
		phone.keys(Phone.WIN);
		assertEquals(55, BikiniBubblesCanvas.screenState);
		assertNotEquals(Sound.SOUND_PLAYING, SoundPlayer.bounceSound.getState());
	}
}
