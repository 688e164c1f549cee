package com.torrinix.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrinix.game.GameUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main menu on an 800x480 surface: its 320x480 map is stretched by 2.5 and 1, the banner keeps
 * the bottom 75 px, so map y m is at screen y 480 - (75 + m * 0.84375). The landscape buttons are
 * narrower and taller than the portrait ones: x 120..220 (screen 300..550), PLAY y 230..290,
 * LEVELS 160..220, EXIT 90..150.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class LandscapeMenuTest {

	@Test
	public void menuButtonsTakeTheirLandscapePlaces() {
		Game game = new Game();
		assertEquals(800, game.ui.getScreenDX());
		assertEquals(480, game.ui.getScreenDY());
		// map (100, 250): on the portrait PLAY button, beside the landscape one
		game.tap(250, 194);
		assertEquals(GameUI.STATUS_MAIN_MENU, game.ui.getStatus());

		// map y 285, 168 and 100: on the landscape buttons only
		game.tap(425, 165);
		assertEquals(GameUI.STATUS_PLAYING, game.ui.getStatus());
		game.back();
		game.tap(425, 263);
		assertEquals(GameUI.STATUS_LEVEL_LIST, game.ui.getStatus());
		game.back();
		game.tap(425, 320);
		assertTrue(game.activity.isFinishing());
	}
}
