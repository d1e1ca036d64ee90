/*
 * Drives the game through Phone and checks the static state on BikiniBubblesCanvas and GameBoard
 * after each painted screen. Each key batch is handled and painted before the assertions run, so
 * each check sees a settled screen. The tests cover the setup choices, the marking of cells with
 * the computer's replies, the side that opens each game of a five-game set and the set's score,
 * the peek while # is held, and the pause menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Setting up a game, playing it and a set, peeking and pausing. */
public class GameTest
{
	@Test
	public void setupPicksBabeAndSymbolWithWrapAndStartsAnEmptyBoard()
	{
		Phone phone = new Phone();
		// The two '5' presses pass the title and the key help, and FIRE on the first menu item
		// opens the setup screen.
		phone.keys('5', '5', Phone.FIRE);
		assertEquals(11, BikiniBubblesCanvas.screenState);
		// From babe 0, LEFT wraps to the last babe, 5.
		phone.keys(Phone.LEFT);
		assertEquals(5, BikiniBubblesCanvas.selectedBabe);
		// Here '6' steps right, so from 5 it wraps back to babe 0.
		phone.keys('6');
		assertEquals(0, BikiniBubblesCanvas.selectedBabe);
		// Three rightward steps from symbol 0 end on symbol 1, so the symbol choice wraps.
		phone.keys(Phone.UP, Phone.RIGHT, '6', '6');
		assertEquals(1, BikiniBubblesCanvas.selectedSymbol);
		// FIRE starts the game on the board, state 3, with the chosen symbol copied into
		// GameBoard.symbolSet.
		phone.keys(Phone.DOWN, Phone.RIGHT, Phone.FIRE);
		assertEquals(3, BikiniBubblesCanvas.screenState);
		assertNotNull(BikiniBubblesCanvas.winnerImage);
		assertEquals(1, GameBoard.symbolSet);
		assertEquals(0, GameBoard.firstWins + GameBoard.secondWins + GameBoard.draws);
		assertEquals(0, phone.canvas.board.board.xMarks | phone.canvas.board.board.oMarks);
	}

	@Test
	public void keysMarkCellsTheComputerAnswersAndALineEndsTheGame()
	{
		Phone phone = new Phone();
		phone.newGame();
		GameBoard.BoardState board = phone.canvas.board.board;
		// Bit i of a mark mask is cell i. Key '1' gives the player cell 0, and the computer
		// answers with the centre, cell 4.
		phone.keys('1');
		assertEquals(0x001, board.oMarks);
		assertEquals(0x010, board.xMarks);
		// A taken cell, the centre, '0' (which maps to no cell) and FIRE leave both masks
		// unchanged.
		phone.keys('1', '5', '0', Phone.FIRE);
		assertEquals(0x001, board.oMarks);
		assertEquals(0x010, board.xMarks);
		// The player takes cells 8, 6 and 3, completing the column 0-3-6. Here the player's win is
		// counted as secondWins.
		phone.keys('9', '7', '4');
		assertEquals(55, BikiniBubblesCanvas.screenState);
		assertTrue(phone.canvas.board.secondWon);
		assertEquals(1, GameBoard.secondWins);
		assertEquals(0, GameBoard.firstWins + GameBoard.draws);
	}

	@Test
	public void eachNextGameIsOpenedByTheOtherSideAndFiveMakeASet()
	{
		Phone phone = new Phone();
		phone.newGame();
		GameBoard.BoardState board = phone.canvas.board.board;
		// The player opens game one and wins it, and '5' leaves the result screen.
		phone.keys(Phone.WIN);
		phone.keys('5');
		assertEquals(3, BikiniBubblesCanvas.screenState);
		// The computer opens game two in the centre.
		assertEquals(0x10, board.xMarks);
		assertEquals(0, board.oMarks);
		phone.keys('1');
		assertEquals(0x001, board.oMarks);
		// The player's cell 0 is answered at cell 2, giving 0x010 | 0x004.
		assertEquals(0x014, board.xMarks);
		phone.keys('7', '6', '2', '5');
		assertEquals(1, GameBoard.draws);
		// A drawn game is counted, and the board is cleared for the next game.
		assertEquals(0, board.xMarks | board.oMarks);
		for (int[] game : new int[][] { Phone.WIN, Phone.DRAW, Phone.WIN })
		{
			phone.keys(game);
			phone.keys('5');
		}
		// After the fifth game the set ends on state 33. Three wins and two draws give a score of
		// 30.
		assertEquals(33, BikiniBubblesCanvas.screenState);
		phone.painted();
		assertEquals(30, GameBoard.score);
	}

	@Test
	public void holdingPoundShowsTheBabeUntilReleased()
	{
		Phone phone = new Phone();
		phone.newGame();
		// A press with no release holds the peek open until keyReleased.
		phone.display.keyPressed('#');
		phone.painted();
		assertTrue(phone.canvas.board.showHelp);
		phone.display.keyReleased('#');
		phone.painted();
		assertFalse(phone.canvas.board.showHelp);
		assertEquals(3, BikiniBubblesCanvas.screenState);
	}

	@Test
	public void pauseMenuResumesTheSameBoardAndReturnsFromItsItems()
	{
		Phone phone = new Phone();
		phone.newGame();
		// Key '3' marks cell 2, and the right soft key opens the pause menu with its cursor at 0.
		phone.keys('3', Phone.RIGHT_SOFT);
		assertEquals(9, BikiniBubblesCanvas.screenState);
		assertEquals(0, phone.canvas.menuCursor);
		phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		// The third pause item opens the table screen, state 4, and FIRE returns to the pause menu
		// with the cursor still on that item.
		assertEquals(4, BikiniBubblesCanvas.screenState);
		phone.keys(Phone.FIRE);
		assertEquals(9, BikiniBubblesCanvas.screenState);
		assertEquals(2, phone.canvas.menuCursor);
		// The first pause item resumes the same board, with cell 2 still marked.
		phone.keys(Phone.UP, Phone.UP, Phone.FIRE);
		assertEquals(3, BikiniBubblesCanvas.screenState);
		assertEquals(0x004, phone.canvas.board.board.oMarks);
		// Another screen taking the display pauses the game too.
		phone.onEventThread(() -> phone.display.setCurrent(new Form("call")));
		phone.onEventThread(() -> phone.display.setCurrent(phone.canvas));
		phone.painted();
		assertEquals(9, BikiniBubblesCanvas.screenState);
	}
}
