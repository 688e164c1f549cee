/*
 * Turns a MazeBoard into a wall-sprite grid twice as wide and as high plus a one-sprite border on
 * each side, where board cell (x, y) covers sprites 2x+1..2x+2 by 2y+1..2y+2. The constructor
 * fills every sprite with grass, and initialize then paints in a fixed order: the outer border,
 * openings where start or end fields lead out, corner pieces where cells meet, solid blocks for
 * empty cells, and finally joins that turn neighbouring pieces into continuous edges. Renderers
 * read the result through getSprite and the sprite-grid dimensions.
 */
package com.torrinix.maze.model;

import com.torrinix.maze.model.fields.PathField;

public class MazeSprites {
	protected WallSprite[][] sprites;
	protected int dx, dy;

	public MazeSprites(MazeBoard board) {
		// A 3x2 board gives an 8x6 sprite grid: two sprites per cell plus one border sprite on
		// each side.
		dx = board.getDX() * 2 + 2; 
		dy = board.getDY() * 2 + 2;
		sprites = new WallSprite[dx][dy];
		for(int x = 0; x < dx; x++)
			for(int y = 0; y < dy; y++) {
				sprites[x][y] = new WallSprite();
				sprites[x][y].setGrass();
			}
		initialize(board);
	}
	
	/**
	 * Later steps overwrite earlier ones, and the final joins test what the earlier steps left.
	 */
	public void initialize(MazeBoard board) {
		// Row 0 gets the outer face of the horizontal border and row 1 the inner face, mirrored at
		// dy-1 and dy-2. x stops one short of each end because the four corners are set separately
		// afterwards.
		for(int x = 1; x < dx - 1; x++) {
			sprites[x][0].setWall(WallSprite.OUTSIDE, WallSprite.DOWN);
			sprites[x][1].setWall(WallSprite.INSIDE, WallSprite.DOWN);
			
			sprites[x][dy - 1].setWall(WallSprite.OUTSIDE, WallSprite.UP);
			sprites[x][dy - 2].setWall(WallSprite.INSIDE, WallSprite.UP);
		}
		
		for(int y = 1; y < dy - 1; y++) {
			// Column 0 gets the outer face of the vertical border and column 1 the inner face,
			// mirrored at dx-1 and dx-2.
			sprites[0][y].setWall(WallSprite.OUTSIDE, WallSprite.LEFT);
			sprites[1][y].setWall(WallSprite.INSIDE, WallSprite.LEFT);
			
			sprites[dx - 1][y].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT);
			sprites[dx - 2][y].setWall(WallSprite.INSIDE, WallSprite.RIGHT);
		}
		// The corners come after the straight runs so that their summed direction values replace
		// the single-direction pieces the loops left there.
		sprites[0][0].setWall(WallSprite.OUTSIDE, WallSprite.LEFT + WallSprite.DOWN);
		sprites[1][1].setWall(WallSprite.INSIDE, WallSprite.LEFT + WallSprite.DOWN);
		
		sprites[0][dy - 1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.LEFT);
		sprites[1][dy - 2].setWall(WallSprite.INSIDE, WallSprite.UP + WallSprite.LEFT);
		
