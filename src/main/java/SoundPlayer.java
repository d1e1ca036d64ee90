/*
 * Loads the game's tone files into static Sound objects when constructed, and plays them through
 * playSound. playSound acts only while BikiniBubblesCanvas.soundOn is 0 and the sound is not
 * already playing. Because the fields are static, every instance and caller shares the same
 * sounds.
 */
import com.nokia.mid.sound.Sound;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundPlayer
{
	
	static Sound bgMusic;
	static Sound spareSound;
	static Sound hitSound;
	static Sound highScoreSound;
	static Sound gameWinSound;
	static Sound gameOverSound;
	static Sound roseHitSound;
	static Sound bounceSound;
	static Sound dieSound;

	public SoundPlayer(MIDlet m)
	{
		try {
			// One 1000-byte buffer is shared by every load. Each file is read through it in as many
			// pieces as it takes and copied out to an exact-length array, so the buffer can be reused.
			byte []data = new byte[1000];
			bgMusic = loadSound(m, "/bg.ott", data);
			hitSound  = loadSound(m, "/hit.ott", data);
			highScoreSound  = loadSound(m, "/hiscore.ott", data);
			gameWinSound = loadSound(m, "/gamewin.ott", data);
			gameOverSound = loadSound(m, "/gameover.ott", data);
			bounceSound = loadSound(m, "/bounce.ott", data);
			dieSound = loadSound(m, "/die1.ott", data);
			roseHitSound = loadSound(m, "/rosehit.ott", data);
		} catch (Exception e){
			System.out.println("Error Loading sounds  " +e);
			e.printStackTrace();
		}
	}

	/**
	 * Reads the named resource to its end through data, stopping when read returns -1, and wraps
	 * the bytes as a tone-format Sound. Any exception passes to the caller. In the constructor it
	 * stops the remaining loads and leaves their fields null.
	 */
	public static Sound loadSound(MIDlet m, String name, byte[] data)
		throws Exception
	{
		DataInputStream is = new DataInputStream(m.getClass().getResourceAsStream(name));
		ByteArrayOutputStream tone = new ByteArrayOutputStream();
		int len;
		while ((len = is.read(data)) > 0)
			tone.write(data, 0, len);
		Sound sound = new Sound(tone.toByteArray(), Sound.FORMAT_TONE);
		is.close();
		
		return sound;
	}
	
	public void stopBackground()
	{
		bgMusic.stop();
	}

	public void playGameOver()
	{
		playSound(gameOverSound, 1);
	}
	
	public void playBounce()
	{
		playSound(bounceSound, 1);
	}
	
	public void playDie()
	{
		playSound(dieSound, 1);
	}
	
	public void playBackground()
	{
		playSound(bgMusic, 1);
	}

	public void playSilence()
	{

	}
		
	public void playHit()
	{
		playSound(hitSound, 1);
	}

	public void playHighScore()
	{
		playSound(highScoreSound, 1);
	}
	
	public void playRoseHit()
	{
		playSound(roseHitSound, 1);
	}

	public void playGameWin()
	{
		playSound(gameWinSound, 1);
	}

	public void playSound(Sound sound, int nLoop)
	{
		// soundOn 0 is the enabled state, matching the default that initSettings stores.
		if(BikiniBubblesCanvas.soundOn==0)
		{
			if (nLoop == 0)
				   nLoop = 1;
			// A sound that is already playing is left alone rather than restarted.
			if (sound.getState() != Sound.SOUND_PLAYING)
				sound.play(nLoop);
		}
	}
}
