/**
 * Texts used in menus.
 */

class MenuText
{
	BikiniBubblesCanvas canvas;
	MenuText( BikiniBubblesCanvas canvas )
	{
		this.canvas = canvas;
	}
	/**
	 * Splits s at spaces into lines no wider than the screen less 40 pixels in the small font.
	 * Characters gather in b until a space, and then the word with its space joins the current
	 * line, or starts the next one when the running width would reach the limit. Only text up to
	 * the last space reaches the result.
	 */
	public String[] wrapText(String s)
	{
		int i=0,j=0;
		StringBuffer b=new StringBuffer();
		int length=0;   
		// Sized as the text's whole-screen widths plus 15, so a text 600 pixels wide on a
		// 176-pixel screen gives 3 + 15 = 18 entries. Slots past the last line stay null.
		String result[]=new String[canvas.smallFont.stringWidth(s)/canvas.screenWidth+15];
		for(j=i;j<s.length();j++)
		{
			b.append(s.charAt(j));
		if(s.charAt(j)==' ')
		{
			if(length+canvas.smallFont.stringWidth(b.toString())>=canvas.screenWidth-40)
			{
				// A wrapped line starts its width count from the word just moved to it.
				length=canvas.smallFont.stringWidth(b.toString());
				i++;
				if(result[i]!=null && b!=null)
					result[i]=result[i]+b.toString();
				else
				    result[i]=b.toString();
                            }
                     else
                     {
                             length+=canvas.smallFont.stringWidth(b.toString());
                             if(result[i]!=null && b!=null)
                                     result[i]=result[i]+b;
                             else
			         result[i]=b.toString();
		}
		 b.delete(0,b.length());
	 }
	}
	return result;
	}
	static final String copyrightText =
                "Bikini Bubbles1 v1.1.1 English Nokia-S60. " +
                "For more information, feedback please email support@studio.example. " +
		"(c) Example Games 2004. All Rights Reserved. ";

	static final String[] menuItems =
	{
		"Continue", "New game",  "High scores", "Settings",   "Help", "About", "Exit"
	};

	static final String helpText =
		"If u missed the earlier version, do not worry! Bikini Bubbles1 is " +
		"back and this time in the classic form of X n O. " +
		"In this game,make your moves on the board before/after the bikini clads do." +
                "Also move intelligently within the grid when chance arises. " +
                "Play a set of 5 games. " +
                "Press key# to view the Bikini Bubbles 1. " +
                "The images would be revealed after you win the set. " +
		"Use key 1,2,3,4,5,6,7,8 and 9 to make your move. ";

	static final String[] settingsItems =
	{
		"Sound", "Reset record", "Menu",
	};

	static final String pressJoystickText = "Press Joystick";
	static final String menuLabel = "Menu";
	static final String scoreLabel = "Score";
	static final String nameLabel = "Name";
	static final String joystickHint = "Press Joystick";
}
