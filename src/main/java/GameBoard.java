/*
 * Plays tic-tac-toe between the player and the computer on a 3x3 board held in BoardState as two
 * 9-bit masks, bit i standing for cell i in the layout below. The computer's marks are xMarks and
 * the player's are oMarks. A digit key marks a player cell through handleKeyPress, and checkResult
 * then looks each mask up in the static winningSets table. With no result the computer replies
 * through aiMove and the board is checked again. A finished game sets canvas.screenState to 55,
 * bumps one of the static tallies shown by paintScorePanel, and may play a sound.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameBoard
{
	BikiniBubblesCanvas canvas;
	Image boardImage, gridImage;
        int turnCounter=0;
	Image tileImage, frameImage;
	boolean suspended;
	int moveCount;
	static int score;
	int gamesPlayed = 0;

	BoardState board;

	//0 1 2
	//3 4 5
	//6 7 8
	
	final static int []moveOrder = { 4, 0, 2, 6, 8, 1, 3, 5, 7 };

	/**
	 * Indexed by a 9-bit mark mask from 0 to 511; an entry is true when the mask holds all three
	 * cells of at least one line, so a win test is one lookup.
	 */
	static boolean winningSets[] = new boolean[512];
	
	final static int fullBoard = 511;

	/**
	 * Results from checkResult: CELL_FIRST is a line in xMarks (the computer), CELL_SECOND a line
	 * in oMarks (the player), CELL_TIE a full board without a line, and CELL_EMPTY a game still
	 * open.
	 */
	final static int CELL_EMPTY = 0;
	final static int CELL_FIRST = 1;
	final static int CELL_SECOND = 2;
	final static int CELL_TIE = 3;

	int lastResult;
	
	int selection;
	int frame;
	
	private static Random random = new Random();

	int rank = 0;

	boolean playing;
	boolean showHelp;
	
	/**
	 * Chooses each side's image: at 0 the computer's marks use oImage and the player's xImage, and
	 * at 1 the other way round.
	 */
	static int symbolSet = 0;
	boolean firstWon, secondWon;

	static int tileSize = 22;
	static int tileGap = 36;
	int offsetX, offsetY, spacing;

	int phase;

	final int MOVE_NONE  		= 0;
	final int MOVE_X 			= 1;
	final int MOVE_O 			= 1;
	final int MOVE_WIN			= 2;
	final int MOVE_LOSE			= 3;
	final int MOVE_DRAW			= 4;
	final int MOVE_BLOCK 		= 5;
	final int MOVE_FORK 		= 6;

	int lastMove;

	/**
	 * Registers the eight lines: three rows (0x7 is cells 0, 1 and 2), three columns (0x49 is
	 * cells 0, 3 and 6) and two diagonals (0x111 is cells 0, 4 and 8, and 0x54 is cells 2, 4 and
	 * 6).
	 */
	static
	{
		buildWinMasks(0x7);
		buildWinMasks(0x38);
		buildWinMasks(0x1C0);
		buildWinMasks(0x49);
		buildWinMasks(0x92);
		buildWinMasks(0x124);
		buildWinMasks(0x111);
		buildWinMasks(0x54);
	}
	
	public GameBoard(BikiniBubblesCanvas canvas)
	{
		this.canvas = canvas;
		
		board = new BoardState();
		
		this.selection = 0;
		this.frame = 0;
		this.lastResult = CELL_EMPTY;
	}

	/**
	 * Clears the board and the static win, loss and draw tallies. A new set's first game is the
	 * player's to open, so the computer opens its second.
	 */
	void reset()
	{
		suspended = false;	
		firstWins = secondWins = draws = 0;
		gamesPlayed = 0;
		
		board.oMarks = board.xMarks = 0;
		board.xTurn = true;
	}

	/**
	 * The unsigned shift makes the int non-negative before the modulo, so left 1 and right 6 give
	 * 1 plus a remainder from 0 to 5. If anything throws, including a zero divisor when right is
	 * left minus 1, the result is 20.
	 */
	public static int randomBetween(int left, int right)
	{
		try {
			Thread.sleep(5);
		
			int rand = random.nextInt();
			int tmp = (rand >>> 1) % (right - left + 1);
		
			return left + tmp;
		} catch (Exception e) { return 20; }
	}

	/**
	 * Takes the first slot from the top whose stored score the static score equals or beats, so a
	 * tie ranks above the older entry. Entries from that slot down move one place in the store,
	 * bottom first. For example, with 50, 40, 30, 20, 10 and a score of 35, the slot is 2, and 20
	 * and 30 go to slots 4 and 3. The slot itself is left for the name form through
	 * GameMidlet.score and position. Returns 1 on a hit, else 0.
	 */
	public int insertScore()	// Check whether the Current Game's Score is a High Score.
	{
  		for(int i=0;i<BikiniBubblesCanvas.maxSavedScores;i++)
	  	{
	  		if(score>=canvas.highScores[i])
  			{
  				GameMidlet.score=score;
  				GameMidlet.position=i;
  				for(int j=BikiniBubblesCanvas.maxSavedScores-1;j>i;j--)
  				{
  					HighScoreStore.currentPosition=j;  					HighScoreStore.currentName=canvas.highScoreNames[j-1];
  					HighScoreStore.currentScore=canvas.highScores[j-1];
       					HighScoreStore.currentLevel=canvas.scoreRanks[j-1];
					canvas.highScoreStore.saveHighScore(canvas.scoreRanks[j-1], canvas.highScores[j-1],HighScoreStore.currentPosition,canvas.highScoreNames[j-1] );
  				}
  			rank=i;
			return 1;
	  		}
	  	}
	  	return 0;
	}

	/**
	 * When not in help mode, the board is drawn only while not suspended, so a suspended game
	 * paints nothing here.
	 */
	public void paint(Graphics g)
	{
		if (showHelp)
		{
			g.setColor(0xe1, 0xcc, 0xfe);
			g.fillRect(0, 0, BikiniBubblesCanvas.screenWidth,
							BikiniBubblesCanvas.screenHeight);

			g.setColor(0);
			g.drawRect( 6, 4, 161, 161);
			g.drawImage(canvas.winnerImage, 7, 5, Graphics.TOP | Graphics.LEFT );
			paintScorePanel(g);
		}
		else if (!suspended)
			board.paintBoard(g);
	}

	public void updateSetting()
	{
		if (canvas.selectedSymbol == 0)
			 symbolSet = 0;
		else if(canvas.selectedSymbol == 1)
			 symbolSet = 1;
	}
	
	void paintHint(Graphics g)
	{
	}

	void paintBlink(Graphics g)
	{
		if (showing)
		{
		}
	}
	
	boolean showing;

	void hideHelp()
	{
		showHelp = false;
	}

	/**
	 * Static because it reads only the static tallies: the thumbs-up count is secondWins (the
	 * player's wins), the thumbs-down count is firstWins (the computer's wins), and T is draws.
	 */
	static void paintScorePanel(Graphics g)
	{
		g.setColor(0);
		g.fillRect(7, 172, 160, 25);
	    g.setColor(224,160,34);
		g.drawRect(7, 172, 160, 25);
		g.setColor(255,255,255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		          g.drawImage(BikiniBubblesCanvas.thumbsUpImage, 18, 178, Graphics.TOP | Graphics.HCENTER);
			  g.drawImage(BikiniBubblesCanvas.thumbsDownImage, 70, 178, Graphics.TOP | Graphics.HCENTER);

		          g.drawString(""+secondWins, 35, 178, Graphics.TOP | Graphics.HCENTER);
		          g.drawString(""+firstWins, 85, 178, Graphics.TOP | Graphics.HCENTER);
		          g.drawString("T : "+draws, 130, 178, Graphics.TOP | Graphics.HCENTER);

		          g.setColor(0xffffff);
	}

	protected void handleGameKey(int keyCode)
	{
		int gameAction = canvas.getGameAction(keyCode);

		switch(gameAction)
		{
			case Canvas.UP:
			case Canvas.LEFT:
			case Canvas.RIGHT:
			case Canvas.DOWN:
				handleKeyPress(keyCode);
				break;
			default:
				break;
		}
	}
	
        /**
         * Keys 1 to 9 map to cells 0 to 8 in reading order, so key 5 is the centre cell 4. A digit
         * on an occupied cell is refused by markOpponent and changes nothing. Otherwise the result
         * is checked, and the computer moves only while the game is still open.
         */
        public void handleKeyPress(int key)
	{
			
		int n = 0;
		
		switch (key)
		{

				case '#':
		                       showHelp = true;
				break;
				
			case Canvas.KEY_NUM1:
				n = 0;
				break;
			case Canvas.KEY_NUM2:
				n = 1;
				break;
			case Canvas.KEY_NUM3:
				n = 2;
				break;
			case Canvas.KEY_NUM4:
				n = 3;
				break;
			case Canvas.KEY_NUM5:
				n = 4;
				break;
			case Canvas.KEY_NUM6:
				n = 5;
				break;
			case Canvas.KEY_NUM7:
				n = 6;
				break;
			case Canvas.KEY_NUM8:
				n = 7;
				break;
			case Canvas.KEY_NUM9:
				n = 8;
				break;
		}
		 // The digit test is repeated because n stays 0 for other keys, which would otherwise be
		 // read as a move to cell 0.
		 if(key==Canvas.KEY_NUM1 || key==Canvas.KEY_NUM2 || key==Canvas.KEY_NUM3 || key==Canvas.KEY_NUM4 || key==Canvas.KEY_NUM5 || key==Canvas.KEY_NUM6 || key==Canvas.KEY_NUM7 || key==Canvas.KEY_NUM8 || key==Canvas.KEY_NUM9)
		{
			if (board.markOpponent(n))
			{
				canvas.repaint();
				
				int result = board.checkResult();
				
				switch (result)
				{
					case CELL_FIRST:
						firstWon = true;
						canvas.screenState = 55;
						firstWins++;
						if(canvas.soundOn==0)
						canvas.soundPlayer.playGameOver();
						
						break;
					case CELL_SECOND:
						secondWon = true;
						canvas.screenState = 55;
						if(canvas.soundOn==0)
                                              canvas.soundPlayer.playBounce();
						secondWins++;
						break;
					case CELL_TIE:
						draws++;
					 	canvas.screenState = 55;
						if(canvas.soundOn==0)
							canvas.soundPlayer.playDie();
						break;
					default:
				
						//do AI's move
				
						if (board.aiMove())
						{
							canvas.repaint();
				
							int r = board.checkResult();
					
							switch (r)
							{
								case CELL_FIRST:
									firstWon = true;
									canvas.screenState = 55;
									if(canvas.soundOn==0)
										canvas.soundPlayer.playGameOver();
									firstWins++;
							
									break;
								case CELL_SECOND:
									secondWon = true;
									canvas.screenState = 55;
									secondWins++;
									if(canvas.soundOn==0)
                                                         		canvas.soundPlayer.playBounce();
									break;
								case CELL_TIE:
									draws++;
									canvas.screenState = 55;
									if(canvas.soundOn==0)
											canvas.soundPlayer.playDie();
							
									break;
							}
					
						}
						break;
				}
				
			}
		}
	}
	
	public void onKeyRepeat(int keyCode)
	{
	}

	void updateFrame()
	{
	}

	static int firstWins = 0, secondWins, draws;
	
	/**
	 * Sets the entry for every mask from 0 to 511 that holds all bits of the given line, whatever
	 * other cells are marked; for 0x7, masks 0x7, 0xF and 0x1FF all become true.
	 */
	static void buildWinMasks(int mask)
	{
		for(int i = 0; i <= fullBoard; i++)		
			if((i & mask) == mask)
				winningSets[i] = true;
	}
	
	class BoardState
	{
		int xMarks, oMarks;
		boolean xTurn = true;
		
		/**
		 * Returns a cell that completes a line for moverMarks if one exists. Failing that, returns
		 * the first cell in moveOrder after which no single mark of opponentMarks completes a line.
		 * Failing that, returns any free cell, and -1 only on a full board.
		 */
		int chooseCell(int moverMarks, int opponentMarks)
		{
			// Holds the first safe cell met in moveOrder, which tries the centre, then the
			// corners, then the edges.
			int first = -1;
			
			for(int i = 0; i < 9; i++)
			{
				int p = moveOrder[i];
				
				if(((moverMarks & (1 << p)) != 0) || (opponentMarks & (1 << p)) != 0)
					continue;
				
				int newVal = moverMarks | (1 << p);
				
				// Example: moverMarks = 0x3 (cells 0 and 1) with p = 2 gives 0x7, the top row.
				if(winningSets[newVal])//we even win from here
					return p;
				
				//check if he can win from here
				
				boolean canWinNextMove = false;
				
				// Searches for a free cell that would complete a line for the opponent once p is
				// taken. Taking p removes it from this search, which is how a block is found. With
				// opponent marks 0x3, every p except 2 leaves cell 2 open, so 2 becomes the first
				// safe cell.
				for(int j = 0; j < 9; j++)
				{
					if((newVal & (1 << j)) != 0 || (opponentMarks & (1 << j)) != 0)
						continue;
					
					//will he be able to win if we move here..
					
					if(winningSets[opponentMarks | (1 << j)])
					{
						canWinNextMove = true;
						break;
					}
				}
				
				if(!canWinNextMove && first == -1)//first move that will not give them chance
					first = p;
			}
			
			if(first != -1)
				return first;
				
			// Reached when every free cell lets the opponent win next, so the first free cell in
			// moveOrder is taken anyway.
			for(int i = 0; i < 9; i++)
            {
                int p = moveOrder[i];

                if(((moverMarks & (1 << p)) == 0) && (opponentMarks & (1 << p)) == 0)
                    return p;
            }
            
			return -1;
		}

		boolean markOpponent(int cell)
		{
			if(cell < 0 || cell > 8)
                return false;

			if(((oMarks | xMarks) & (1 << cell)) != 0)
                return false;

			oMarks |= (1 << cell);

			return true;
		}
		
		boolean aiMove()
		{
			if((xMarks | oMarks) == fullBoard)
				return false;

			int bestMove = chooseCell(xMarks, oMarks);

			xMarks |= (1 << bestMove);

			return true;
		}

		/**
		 * The computer's line is tested before the player's, and a full board counts as a tie only
		 * when neither side has a line.
		 */
		int checkResult()
		{
			if(winningSets[xMarks])
				return CELL_FIRST;//we win
			else if(winningSets[oMarks])
				return CELL_SECOND;//they win
			else if((xMarks | oMarks) == fullBoard)
				return CELL_TIE;

			return CELL_EMPTY;
		}
		
		/**
		 * Draws a 160-pixel square at (7, 5) split by lines every 53 pixels, then places each mark
		 * 53 pixels apart from (10, 8). Here at equals y * 3 + x, which matches the bit layout.
		 */
		void paintBoard(Graphics g)
		{
			g.setColor(192,192,192);
			g.setColor(224,204,253);
			g.fillRect(0,0,canvas.screenWidth,canvas.screenHeight);
			g.setColor(255,255,255);
			
			g.setColor(208,141,250);g.fillRect(7,5,160,160);
			g.setColor(0x000000);
			g.drawRect(7,5,160,160);
			paintScorePanel(g);
			int w = 53;
			int h = 53;

            g.setColor(0,0,0);
			g.drawLine(7 + w, 5, 7 +w, 165);
			g.drawLine(7 + w +w, 5, 7 +w + w, 165);
            g.drawLine(7,5 + h ,165, 5 +h);
            g.drawLine(7,5 + h +h,165, 5 + h +h);
			
            int at = 0;

			for (int y = 0; y < 3; y++)
				for (int x = 0; x < 3; x++, at++)
				{
					int ox1 = 9, oy1 = 7;
				    
					if(symbolSet == 0)
					{
						if (((xMarks & (1 << at)) != 0))
						{
							g.drawImage(canvas.oImage, ox1+1 + x * w, oy1+1 + y * h, Graphics.TOP | Graphics.LEFT);
						}
						else if ((oMarks & (1 << at)) != 0)
						{
							g.drawImage(canvas.xImage, ox1+1 + x * w, oy1+1 + y * h, Graphics.TOP | Graphics.LEFT);
						}
					}
					else if(symbolSet == 1)
                                        {
                                                if (((xMarks & (1 << at)) != 0))
                                                {
                                                        g.drawImage(canvas.xImage, ox1+1 + x * w, oy1+1 + y * h, Graphics.TOP | Graphics.LEFT);
                                                }
                                                else if ((oMarks & (1 << at)) != 0)
                                                {
                                                        g.drawImage(canvas.oImage, ox1+1 + x * w, oy1+1 + y * h, Graphics.TOP | Graphics.LEFT);
						}
					}
				 }
		}
	}
}
