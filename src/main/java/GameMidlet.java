/*
 * Starts the game by showing the canvas, and after a high score shows a form for a nickname of up
 * to three characters. Saving it writes the entries from position onward one slot down, then the
 * new name and score at position. It then reloads the table and returns to the canvas with
 * screenState 4.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements CommandListener
{
	public Display display;
	public BikiniBubblesCanvas canvas;
   	private Form form;
    	TextField nickField;
    	private Command saveCommand;
	static int score,position;// position : The position of the current record in High Score
	boolean nameSaved;
	
	public GameMidlet()
	{
		display = Display.getDisplay(this);
		canvas = new BikiniBubblesCanvas(this);
	}

	protected void startApp()
	{
		display.setCurrent(canvas);
	}

	protected void pauseApp()
	{
		//nothing to do here now
	}
	
	public void showNameEntry()	// Show the Nick Name entry form.
    	{
    		form  = new Form("    High score    ");
        	form.append("Please Enter Your Nick Name");
        	nickField = new TextField( "", "", 3,TextField.ANY);
        	form.append(nickField);
        	saveCommand = new Command("Save", Command.BACK, 1);
        	form.addCommand(saveCommand);
        	form.setCommandListener(this);
        	display.setCurrent(form);
        	System.out.println("score="+score+" pos="+position);
	}

   	public void commandAction(Command c, Displayable d)	// Save the Nick Name at the position
    	{
    		// nameSaved makes any later Save do nothing, and an empty name does nothing while
    		// leaving the form on screen.
    		if (c.getCommandType() == Command.BACK && !nameSaved)
    		{
			if (nickField.getString().length() > 0)
			{
				nameSaved = true;
				// With five slots and position 1, slots 2 and 3 receive the entries that were in 1
				// and 2. Reads come from the in-memory arrays, which stay unchanged until
				// loadHighScores.
				for(int i = position+1; i < BikiniBubblesCanvas.maxSavedScores - 1; i++)
					canvas.highScoreStore.saveHighScore(0,canvas.highScores[i-1],i,canvas.highScoreNames[i-1]);

				canvas.highScoreStore.saveHighScore(0, score, position, nickField.getString());
				canvas.highScoreStore.loadHighScores();
				canvas.resumeFromPause = false;
				canvas.screenState = 4;
				display.setCurrent(canvas);
			}
		}
		System.gc();
    	}

	protected void destroyApp(boolean unconditional)
	{
		display.setCurrent(null);
	}

	public void quit()
	{
		destroyApp(true);
		notifyDestroyed();
	}
}
