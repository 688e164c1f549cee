/*
 * Checks that Scoreboard keeps at most ten scores, highest first, and that scores written with
 * store come back ranked through load. ranking turns a board into "namepoints" entries separated
 * by spaces, so a whole ranking is compared as one string.
 */
package com.torrinix.game.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ranked list of at most ten scores, and its round trip through the app's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest {

	static String ranking(Scoreboard board) {
		StringBuilder text = new StringBuilder();
		for (Score score : board.getScores()) text.append(score.name).append(score.score).append(' ');
		return text.toString().trim();
	}

	@Test
	public void keepsTheTenBestInOrder() {
		Scoreboard board = new Scoreboard();
		int[] points = { 50, 20, 90, 10, 70, 110, 40, 100, 30, 60, 80, 120 };
		for (int p : points) board.addScore("p", p);
		// Of the twelve scores, 10 and 20 fall off the end.
		assertEquals("p120 p110 p100 p90 p80 p70 p60 p50 p40 p30", ranking(board));
		// A score below the tenth is refused and changes nothing.
		assertFalse(board.addScore("low", 5));
		assertEquals("p120 p110 p100 p90 p80 p70 p60 p50 p40 p30", ranking(board));
	}

	@Test
	public void storedScoresLoadBackRanked() {
		Context context = RuntimeEnvironment.getApplication();
		Scoreboard board = new Scoreboard();
		board.addScore("ann", 300);
		board.addScore("bob", 500);
		board.addScore("cid", 100);
		board.store(context);

		Scoreboard loaded = new Scoreboard();
		loaded.addScore("old", 900);
		// After load the board holds only the stored scores: old 900 is gone and the three come
		// back highest first.
		loaded.load(context);
		assertEquals("bob500 ann300 cid100", ranking(loaded));
	}
}