		sprites[dx - 1][0].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT + WallSprite.DOWN);
		sprites[dx - 2][1].setWall(WallSprite.INSIDE, WallSprite.RIGHT + WallSprite.DOWN);
		
		sprites[dx - 1][dy - 1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.RIGHT);
		sprites[dx - 2][dy - 2].setWall(WallSprite.INSIDE, WallSprite.UP + WallSprite.RIGHT);
		
		// openings in the top and bottom border for start/end fields
		for(int x = 1; x < dx - 1; x++) {
			// Sprite column x maps to board column (x-1)/2, so x=1 and x=2 both read cell 0. Only
			// the even x, the cell's right half, acts, and it cuts the border across both of the
			// cell's columns, x-1 and x.
			PathField field = board.getField((x - 1) / 2, 0);
			if(field.isStart() || field.isEnd()) {
				if(x % 2 == 0) {
					if(field.hasDownOut()) {
						// In the first and last cell columns (x == 2 or x == dx-2), the row-1
						// piece on that side gets a single direction rather than a corner, because
						// it sits on the inner border column. On a 3-wide board (dx 8), the last
						// cell's opening has x 6.
						sprites[x][0].setWall(WallSprite.OUTSIDE, WallSprite.LEFT + WallSprite.DOWN);
						if(x < dx - 2)
							sprites[x][1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.LEFT);
						else
							sprites[x][1].setWall(WallSprite.OUTSIDE, WallSprite.LEFT);
						sprites[x - 1][0].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT + WallSprite.DOWN);
	
						if(x > 2)
							sprites[x - 1][1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.RIGHT);
						else
							sprites[x - 1][1].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT);
					}
				}
			}
			
			// The same cut is made for the board's last row, using hasUpOut and sprite rows dy-1
			// and dy-2.
			field = board.getField((x - 1) / 2, board.getDY() - 1);
			if(field.isStart() || field.isEnd()) {
				if(x % 2 == 0) {
					if(field.hasUpOut()) {
						if(x < dx - 2)
							sprites[x][dy - 2].setWall(WallSprite.OUTSIDE, WallSprite.LEFT + WallSprite.DOWN);
						else
							sprites[x][dy - 2].setWall(WallSprite.OUTSIDE, WallSprite.LEFT);
						
						sprites[x][dy - 1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.LEFT);
						
						if(x > 2)
							sprites[x - 1][dy - 2].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT + WallSprite.DOWN);
						else
							sprites[x - 1][dy - 2].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT);
						
						sprites[x - 1][dy - 1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.RIGHT);						
					}
				}
			}
		}
		
		// openings in the left and right border for start/end fields
		for(int y = 1; y < dy - 1; y++) {
			// Mirrors the loop above for the side borders: an even sprite row y picks board row
			// (y-1)/2. hasLeftOut then opens columns 0 and 1 in the first board column, and
			// hasRightOut opens dx-2 and dx-1 in the last.
			PathField field = board.getField(0, (y - 1) / 2);
			if(field.isStart() || field.isEnd()) {
				if(y % 2 == 0) {
					if(field.hasLeftOut()) {
						sprites[0][y].setWall(WallSprite.OUTSIDE, WallSprite.LEFT + WallSprite.DOWN);
						if(y < dy - 2)
							sprites[1][y].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT + WallSprite.DOWN);
						else
							sprites[1][y].setWall(WallSprite.OUTSIDE, WallSprite.DOWN);
						sprites[0][y - 1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.LEFT);
						
						if(y > 2)
							sprites[1][y - 1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.RIGHT);
						else
							sprites[1][y - 1].setWall(WallSprite.OUTSIDE, WallSprite.UP);
						
					}
				}
			}
			
			field = board.getField(board.getDX() - 1, (y - 1) / 2);
			if(field.isStart() || field.isEnd()) {
				if(y % 2 == 0) {
					if(field.hasRightOut()) {
						if(y < dy - 2)
							sprites[dx - 2][y].setWall(WallSprite.OUTSIDE, WallSprite.LEFT + WallSprite.DOWN);
						else
							sprites[dx - 2][y].setWall(WallSprite.OUTSIDE, WallSprite.DOWN);
						sprites[dx - 1][y].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT + WallSprite.DOWN);
						if(y > 2)
							sprites[dx - 2][y - 1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.LEFT);
						else
							sprites[dx - 2][y - 1].setWall(WallSprite.OUTSIDE, WallSprite.UP);
						sprites[dx - 1][y - 1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.RIGHT);
					}
				}
			}
		}		
		
		// inner gaps
		for(int x = 0; x < board.getDX() - 1; x++)
			for(int y = 0; y < board.getDY() - 1; y++) {
				// Places corner pieces on the four sprites around each point where four cells
				// meet, so board point (0, 0) sets sprites 2..3 by 2..3. Only dx-1 by dy-1 points
				// are visited, so the outer ring is left to the border steps.
				int xpos = x * 2 + 2;
				int ypos = y * 2 + 2;
				sprites[xpos][ypos].setWall(WallSprite.OUTSIDE, WallSprite.LEFT + WallSprite.DOWN);
				sprites[xpos + 1][ypos].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT + WallSprite.DOWN);
				sprites[xpos][ypos + 1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.LEFT);
				sprites[xpos + 1][ypos + 1].setWall(WallSprite.OUTSIDE, WallSprite.UP + WallSprite.RIGHT);
			}
		
		// centers
		for(int x = 0; x < board.getDX(); x++)
			for(int y = 0; y < board.getDY(); y++) {
				// This runs after the inner gaps, so an empty cell overwrites any corner pieces
				// already placed on its sprites.
				int xpos = x * 2 + 1;
				int ypos = y * 2 + 1;
				// An empty cell has its whole 2x2 block set to (FULL, 0), the value the joins below
				// test for.
				if(board.getField(x, y).isEmpty()) {
					sprites[xpos][ypos].setWall(WallSprite.FULL, 0);
					sprites[xpos + 1][ypos].setWall(WallSprite.FULL, 0);
					sprites[xpos][ypos + 1].setWall(WallSprite.FULL, 0);
					sprites[xpos + 1][ypos + 1].setWall(WallSprite.FULL, 0);
				}
			}
		
		
		// connections
		for(int x = 1; x < dx - 1; x++) {
			// Every sprite that is not on the outermost ring is scanned, which keeps x-1, x+1, y-1
			// and y+1 inside the array. Each test turns two pieces beside a solid (FULL, 0) pair
			// into plain edges, and since changes are made in place during the scan, a join can
			// change what later positions test.
			for(int y = 1; y < dy - 1; y++) {
				// single straight edges
				if(sprites[x][y].isWall(WallSprite.OUTSIDE, WallSprite.LEFT) && sprites[x][y + 1].isWall(WallSprite.OUTSIDE, WallSprite.LEFT) && sprites[x + 1][y].isWall(WallSprite.FULL, 0) && sprites[x + 1][y + 1].isWall(WallSprite.FULL, 0)) {
					// join vertical edges
					sprites[x][y].setWall(WallSprite.OUTSIDE, WallSprite.LEFT);
					sprites[x][y + 1].setWall(WallSprite.OUTSIDE, WallSprite.LEFT);					
				}
				// This is the mirror of the previous test: a RIGHT edge pair whose left-hand
				// neighbours at x-1 are solid.
				if(sprites[x][y].isWall(WallSprite.OUTSIDE, WallSprite.RIGHT) && sprites[x][y + 1].isWall(WallSprite.OUTSIDE, WallSprite.RIGHT) && sprites[x - 1][y].isWall(WallSprite.FULL, 0) && sprites[x - 1][y + 1].isWall(WallSprite.FULL, 0)) {
					// join vertical edges
					sprites[x][y].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT);
					sprites[x][y + 1].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT);					
				}
				// An UP edge pair at x and x+1 whose sprites above at y-1 are solid becomes two
				// plain UP edges.
				if(sprites[x][y].isWall(WallSprite.OUTSIDE, WallSprite.UP) && sprites[x + 1][y].isWall(WallSprite.OUTSIDE, WallSprite.UP) && sprites[x][y - 1].isWall(WallSprite.FULL, 0) && sprites[x + 1][y - 1].isWall(WallSprite.FULL, 0)) {
					// join horizontal edges
					sprites[x][y].setWall(WallSprite.OUTSIDE, WallSprite.UP);
					sprites[x + 1][y].setWall(WallSprite.OUTSIDE, WallSprite.UP);					
				}	
				
				// A DOWN edge pair whose sprites at y+1 are solid becomes two plain DOWN edges.
				if(sprites[x][y].isWall(WallSprite.OUTSIDE, WallSprite.DOWN) && sprites[x + 1][y].isWall(WallSprite.OUTSIDE, WallSprite.DOWN) && sprites[x][y + 1].isWall(WallSprite.FULL, 0) && sprites[x + 1][y + 1].isWall(WallSprite.FULL, 0)) {
					// join horizontal edges
					sprites[x][y].setWall(WallSprite.OUTSIDE, WallSprite.DOWN);
					sprites[x + 1][y].setWall(WallSprite.OUTSIDE, WallSprite.DOWN);					
				}					
				
				
				// horizontal-vertical connections
				
				// left-top
				if(sprites[x][y].isWall(WallSprite.INSIDE, WallSprite.DOWN) && sprites[x][y + 1].isWall(WallSprite.OUTSIDE, WallSprite.LEFT) && sprites[x + 1][y].isWall(WallSprite.FULL, 0)) {
					// join edges
					sprites[x][y].setWall(WallSprite.INSIDE, WallSprite.RIGHT + WallSprite.DOWN);
					sprites[x][y + 1].setWall(WallSprite.OUTSIDE, WallSprite.LEFT);
				}
				
				// left-bottom
				if(sprites[x][y].isWall(WallSprite.INSIDE, WallSprite.UP) && sprites[x][y - 1].isWall(WallSprite.OUTSIDE, WallSprite.LEFT) && sprites[x + 1][y].isWall(WallSprite.FULL, 0)) {
					// join edges
					sprites[x][y].setWall(WallSprite.INSIDE, WallSprite.UP + WallSprite.RIGHT);
					sprites[x][y - 1].setWall(WallSprite.OUTSIDE, WallSprite.LEFT);
				}
				
				// right-top
				if(sprites[x][y].isWall(WallSprite.INSIDE, WallSprite.DOWN) && sprites[x][y + 1].isWall(WallSprite.OUTSIDE, WallSprite.RIGHT) && sprites[x - 1][y].isWall(WallSprite.FULL, 0)) {
					// join edges
					sprites[x][y].setWall(WallSprite.INSIDE, WallSprite.LEFT + WallSprite.DOWN);
					sprites[x][y + 1].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT);
				}				
				// right-bottom
				if(sprites[x][y].isWall(WallSprite.INSIDE, WallSprite.UP) && sprites[x][y - 1].isWall(WallSprite.OUTSIDE, WallSprite.RIGHT) && sprites[x - 1][y].isWall(WallSprite.FULL, 0)) {
					// join edges
					sprites[x][y].setWall(WallSprite.INSIDE, WallSprite.UP + WallSprite.LEFT);
					sprites[x][y - 1].setWall(WallSprite.OUTSIDE, WallSprite.RIGHT);
				}					
				
				// top-left
				if(sprites[x][y].isWall(WallSprite.OUTSIDE, WallSprite.UP) && sprites[x + 1][y].isWall(WallSprite.INSIDE, WallSprite.RIGHT) && sprites[x][y - 1].isWall(WallSprite.FULL, 0)) {
					// join edges
					sprites[x][y].setWall(WallSprite.OUTSIDE, WallSprite.UP);
					sprites[x + 1][y].setWall(WallSprite.INSIDE, WallSprite.RIGHT + WallSprite.DOWN);
				}						
				// top-right
				if(sprites[x + 1][y].isWall(WallSprite.OUTSIDE, WallSprite.UP) && sprites[x][y].isWall(WallSprite.INSIDE, WallSprite.LEFT) && sprites[x + 1][y - 1].isWall(WallSprite.FULL, 0)) {
					// join edges
					sprites[x + 1][y].setWall(WallSprite.OUTSIDE, WallSprite.UP);
					sprites[x][y].setWall(WallSprite.INSIDE, WallSprite.LEFT + WallSprite.DOWN);
				}				
				
				// bottom-left
				if(sprites[x][y].isWall(WallSprite.OUTSIDE, WallSprite.DOWN) && sprites[x + 1][y].isWall(WallSprite.INSIDE, WallSprite.RIGHT) && sprites[x][y + 1].isWall(WallSprite.FULL, 0)) {
					// join edges
					sprites[x][y].setWall(WallSprite.OUTSIDE, WallSprite.DOWN);
					sprites[x + 1][y].setWall(WallSprite.INSIDE, WallSprite.UP + WallSprite.RIGHT);
				}
				// bottom-right
				if(sprites[x + 1][y].isWall(WallSprite.OUTSIDE, WallSprite.DOWN) && sprites[x][y].isWall(WallSprite.INSIDE, WallSprite.LEFT) && sprites[x + 1][y + 1].isWall(WallSprite.FULL, 0)) {
					// join edges
					sprites[x + 1][y].setWall(WallSprite.OUTSIDE, WallSprite.DOWN);
					sprites[x][y].setWall(WallSprite.INSIDE, WallSprite.UP + WallSprite.LEFT);
				}				
				
			}
		}
		
	}

	/**
	 * Width of the sprite grid, not of the board: board width * 2 + 2.
	 */
	public int getDX() {
		return dx;
	}
	
	public int getDY() {
		return dy;
	}

	public WallSprite getSprite(int x, int y) {
		// There is no bounds check, so x must lie in 0..getDX()-1 and y in 0..getDY()-1 of the
		// sprite grid.
		return sprites[x][y];
	}
	
	
	
}
