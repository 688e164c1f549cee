/*
 * Drives MazeActivity through play: each test builds a Game, presses buttons at fixed screen
 * points, advances play time in steps with run, and reads the level header, the jeep's field and
 * side, the status and the saved "Level" preference. The side letters L, U, R and D become taps or
 * swipes through the letter's index in SIDES, so TAPS and SWIPES must keep that order. The static
 * level-list page is set to -1 before each test so every test starts from the same value.
 */
package com.torrinix.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.torrinix.game.GameUI;
import com.torrinix.maze.model.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Playing levels through MazeActivity on a 480x800 surface: touches in screen pixels (y from the
 * top), play time stepped by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PlayTest {
	// buttons: main menu PLAY and LEVELS, play BACK and NEXT, level 1 in the level list
	static final int[] PLAY = {240, 344}, LEVELS = {240, 427}, BACK = {120, 687}, NEXT = {360, 687}, LEVEL_1 = {105, 227};
	// taps on each side of the board's centre (screen y 362), and swipes that end on the side
	// opposite their direction
	static final String SIDES = "LURD";
	/**
	 * Each tap is at least 220 px off the centre on one axis: 240 - 20 = 220 for L, 362 - 100 =
	 * 262 for U.
	 */
	static final int[][] TAPS = {{20, 362}, {240, 100}, {460, 362}, {240, 620}};
	/**
	 * Each swipe is x0, y0, x1, y1; U runs upward from y 650 to 480 yet ends below the centre at
	 * 362, where a tap would mean D, so these moves show that a swipe's direction counts rather
	 * than where it ends.
	 */
	static final int[][] SWIPES = {{470, 362, 330, 362}, {240, 650, 240, 480}, {10, 362, 150, 362}, {240, 100, 240, 250}};

	Game game;

	@Before
	public void reset() {
		LevelListHandler.page = -1;
	}

	/**
	 * Mode 0 is private; tests write the reached level here before a Game is built.
	 */
	static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.torrinix.maze.settings", 0);
	}

	void press(int[] p) {
		game.tap(p[0], p[1]);
	}

	MazeGameHandler play() {
		return game.activity.gameHandler;
	}

	String header() {
		// For example "LEVEL 1 TIME 00:00".
		return Game.text(play().textLevel) + " " + Game.text(play().textTime);
	}

	// field and the side the jeep stands at
	String at() {
		Player p = play().mazePlayer;
		// For example "1,1/3": column 1, row 1, side 3, the side it entered by after a move up.
		return p.getBoardX() + "," + p.getBoardY() + "/" + p.getPosition().getDirection();
	}

	void drive() {
		// Steps play 50 ms at a time, at most 100 steps or 5 s, and fails if the jeep still moves.
		for (int i = 0; i < 100 && play().mazePlayer.isMoving(); i++) game.run(50);
		assertFalse(play().mazePlayer.isMoving());
	}

	void tap(char side) {
		// A letter not in SIDES gives index -1 and an array exception.
		int[] p = TAPS[SIDES.indexOf(side)];
		game.tap(p[0], p[1]);
	}

	void swipe(char side) {
		int[] s = SWIPES[SIDES.indexOf(side)];
		game.swipe(s[0], s[1], s[2], s[3]);
	}

	@Test
	public void mainMenuPlayOpensLevelOne() {
		game = new Game();
		assertTrue(game.texts().toString(), game.texts().contains("PASSED 1   TOTAL 10"));

		press(PLAY);
		game.run(500);
		assertEquals(GameUI.STATUS_PLAYING, game.ui.getStatus());
		assertEquals("LEVEL 1 TIME 00:00", header());
		// The clock shows whole seconds: 500 ms read 00:00, and 1500 ms read 00:01.
		game.run(1000);
		assertEquals("LEVEL 1 TIME 00:01", header());
	}

	@Test
	public void levelOneIsWonBySwipesAndNextOpensLevelTwo() {
		game = new Game();
		press(PLAY);
		// one step counts at most 1 s, and input needs more
		game.run(1000);
		game.run(100);
		swipe('U');
		drive();
		// One swipe moves exactly one field.
		assertEquals("1,1/3", at());
		swipe('U');
		drive();
		swipe('U');
		drive();

		// Three moves up win level one, the same moves as its solution "UUU" in LevelTest.
		assertEquals(GameUI.STATUS_END_LEVEL, game.ui.getStatus());
		assertEquals("COMPLETED!", Game.text(play().textSuccess));
		assertFalse(game.texts().contains("ALL LEVELS FINISHED!"));
		// Winning level 1 saves 2 as the reached level.
		assertEquals(2, saved().getInt("Level", 0));
		String time = header();
		// After the win the clock stands still: 5 s later the header is unchanged.
		game.run(5000);
		assertEquals(time, header());

		press(NEXT);
		game.run(50);
		assertEquals(GameUI.STATUS_PLAYING, game.ui.getStatus());
		// NEXT opens level 2 with the clock back at zero.
		assertEquals("LEVEL 2 TIME 00:00", header());
	}

	@Test
	public void aSwipeOrDragMovesOnceWhereverItEnds() {
		game = new Game();
		press(PLAY);
		game.run(1000);
		game.run(100);
		// up, released above the centre
		game.swipe(240, 500, 240, 300);
		drive();
		assertEquals("1,1/3", at());
		game.touch(MotionEvent.ACTION_DOWN, 240, 300);
		// The drag goes up 60 px and then 2 px, yet it still makes a single move, from 1,1 to 1,2.
		game.touch(MotionEvent.ACTION_MOVE, 240, 240);
		game.touch(MotionEvent.ACTION_UP, 240, 238);
		drive();
		assertEquals("1,2/3", at());
		assertEquals(GameUI.STATUS_PLAYING, game.ui.getStatus());
	}

	@Test
	public void tapMovesTowardItsSideAndMovesAskedWhileMovingFollow() {
		// Saved before the Game is built, so PLAY opens level 2.
		saved().edit().putInt("Level", 2).commit();
		game = new Game();
		press(PLAY);
		assertEquals("LEVEL 2", Game.text(play().textLevel));
		// input counts after 1 s of play
		game.run(500);
		tap('U');
		// At 500 ms of play the tap is ignored.
		assertFalse(play().mazePlayer.isMoving());

		game.run(600);
		// Each stop follows the letter at the same index in "URULDL"; for example R from 1,1
		// reaches 2,1 at side 0, the left side it came in by.
		String[] path = {"1,1/3", "2,1/0", "2,2/3", "1,2/2", "1,1/1", "0,1/2"};
		for (int i = 0; i < path.length; i++) {
			tap("URULDL".charAt(i));
			drive();
			assertEquals(path[i], at());
		}

		// asked while moving up, the move right follows it
		tap('U');
		assertTrue(play().mazePlayer.isMoving());
		// R, asked while the move up runs, is kept and done after it: up to 1,2... then right is
		// blocked there? No: the jeep ends at 1,2 at side 0, entered from the left.
		tap('R');
		drive();
		assertEquals("1,2/0", at());
	}

	@Test
	public void winningTheLastLevelShowsAllLevelsFinished() {
		// 10 is the last of the 10 levels.
		saved().edit().putInt("Level", 10).commit();
		game = new Game();
		press(PLAY);
		assertEquals("LEVEL 10", Game.text(play().textLevel));
		game.run(1000);
		game.run(100);
		// The same moves as level 10's solution in LevelTest.
		for (char side : "LUUUURDRUURRDDRUULLLLUULDRRRRUU".toCharArray()) {
			tap(side);
			drive();
		}

		assertEquals(GameUI.STATUS_END_LEVEL, game.ui.getStatus());
		assertTrue(game.texts().contains("ALL LEVELS FINISHED!"));
		assertTrue(game.texts().contains("WAIT FOR NEXT UPDATE"));
		// Past the last level neither the saved nor the current level goes above 10.
		assertEquals(10, saved().getInt("Level", 0));
		assertEquals(10, game.activity.getActualLevel());
	}

	@Test
	public void backReturnsToWherePlayBegan() {
		game = new Game();
		press(PLAY);
		press(BACK);
		assertEquals(GameUI.STATUS_MAIN_MENU, game.ui.getStatus());
		press(PLAY);
		game.back();
		assertEquals(GameUI.STATUS_MAIN_MENU, game.ui.getStatus());

		press(LEVELS);
		press(LEVEL_1);
		assertEquals(GameUI.STATUS_PLAYING, game.ui.getStatus());
		game.back();
		assertEquals(GameUI.STATUS_LEVEL_LIST, game.ui.getStatus());
		press(LEVEL_1);
		press(BACK);
		assertEquals(GameUI.STATUS_LEVEL_LIST, game.ui.getStatus());
	}
}
