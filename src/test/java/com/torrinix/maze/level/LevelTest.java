/*
 * Reads level files through LevelDefinition and LevelList and plays each bundled level on a
 * MazeBoard without the UI. LevelList takes an Android activity, so one is built through
 * Robolectric. A solution gives one letter per move; after each accepted move the jeep runs in 50
 * ms steps, at most 20, until it stops, and the board must report the end after the last move.
 */
package com.torrinix.maze.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torrinix.maze.model.MazeBoard;
import com.torrinix.maze.model.Player;
import com.torrinix.maze.model.fields.PathField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Level files: reading one, the list of the game's levels, and each of them won.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	static LevelList levels() {
		return new LevelList(Robolectric.buildActivity(Activity.class).get());
	}

	@Test
	public void levelDefinitionReadsColumnsAndRowsBottomFirst() throws IOException {
		// size is columns,rows; then come one fields line per row, bottom row first, with fields
		// separated by commas; the apostrophe line is skipped, so fields is indexed [column][row]
		// and fields[1][0] is the empty second field of the bottom row.
		String text = "size=2,3\nlevel=7\nfields={S3/1|},{}\n' a comment\nfields={P3/2|},{E0/2|}\nfields={},{P1/0|}\n";
		LevelDefinition def = new LevelDefinition(1);
		def.loadLevel(new ByteArrayInputStream(text.getBytes()));

		assertEquals(2, def.getDX());
		assertEquals(3, def.getDY());
		assertEquals(7, def.getLevel());
		PathField[][] fields = def.getFields();
		assertTrue(fields[0][0].isStart());
		// "{S3/1|}" carries one link, 3/1.
		assertEquals(1, fields[0][0].getConnections().size());
		assertTrue(fields[1][0].isEmpty());
		assertTrue(fields[0][1].isPath());
		assertTrue(fields[1][1].isEnd());
		assertTrue(fields[0][2].isEmpty());
		assertTrue(fields[1][2].isPath());
	}

	@Test
	public void levelListFindsLevelsFromOneAndTheLastPastTheEnd() {
		LevelList levels = levels();
		assertEquals(10, levels.getLevelsCount());
		assertEquals(1, levels.getLevel(1).getLevel());
		assertEquals(3, levels.getLevel(1).getDY());
		assertEquals(4, levels.getLevel(4).getLevel());
		assertEquals(10, levels.getLevel(10).getLevel());
		// A number past the last level, 11, gives level 10.
		assertEquals(10, levels.getLevel(11).getLevel());
	}

	@Test
	public void everyLevelIsWonByItsMoves() {
		String[] solutions = {"UUU", "ULURUU", "LUUURDDRRUUU", "UUUULDLURRDDRUR", "RUULLLUURURDRULLU", "LLUURRRURUULDLLULDL",
				"RULLLDLUUUURRRULLURU", "LURRDRRUULLLLUURUURRRRDR", "RUULLDDLLLUURULURRRDRRUULLUULU", "LUUUURDRUURRDDRUULLLLUULDRRRRUU"};
		LevelList levels = levels();
		for (int level = 1; level <= solutions.length; level++) {
			MazeBoard board = new MazeBoard(levels.getLevel(level));
			Player player = board.getPlayer();
			for (char side : solutions[level - 1].toCharArray()) {
				// Any letter other than L, U or R moves down.
				boolean moved = side == 'L' ? player.moveLeft() : side == 'U' ? player.moveUp() : side == 'R' ? player.moveRight() : player.moveDown();
				assertTrue("level " + level + " " + side, moved);
				for (int i = 0; i < 20 && player.isMoving(); i++) player.onRun(50);
			}
			assertTrue("level " + level, board.checkEOG());
		}
	}
}
