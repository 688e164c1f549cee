/*
 * Builds the game once on a 480x800 surface and checks its first state: the surface size, the main
 * menu status, the title and progress texts, that buttons 1, 2 and 5 exist, that the banner
 * layout's first child is an AdView, and that the GL driver's call record shows texture uploads
 * and glDrawTexfOES draws.
 */
package com.torrinix.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.torrinix.game.GameUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: MazeActivity as Android creates it, on a 480x800 surface, draws its main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MazeStartTest {

	@Test
	public void startsOnTheMainMenu() {
		Game game = new Game();

		assertEquals(480, game.ui.getScreenDX());
		assertEquals(800, game.ui.getScreenDY());
		assertEquals(GameUI.STATUS_MAIN_MENU, game.ui.getStatus());
		assertTrue(game.texts().contains("LOGIC"));
		assertTrue(game.texts().contains("MAZE"));
		// The message argument prints every shown text when the progress line is missing.
		assertTrue(game.texts().toString(), game.texts().contains("PASSED 1   TOTAL 10"));
		assertNotNull(game.button(1));
		assertNotNull(game.button(2));
		assertNotNull(game.button(5));

		LinearLayout banner = (LinearLayout) game.activity.findViewById(R.id.AdMobLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// count tallies the driver's recorded calls by method name.
		assertTrue(game.driver.count("glDrawTexfOES") > 0);
		assertTrue(game.driver.count("glGenTextures") > 0);
	}
}
