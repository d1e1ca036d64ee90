/*
 * Tests the board rules directly on a GameBoard built with null: the computer's choice of cell,
 * the result check, player marking and reset. The settings record and text wrapping need a running
 * Phone instead. Bit i of a mask stands for cell i.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the jobs rest on, each driven through the game's own objects. */
public class RulesTest
{
	final GameBoard game = new GameBoard(null);
	final GameBoard.BoardState board = game.board;

	/**
	 * The first argument to chooseCell is the computer's mask and the second is the player's.
	 */
	@Test
	public void computerWinsFirstThenBlocksThenFollowsItsMoveOrder()
	{
		// Its own line at 2 beats blocking the player's at 5.
		assertEquals(2, board.chooseCell(0x003, 0x018));
		// Blocks the player's line 0-4-8 at 8.
		assertEquals(8, board.chooseCell(0x002, 0x011));
		// No threat: the centre, then the corners.
		assertEquals(4, board.chooseCell(0, 0));
		// When the player holds the centre, the computer takes the first corner, cell 0.
		assertEquals(0, board.chooseCell(0, 0x010));
		// Two threats can't both be blocked: the first free cell of the move order.
		assertEquals(1, board.chooseCell(0x110, 0x045));
	}

	@Test
	public void resultPutsTheComputersLineFirstAndAFullBoardIsATie()
	{
		// Both rows are complete, and X's row decides the result.
		board.xMarks = 0x007;
		board.oMarks = 0x038;
		assertEquals(GameBoard.CELL_FIRST, board.checkResult());
		// X holds cells 0, 2, 3, 7 and 8 and O holds 1, 4, 5 and 6, so all nine cells are filled
		// with no line.
		board.xMarks = 0x18D;
		board.oMarks = 0x072;
		assertEquals(GameBoard.CELL_TIE, board.checkResult());
		board.xMarks = GameBoard.fullBoard;
		assertEquals(GameBoard.CELL_FIRST, board.checkResult());
	}

	@Test
	public void playerCannotMarkATakenOrMissingCell()
	{
		board.xMarks = 0x010;
		// Cell 4 is already taken, and -1 and 9 lie outside cells 0 to 8. All three are refused
		// with no change to oMarks.
		assertFalse(board.markOpponent(4));
		assertFalse(board.markOpponent(-1));
		assertFalse(board.markOpponent(9));
		assertEquals(0, board.oMarks);
		assertTrue(board.markOpponent(8));
		assertEquals(0x100, board.oMarks);
	}

	@Test
	public void newSetIsOpenedByThePlayer()
	{
		// reset sets xTurn back to true even when it was false.
		board.xTurn = false;
		game.reset();
		assertTrue(board.xTurn);
	}

	@Test
	public void settingsRecordKeepsSoundAndCount() throws Exception
	{
		Phone phone = new Phone();
		BikiniBubblesCanvas.soundOn = 1;
		BikiniBubblesCanvas.keyHelpCount = 2;
		phone.canvas.highScoreStore.saveSettings();
		assertEquals("1:2", MenuTest.settings());
		BikiniBubblesCanvas.soundOn = 0;
		BikiniBubblesCanvas.keyHelpCount = 0;
		// Clearing both fields first shows that loadSettings restores them from the saved "1:2".
		phone.canvas.highScoreStore.loadSettings();
		assertEquals(1, BikiniBubblesCanvas.soundOn);
		assertEquals(2, BikiniBubblesCanvas.keyHelpCount);
	}

	@Test
	public void wrappedLinesStayWithinTheLimitAndKeepWordsWhole()
	{
		Phone phone = new Phone();
		phone.keys('5');
		StringBuilder joined = new StringBuilder();
		// Null entries are skipped. Every line has to fit the width, end with a space, and join
		// with the others back into exactly the help text.
		for (String line : phone.canvas.menuText.wrapText(MenuText.helpText))
			if (line != null)
			{
				assertTrue(line, BikiniBubblesCanvas.smallFont.stringWidth(line) < BikiniBubblesCanvas.screenWidth - 40);
				assertTrue(line, line.endsWith(" "));
				joined.append(line);
			}
		assertEquals(MenuText.helpText, joined.toString());
	}
}
