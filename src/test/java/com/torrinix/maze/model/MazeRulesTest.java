/*
 * Checks the model beneath play without the Android UI: boards are built from level-file text
 * through LevelDefinition, the jeep is moved through Player and advanced with onRun in 50 ms
 * steps, and positions are read as column, row and side. Sides 0..3 are left, up, right and down,
 * and a link "a/b" in a field joins side a to side b. MazeSprites turns a 3x3 board into an 8x8
 * tile grid, two tiles per field plus a fence tile on each edge, where the fence opens at start
 * and end links that lead off the board.
 */
package com.torrinix.maze.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrinix.maze.level.LevelDefinition;
import com.torrinix.maze.model.direction.Connection;
import com.torrinix.maze.model.direction.Direction;
import com.torrinix.maze.model.fields.PathField;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules play rests on: the board's moves and end, the jeep's moves, fields, fence openings.
 */
public class MazeRulesTest {

	// a board from level-file rows, bottom row first
	static MazeBoard board(int columns, String... rows) throws IOException {
		// The row count comes from the number of rows passed.
		StringBuilder text = new StringBuilder("size=" + columns + "," + rows.length + "\nlevel=1\n");
		for (String row : rows) text.append("fields=").append(row).append('\n');
		LevelDefinition def = new LevelDefinition(1);
		def.loadLevel(new ByteArrayInputStream(text.toString().getBytes()));
		return new MazeBoard(def);
	}

	static boolean move(Player player, int side) {
		switch (side) {
		case Direction.LEFT: return player.moveLeft();
		case Direction.UP: return player.moveUp();
		case Direction.RIGHT: return player.moveRight();
		// Any other side moves down.
		default: return player.moveDown();
		}
	}

	static String moves(MazeBoard board) {
		// Lists the moves the board allows now, in the order L, U, R, D.
		return (board.canMoveLeft() ? "L" : "") + (board.canMoveUp() ? "U" : "") + (board.canMoveRight() ? "R" : "") + (board.canMoveDown() ? "D" : "");
	}

	static String at(Player player) {
		return player.getBoardX() + "," + player.getBoardY() + "/" + player.getPosition().getDirection();
	}

	static void drive(MazeBoard board) {
		// While the jeep runs the board must not report the end, and after 20 steps, or 1 s, it
		// must have stopped.
		for (int i = 0; i < 20 && board.getPlayer().isMoving(); i++) {
			assertFalse(board.checkEOG());
			board.getPlayer().onRun(50);
		}
		assertFalse(board.getPlayer().isMoving());
	}

	@Test
	public void boardAllowsTheMovesOfTheJeepsSideAndEndsOffTheBoard() throws IOException {
		// The start at 0,0 stands at side 3, so only its links leaving side 3 count: 3/1 up and
		// 3/2 right, giving "UR".
		MazeBoard board = board(2, "{S3/1|3/2|},{P0/1|}", "{E2/1|},{P3/0|}");
		Player player = board.getPlayer();
		assertEquals("0,0/3", at(player));
		assertEquals("UR", moves(board));
		assertFalse(player.moveLeft());
		assertFalse(player.isMoving());

		// Right reaches 1,0 at side 0, whose only link 0/1 allows U; up reaches 1,1 at side 3 with
		// 3/0, allowing L; left reaches 0,1 at side 2, the end, whose link 2/1 allows U.
		String[] stops = {"1,0/0", "1,1/3", "0,1/2"};
		String[] next = {"U", "L", "U"};
		int[] sides = {Direction.RIGHT, Direction.UP, Direction.LEFT};
		for (int i = 0; i < sides.length; i++) {
			assertTrue(move(player, sides[i]));
			drive(board);
			assertEquals(stops[i], at(player));
			assertEquals(next[i], moves(board));
			assertFalse(board.checkEOG());
		}
		// Up from the end field leaves the board at row 2, which ends the game.
		assertTrue(player.moveUp());
		drive(board);
		assertEquals("0,2/3", at(player));
		assertTrue(board.checkEOG());
	}

