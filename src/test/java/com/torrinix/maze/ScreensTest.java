/*
 * Walks each screen of MazeActivity on a 480x800 surface, tapping at screen points worked out from
 * the menus' 320x480 maps, then checks status, texts, buttons, started intents, interstitial
 * requests, the crash log and GL calls. Store links are read from Robolectric's record of started
 * activities. Interstitial requests are counted on the AppBrain ad service, which is static, so
 * counts are taken as a difference from the test's starting value. Screens entered by calling the
 * activity directly have stopGame called on the UI before they are checked.
 */
package com.torrinix.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.appbrain.AppBrain;
import com.torrinix.game.GameUI;
import com.torrinix.game.gl.MatrixTrackingGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Each screen as a user reaches it, on 480x800. The menus' maps are 320x480, stretched by 1.5 and
 * 1.667, and the banner keeps the bottom 75 px: map y m is at screen y 800 - (75 + m * 1.667 * 0.90625).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ScreensTest {
	// main menu buttons, x 120..360: PLAY y 310..377, LEVELS 393..460, EXIT 476..543
	static final int MENU_X = 240, PLAY_Y = 344, LEVELS_Y = 427, EXIT_Y = 510;
	// level list: columns x 60..150, 195..285, 330..420; rows y 181..272, 317..408, 453..544;
	// left, BACK and right at y 650..710
	static final int[] COLUMN = { 105, 240, 375 }, ROW = { 226, 362, 498 };
	/**
	 * For example, arrow row y 680 is map y (800 - 75 - 680) / 1.511 ≈ 30, and x 60 is map x 60 /
	 * 1.5 = 40.
	 */
	static final int ARROWS_Y = 680, LEFT_X = 60, RIGHT_X = 420;

	static void saveLevel(int level) {
		// commit writes at once, so the Game built next already reads the level.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.torrinix.maze.settings", 0).edit().putInt("Level", level).commit();
	}

	static String started(MazeActivity activity) {
		// Each call takes one intent off Robolectric's queue; null means nothing more was started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null) return null;
		return intent.getAction() + " " + intent.getDataString();
	}

	@Test
	public void mainMenuButtonsOpenTheirScreens() {
		Game game = new Game();
		// x 60 lies left of the buttons' x 120..360, so nothing happens.
		game.tap(60, PLAY_Y);
		assertEquals(GameUI.STATUS_MAIN_MENU, game.ui.getStatus());

		game.tap(MENU_X, PLAY_Y);
		assertEquals(GameUI.STATUS_PLAYING, game.ui.getStatus());
		// Back from play returns to the main menu before LEVELS is tapped.
		game.back();
		game.tap(MENU_X, LEVELS_Y);
		assertEquals(GameUI.STATUS_LEVEL_LIST, game.ui.getStatus());
		assertTrue(game.texts().contains("LEVELS LIST"));
		// EXIT: exitAsksForTheInterstitialAndFinishes
	}

	@Test
	public void levelListOpensOnTheSavedPageAndStartsOnlyReachedLevels() {
		saveLevel(9);
		// With level 9 reached, the first page holds levels 1..9 in three columns and three rows,
		// and level 10 is not on it.
		LevelListHandler.page = -1;
		Game game = new Game();
		assertEquals(10, game.activity.getLevels().getLevelsCount());
		game.tap(MENU_X, LEVELS_Y);
		assertNotNull(game.button(LevelListHandler.LEVEL_ID + 9));
		assertNull(game.button(LevelListHandler.LEVEL_ID + 10));

		// level 10, above the reached one, alone on the second page
		game.tap(RIGHT_X, ARROWS_Y);
		// Level 10 is shown but disabled, and tapping its cell, the top-left one, keeps the list
		// open.
		assertTrue(game.button(LevelListHandler.LEVEL_ID + 10).isDisabled());
		game.tap(COLUMN[0], ROW[0]);
		assertEquals(GameUI.STATUS_LEVEL_LIST, game.ui.getStatus());
		// The arrows stop at the last and first pages: a second right tap still shows level 10,
		// and two left taps reach level 1.
		game.tap(RIGHT_X, ARROWS_Y);
		assertNotNull(game.button(LevelListHandler.LEVEL_ID + 10));
		game.tap(LEFT_X, ARROWS_Y);
		game.tap(LEFT_X, ARROWS_Y);
		assertNotNull(game.button(LevelListHandler.LEVEL_ID + 1));

		// The bottom-right cell holds level 9.
		game.tap(COLUMN[2], ROW[2]);
		assertEquals(GameUI.STATUS_PLAYING, game.ui.getStatus());
		assertEquals(9, game.activity.getActualLevel());

		game.back();
		assertEquals(GameUI.STATUS_LEVEL_LIST, game.ui.getStatus());
		// x 240 is the BACK button between the arrows.
		game.tap(240, ARROWS_Y);
		assertEquals(GameUI.STATUS_MAIN_MENU, game.ui.getStatus());
		game.tap(MENU_X, LEVELS_Y);
		// System back from the list also leads to the main menu.
		game.back();
		assertEquals(GameUI.STATUS_MAIN_MENU, game.ui.getStatus());
	}

	@Test
	public void exitAsksForTheInterstitialAndFinishes() {
		// The counter is static and is not reset between tests.
		int asked = AppBrain.getAds().interstitialsAsked;
		Game game = new Game();
		game.tap(MENU_X, EXIT_Y);
		assertTrue(game.activity.isFinishing());
		assertEquals(asked + 1, AppBrain.getAds().interstitialsAsked);

		Game again = new Game();
		// System back on the main menu also exits and asks once more.
		again.back();
		assertTrue(again.activity.isFinishing());
		assertEquals(asked + 2, AppBrain.getAds().interstitialsAsked);
	}

	@Test
	public void helpGoesBackToTheMainMenu() {
		Game game = new Game();
		game.activity.help();
		game.ui.stopGame();
		assertEquals(GameUI.STATUS_HELP, game.ui.getStatus());
		game.back();
		assertEquals(GameUI.STATUS_MAIN_MENU, game.ui.getStatus());
		// Back from help returns to the menu without finishing the activity.
		assertFalse(game.activity.isFinishing());
	}

	@Test
	public void moreGamesOpensTheTappedGameInTheStore() {
		Game game = new Game();
		game.activity.ads();
		game.ui.stopGame();
		game.draw();
		assertEquals(GameUI.STATUS_ADS, game.ui.getStatus());
		// the third cover (jewelz), 230x90 about (160, 200) at z 10, seen from (160, 240, 1000)
		// with a 30 degree view: 1.52 px a unit, so 61 px below the centre, y 392..529
		game.tap(240, 460);
		assertEquals("android.intent.action.VIEW market://details?id=com.torrinix.jewelz3d", started(game.activity));
		// With checking on, an intent that no activity resolves is not recorded, so the second tap
		// must start nothing and leave the status at ADS.
		shadowOf(game.activity.getApplication()).checkActivities(true);
		game.tap(240, 460);
		assertNull(started(game.activity));
		assertEquals(GameUI.STATUS_ADS, game.ui.getStatus());

		// above the first cover (y 400 +- 45, at y 90..226)
		game.tap(240, 60);
		// A tap above every cover leaves for the main menu.
		assertEquals(GameUI.STATUS_MAIN_MENU, game.ui.getStatus());
		assertNull(started(game.activity));
		game.activity.ads();
		game.back();
		assertEquals(GameUI.STATUS_MAIN_MENU, game.ui.getStatus());
	}

	@Test
	public void buyOpensTheFullVersionInTheStoreIfThereIsOne() {
		Game game = new Game();
		game.activity.buyFullVersion();
		assertEquals("android.intent.action.VIEW market://details?id=com.torrinix.transact.full", started(game.activity));
		// As in the ads test, when no activity can take the store link, nothing is started.
		shadowOf(game.activity.getApplication()).checkActivities(true);
		game.activity.buyFullVersion();
		assertNull(started(game.activity));
	}

	@Test
	public void playTimeStandsStillWhilePaused() {
		Game game = new Game();
		game.tap(MENU_X, PLAY_Y);
		game.run(1000);
		assertEquals("TIME 00:01", Game.text(game.activity.gameHandler.textTime));
		// While paused, two more seconds of run leave the clock at 00:01.
		game.controller.pause();
		game.run(1000);
		game.run(1000);
		assertEquals("TIME 00:01", Game.text(game.activity.gameHandler.textTime));
		game.controller.resume();
		game.ui.stopGame();
		game.run(1000);
		// After resume and stopGame, one more second counts.
		assertEquals("TIME 00:02", Game.text(game.activity.gameHandler.textTime));
	}

	@Test
	public void uncaughtExceptionLeavesItsStackTraceInTheCrashLog() throws Exception {
		// The Game is built first so the activity has been set up before the thread dies.
		new Game();
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("crash for the log");
		});
		thread.start();
		thread.join();
		// Logs go to a MAZE folder on external storage; the last listed file is read.
		File[] logs = new File(Environment.getExternalStorageDirectory(), "MAZE").listFiles();
		assertNotNull(logs);
		String log = new String(Files.readAllBytes(logs[logs.length - 1].toPath()));
		assertTrue(log, log.contains("IllegalStateException: crash for the log"));
		// The trace includes the lambda's frame in this class.
		assertTrue(log, log.contains("at " + ScreensTest.class.getName()));
	}

	@Test
	public void everyScreenDrawsUploadingEachTextureOnce() {
		Game game = new Game();
		// the stand-in driver, keeping the texture names bound
		Set<Object> bound = new HashSet<Object>();
		// The proxy covers the same three interfaces, records args[1] of each glBindTexture call
		// (the texture name), and forwards every call to the game's driver, so that driver's call
		// counts still grow.
		GL10 driver = (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, (proxy, method, args) -> {
			if (method.getName().equals("glBindTexture")) bound.add(args[1]);
			return method.invoke(game.driver.gl, args);
		});
		MatrixTrackingGL gl = new MatrixTrackingGL(driver);
		MazeActivity activity = game.activity;
		// Five screens, each entered directly.
		Runnable[] screens = { activity::mainMenu, activity::levelList, activity::play, activity::help, activity::ads };
		for (Runnable screen : screens) {
			screen.run();
			game.ui.stopGame();
			// a new surface forgets the textures of the old one
			game.ui.onSurfaceChanged(gl, 480, 800);
			int before = game.driver.count("glGenTextures");
			game.ui.onDraw(gl);
			// Only the first draw after the surface change counts as uploads.
			int uploaded = game.driver.count("glGenTextures") - before;
			bound.clear();
			game.ui.onDraw(gl);
			String status = "status " + game.ui.getStatus();
			assertTrue(status, uploaded > 0);
			assertEquals(status, uploaded, game.driver.count("glGenTextures") - before);
			// The second draw must generate no new textures and bind exactly as many distinct
			// names as were uploaded, so every texture is reused.
			assertEquals(status, uploaded, bound.size());
		}
		// Over all draws, every glPushMatrix is matched by a glPopMatrix.
		assertEquals(game.driver.count("glPushMatrix"), game.driver.count("glPopMatrix"));
	}
}