	@Test
	public void everyStraightAndArcMoveRunsInsideItsFieldToTheNextOne() throws IOException {
		// Steps per side 0..3, with the texture angle for the side the jeep ends at.
		int[] dx = {-1, 0, 1, 0};
		int[] dy = {0, 1, 0, -1};
		String[] heading = {"090", "180", "270", "000"};
		for (int from = 0; from < 4; from++) {
			for (int to = 0; to < 4; to++) {
				if (from == to) continue;
				String move = from + "/" + to;
				// A 3x3 board of empty fields except the centre, whose single link runs from side
				// from to side to.
				MazeBoard board = board(3, "{},{},{}", "{},{P" + move + "|},{}", "{},{},{}");
				Player player = new Player(board, 1, 1, new Direction(from));
				// The board's player is set directly so the board sees the new jeep.
				board.player = player;
				// Points are in cells of half a field, so the centre field spans 1..3 on each axis
				// around its middle at 2,2.
				float[] last = {2 + player.getPositionX(), 2 + player.getPositionY()};
				assertTrue(move, move(player, to));
				for (int i = 0; i < 20; i++) {
					// where the jeep is drawn, in cells of half a field
					float[] now = {2 * player.getBoardX() + player.getPositionX() + player.getMovementX(), 2 * player.getBoardY() + player.getPositionY() + player.getMovementY()};
					// Each 50 ms step moves the drawn point by less than 0.18 cells, so the path
					// has no jumps.
					assertTrue(move, Math.hypot(now[0] - last[0], now[1] - last[1]) < 0.18);
					// The point never leaves the centre field; 0.001 allows for float rounding.
					assertTrue(move, Math.abs(now[0] - 2) <= 1.001 && Math.abs(now[1] - 2) <= 1.001);
					last = now;
					if (!player.isMoving()) break;
					player.onRun(50);
				}
				// The jeep ends in the neighbour on side to, standing at the opposite side (to +
				// 2) % 4; for example from 0 to 1 it ends at 1,2/3.
				assertEquals(move, (1 + dx[to]) + "," + (1 + dy[to]) + "/" + (to + 2) % 4, at(player));
				// For example, ending at side 3 after a move up gives "jeep3000.png".
				assertEquals(move, "jeep3" + heading[(to + 2) % 4] + ".png", player.getTexture());
			}
		}
	}

	static String links(PathField field) {
		List<String> links = new ArrayList<String>();
		for (Connection c : field.getConnections()) links.add(c.getStart() + "/" + c.getEnd());
		// Sorting makes the result independent of the link order in the text.
		Collections.sort(links);
		return String.join(" ", links);
	}

	@Test
	public void pathFieldReadsFlagsAndLinksAndAddsTheReverseOfAChainsSecondLink() {
		PathField empty = new PathField("{}");
		assertTrue(empty.isEmpty());
		assertEquals("", links(empty));
		PathField start = new PathField("{S3/1|}");
		assertTrue(start.isStart() && !start.isEnd() && !start.isPath());
		assertEquals("3/1", links(start));
		PathField end = new PathField("{E0/2|3/1|}");
		assertTrue(end.isEnd() && !end.isStart() && !end.isPath());
		assertEquals("0/2 3/1", links(end));

		PathField path = new PathField("{P0/2|2/1|}");
		assertTrue(path.isPath() && !path.isEmpty());
		// 0/2 and 2/1 chain through side 2, and the reverse of the continuing link, 1/2, is added;
		// in either text order the same three links result.
		assertEquals("0/2 1/2 2/1", links(path));
		assertEquals("0/2 1/2 2/1", links(new PathField("{P2/1|0/2|}")));
		// a field saved with links and no flag
		assertEquals("0/2", links(new PathField("{0/2|}")));
	}

	static String tiles(MazeSprites sprites, int x, int y, int stepX, int stepY) {
		StringBuilder tiles = new StringBuilder();
		// Walks from x,y by the given step until it leaves the grid.
		for (; x < sprites.getDX() && y < sprites.getDY(); x += stepX, y += stepY) {
			// Characters 8..10 of the texture name hold the tile's three-digit code.
			tiles.append(sprites.getSprite(x, y).getTexture().substring(8, 11)).append(' ');
		}
		return tiles.toString().trim();
	}

	@Test
	public void fenceOpensOnlyWhereStartAndEndFieldsLeadOut() throws IOException {
		// The bottom-middle start links 3/1, the top-middle end links 3/1, and the middle-row ends
		// link 2/0 and 0/2, so each of them leads off one edge; the path fields have no links.
		MazeSprites sprites = new MazeSprites(board(3, "{P3/1|},{S3/1|},{P}", "{E2/0|},{P},{E0/2|}", "{P},{E3/1|},{P}"));
		assertEquals(8, sprites.getDX());
		assertEquals(8, sprites.getDY());
		// bottom and top rows, left and right columns; 021/001/010/012 are plain fence
		assertEquals("020 021 021 022 020 021 021 022", tiles(sprites, 0, 0, 1, 0));
		// The top row opens at tiles 3 and 4 above the end field's link to side 1, just as the
		// bottom row opens below the start.
		assertEquals("000 001 001 002 000 001 001 002", tiles(sprites, 0, 7, 1, 0));
		// The left column opens at tiles 3 and 4 beside the end field whose link reaches side 0,
		// and the right column opens the same way for 0/2.
		assertEquals("020 010 010 000 020 010 010 000", tiles(sprites, 0, 0, 0, 1));
		assertEquals("022 012 012 002 022 012 012 002", tiles(sprites, 7, 0, 0, 1));

		// soil's bottom row: left, middle and right, as the fence below the board
		SoilSprite soil = new SoilSprite();
		StringBuilder bottom = new StringBuilder();
		// The side flags are added to make the left, middle and right tiles of the soil's bottom
		// row.
		for (int sides : new int[] { SoilSprite.LEFT + SoilSprite.DOWN, SoilSprite.DOWN, SoilSprite.RIGHT + SoilSprite.DOWN }) {
			soil.setSoil(sides);
			bottom.append(soil.getTexture().substring(8, 11)).append(' ');
		}
		assertEquals("050 051 052", bottom.toString().trim());
	}
}
