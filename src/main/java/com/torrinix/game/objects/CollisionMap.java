/*
 * Holds an object's footprint as a grid of byte cells, each either 0 or the owner's id, and
 * stamps, clears and tests it against the shared collision board of the object's map.
 * loadCollisionMap must run first: it sets the object and the screen-to-cell ratios and, when a
 * file name is set, reads the grid and builds per-direction edge points. Loading and rotating both
 * rebuild those edge points, which isCollision uses to test a one-cell step cheaply. Larger moves
 * and isAnyCollision scan the whole footprint instead. The id of the last blocking cell found is
 * kept for the caller.
 */
package com.torrinix.game.objects;

import android.content.res.AssetManager;
import android.util.Log;

import com.torrinix.game.holder.Point2D;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollisionMap {
	/**
	 * Direction codes run clockwise from UP; they are the keys of collisionDirections and the
	 * neighbour order used in recalculateDirectionPoints.
	 */
	public static final int UP = 0;
	public static final int UP_RIGHT = 1;
	public static final int RIGHT = 2;
	public static final int DOWN_RIGHT = 3;
	public static final int DOWN = 4;
	public static final int DOWN_LEFT = 5;
	public static final int LEFT = 6;
	public static final int UP_LEFT = 7;
	
	/**
	 * Footprint size in cells; collisionMap is indexed [x][y], with y counting up from the bottom
	 * row of the file.
	 */
	protected int collisionDX, collisionDY;
	protected byte[][] collisionMap = null;

	// add here because room matrix may be differrent and we still add collision to it
	protected float collisionRatioX, collisionRatioY;

	/**
	 * -1 means no hit recorded; it is set by the collision tests and reset by
	 * clearLastCollisionId.
	 */
	protected int lastCollisionId = -1;
	/**
	 * For each direction code, the cell positions just outside the footprint in that direction,
	 * relative to its origin.
	 */
	protected Map<Integer, ArrayList<Point2D>> collisionDirections = new HashMap<Integer, ArrayList<Point2D>>();  

	// here we remember filenames to load collision maps
	protected String collisionFileName = null;
	/**
	 * Owner of the footprint; it supplies the id stamped into cells, the position and the map
	 * holding the shared board.
	 */
	protected StaticObject object; 
	
	public CollisionMap() {
	}

	/**
	 * Deep-copies the grid and shares the same object. Direction points are not copied, so
	 * isCollision on the copy returns true for any direction until recalculateDirectionPoints
	 * runs.
	 */
	public CollisionMap(CollisionMap base) {
		this.collisionDX = base.collisionDX;
		this.collisionDY = base.collisionDY;
		this.collisionRatioX = base.collisionRatioX;
		this.collisionRatioY = base.collisionRatioY;
		this.object = base.object;
		collisionMap = new byte[collisionDX][collisionDY];
		for (int x = 0; x < collisionDX; x++) {
			for (int y = 0; y < collisionDY; y++) {
				this.collisionMap[x][y] = base.collisionMap[x][y];
			}
		}
	}
	
	/**
	 * Ratios map screen units to board cells: a 1280-wide screen over a 64-cell board gives 20
	 * units per cell.
	 */
	public void loadCollisionMap(StaticObject object) {
		this.object = object;
		collisionRatioX = (float) object.map.getGame().getScreenDX() / object.map.getCollisionDX();
		collisionRatioY = (float) object.map.getGame().getScreenDY() / object.map.getCollisionDY();
		
		// Without a file name, the grid and direction points stay as they were.
		if (this.collisionFileName != null) {
			int x;
			try {
				AssetManager assetManager = object.map.getGame().getContext().getAssets();
				InputStream isCollisionFile = assetManager.open(collisionFileName);
				InputStreamReader ir = new InputStreamReader(isCollisionFile);
				BufferedReader collisionMapReader = new BufferedReader(ir);
	
				// The first line holds "dx,dy"; each later line is one row, read top row first.
				String dX = collisionMapReader.readLine();
				String DX_DY[] = dX.split(",");
				collisionDX = Integer.parseInt(DX_DY[0]);
				collisionDY = Integer.parseInt(DX_DY[1]);
				collisionMap = new byte[collisionDX][collisionDY];
				String line;
				int yPos = 0;
				while ((line = collisionMapReader.readLine()) != null) {
					for (x = 0; x < collisionDX; x++) {
						// A '1' becomes the object's id cast to byte, and any other character is
						// empty. Each row must be at least collisionDX characters long.
						if (line.charAt(x) == '1') {
							// Rows are flipped so y grows upward: with dy 4, the first row goes to
							// y 3 and the fourth to y 0.
							collisionMap[x][collisionDY - yPos - 1] = (byte) object.id;
						} else {
							collisionMap[x][collisionDY - yPos - 1] = (byte) 0;
						}
					}
					yPos++;
				}
				collisionMapReader.close();
				ir.close();
				isCollisionFile.close();
			} catch (IOException e) {
				// A read error is only printed, and the direction points are still rebuilt
				// afterwards.
				e.printStackTrace();
			}
			recalculateDirectionPoints();
		}
	}
	
	/**
	 * face counts quarter turns clockwise. Faces 1 and 3 swap width and height, and other values
	 * keep the grid.
	 */
	public void rotateCollisionMap(int face) {
		int newDX = collisionDX;
		int newDY = collisionDY;

		byte[][] newCollisionMap = collisionMap;
		switch (face) {
			// rotate 90 clock wise - y=x and x=dyfix-y
		    case 1:
		    	newDX = collisionDY;
		    	newDY = collisionDX;
		    	newCollisionMap = new byte[newDX][newDY];
				for (int x = 0; x < newDX; x++) {
					for (int y = 0; y < newDY; y++) {
						// Example with a grid 2 wide and 3 high: the new grid is 3x2, and
						// new[0][0] takes old[1][0], the old bottom-right cell.
						newCollisionMap[x][y] = collisionMap[newDY - y - 1][x];
					}
				}
		

		        break;
			// rotate 180 clock wise - x=dxfix-x and y=dyfix-y
		    case 2:
		    	newDX = collisionDX;
		    	newDY = collisionDY;
		    	newCollisionMap = new byte[newDX][newDY];
				for (int x = 0; x < newDX; x++) {
					for (int y = 0; y < newDY; y++) {
						// Mirrors both axes, so cell (0,0) swaps with (dx-1,dy-1).
						newCollisionMap[x][y] = collisionMap[newDX - x - 1][newDY - y - 1];
					}
				}		        break;
			// rotate 270 clock wise - x=dxfix-y and x=y
		    case 3:
		    	newDX = collisionDY;
		    	newDY = collisionDX;
		    	newCollisionMap = new byte[newDX][newDY];
				for (int x = 0; x < newDX; x++) {
					for (int y = 0; y < newDY; y++) {
						newCollisionMap[x][y] = collisionMap[y][newDX - x - 1];
					}
				}

		        break;
		    default:
		        // no rotation
		        break;
		}

		collisionDX = newDX;
		collisionDY = newDY;
		collisionMap = newCollisionMap;
		// Edge points depend on the grid's shape, so they are rebuilt after every call, even with
		// no rotation.
		recalculateDirectionPoints();

	}

	/**
	 * For each filled cell, a neighbour that differs from it (empty, another id, or off the grid)
	 * adds the neighbour's position as an edge point for that direction. Points can lie at -1 or
	 * at dx/dy, just outside the grid. For example, a lone cell at (0,0) adds (0,1) to UP and
	 * (-1,-1) to DOWN_LEFT.
	 */
	protected void recalculateDirectionPoints() {
		// Fresh lists for all eight directions on each call, so no old points remain.
		for (int i = 0; i < 8; i++) {
			collisionDirections.put(i, new ArrayList<Point2D>());
		}
		for (int x = 0; x < collisionDX; x++) {
			for (int y = 0; y < collisionDY; y++) {
				int main = collisionMap[x][y];
				if (main == (byte) 0) {
					continue;
				}
				// Off-grid neighbours read as 0.
				byte up = y < collisionDY-1?collisionMap[x][y+1]:0;
				byte upRight = (y<collisionDY-1&&x<collisionDX-1)?collisionMap[x+1][y+1]:0;
				byte right = x<collisionDX-1?collisionMap[x+1][y]:0;
				byte downRight = (y>0&&x<collisionDX-1)?collisionMap[x+1][y-1]:0;
				byte down = (y>0)?collisionMap[x][y-1]:0;
				byte downLeft = (y>0&&x>0)?collisionMap[x-1][y-1]:0;
				byte left = (x>0)?collisionMap[x-1][y]:0;
				byte upLeft = (y<collisionDY-1&&x>0)?collisionMap[x-1][y+1]:0;
				
				if (main != up) {
					collisionDirections.get(UP).add(new Point2D(x, y+1));
				}
				if (main != upRight) {
					collisionDirections.get(UP_RIGHT).add(new Point2D(x+1, y+1));
				}
				if (main != right) {
					collisionDirections.get(RIGHT).add(new Point2D(x+1, y));
				}
				if (main != downRight) {
					collisionDirections.get(DOWN_RIGHT).add(new Point2D(x+1, y-1));
				}
				if (main != down) {
					collisionDirections.get(DOWN).add(new Point2D(x, y-1));
				}
				if (main != downLeft) {
					collisionDirections.get(DOWN_LEFT).add(new Point2D(x-1, y-1));
				}
				if (main != left) {
					collisionDirections.get(LEFT).add(new Point2D(x-1, y));
				}
				if (main != upLeft) {
					collisionDirections.get(UP_LEFT).add(new Point2D(x-1, y+1));
				}
			}
		}

	}

	public float getCollisionRatioX() {
		return collisionRatioX;
	}

	public float getCollisionRatioY() {
		return collisionRatioY;
	}

	public int getCollisionDX() {
		return collisionDX;
	}

	public int getCollisionDY() {
		return collisionDY;
	}

	public byte[][] getCollisionMap() {
		return collisionMap;
	}

	public String getCollisionFileName() {
		return collisionFileName;
	}

	
	/**
	 * Erases this object's filled cells from the board at its current rounded position.
	 * DynamicObject.move calls it before changing the position, so the cells erased are the ones
	 * updateCollisionBoard stamped.
	 */
	public void clearCollisionBoard() {
		byte[][] collisionBoard = object.map.getCollisionBoard();
		// fill in collision board
		int pointX = (int) ((object.getX() / collisionRatioX) + 0.5f);
		int pointY = (int) ((object.getY() / collisionRatioY) + 0.5f);
		int endX = pointX + getCollisionDX();
		int endY = pointY + getCollisionDY();
		// The end is clipped one short of the board size, so the last board row and column are
		// never written. pointX and pointY must be non-negative.
		if (endX >= object.map.getCollisionDX()) endX = object.map.getCollisionDX() - 1;
		if (endY >= object.map.getCollisionDY()) endY = object.map.getCollisionDY() - 1;
		for (int x = pointX, xx = 0; x < endX; x++, xx++) {
			for (int y = pointY, yy = 0; y < endY; y++, yy++) {
				if (collisionMap[xx][yy] != (byte) 0) {
					collisionBoard[x][y] = (byte) 0;
				}
			}
		}	
	}
	
	/**
	 * Stamps the object's filled cells onto the board with their id. Board cells under empty
	 * footprint cells are left as they are.
	 */
	public void updateCollisionBoard() {
		byte[][] collisionBoard = object.map.getCollisionBoard();
		// fill in collision board
		int pointX = (int) ((object.getX() / collisionRatioX) + 0.5f);
		int pointY = (int) ((object.getY() / collisionRatioY) + 0.5f);
		int endX = pointX + getCollisionDX();
		int endY = pointY + getCollisionDY();
		if (endX >= object.map.getCollisionDX()) endX = object.map.getCollisionDX() - 1;
		if (endY >= object.map.getCollisionDY()) endY = object.map.getCollisionDY() - 1;
		for (int x = pointX, xx = 0; x < endX; x++, xx++) {
			for (int y = pointY, yy = 0; y < endY; y++, yy++) {
				if (collisionMap[xx][yy] != (byte) 0) {
					collisionBoard[x][y] = collisionMap[xx][yy];
				}
			}
		}		
	}
	
	/**
	 * Shifts the edge points of one direction by dx, dy cells and checks each against the board. A
	 * board cell blocks when it is non-zero and not this object's id. Returns true without
	 * checking when the direction has no list, as for a code outside 0-7.
	 */
	public boolean isCollision(int direction, float dx, float dy) {
		ArrayList<Point2D> collisionDirectionArray = collisionDirections.get(direction);
		if (collisionDirectionArray != null) {
			byte[][] collisionBoard = object.map.getCollisionBoard();
			for (int i = 0; i < collisionDirectionArray.size(); i++) {
				// A point at -1 plus a start of 0.2 gives (int)(-0.3), which is 0, since the cast
				// truncates toward zero.
				int x = (int) (collisionDirectionArray.get(i).getX() + dx + 0.5f);
				int y = (int) (collisionDirectionArray.get(i).getY() + dy + 0.5f);
				if (collisionBoard[x][y] != (byte) 0 && collisionBoard[x][y] != object.id) {
					lastCollisionId = collisionBoard[x][y];
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}


	// a movement of at most one cell per axis is checked with the edge points only
	public boolean isMovementCollision(float directionX, float directionY) {
		byte[][] collisionBoard = object.map.getCollisionBoard();

		// Converts the screen-unit move to cells with the same ratios as the position.
		directionX = directionX / collisionRatioX;
		directionY = directionY / collisionRatioY;
		float startX = (object.getX()/collisionRatioX);
		float startY = (object.getY()/collisionRatioY);
		float endX = startX + getCollisionDX();
		float endY = startY + getCollisionDY();

		// Any move that would take the footprint past a board edge counts as a collision.
		if (startX+directionX < 0f || startY+directionY < 0f || (endX+directionX) >= collisionBoard.length || (endY+directionY) >= collisionBoard[0].length) {
			return true;
		}
		float x1, y1;
		// The move is measured in whole cells after rounding both positions: a start of 2.4 plus
		// 0.3 gives 3 minus 2, one cell.
		int movementX = (int) (startX + directionX + 0.5f) - (int) (0.5f + startX);
		int movementY = (int) (startY + directionY + 0.5f) - (int) (0.5f + startY);
		 Log.d("Block", "doMoving " + movementX + "," + movementY);
		// A jump of more than one cell on either axis skips the direction table and falls through
		// to the full footprint scan below.
		if (Math.abs(movementX) > 1 || Math.abs(movementY) > 1) {
			// normal collision checking		
		} else if (movementX == 0 && movementY == 0) {
			// A move that rounds to the same cell cannot reach anything new.
			return false;
		} else if (movementX == 0 && movementY == 1) {
			// Single-cell moves test only the edge points of that direction, offset by the
			// unrounded start position.
			return isCollision(CollisionMap.UP, startX, startY);
		} else if (movementX == 1 && movementY == 1) {
			return isCollision(CollisionMap.UP_RIGHT, startX, startY);
		} else if (movementX == 1 && movementY == 0) {
			return isCollision(CollisionMap.RIGHT, startX, startY);
		} else if (movementX == 1 && movementY == -1) {
			return isCollision(CollisionMap.DOWN_RIGHT, startX, startY);
		} else if (movementX == 0 && movementY == -1) {
			return isCollision(CollisionMap.DOWN, startX, startY);
		} else if (movementX == -1 && movementY == -1) {
			return isCollision(CollisionMap.DOWN_LEFT, startX, startY);
		} else if (movementX == -1 && movementY == 0) {
			return isCollision(CollisionMap.LEFT, startX, startY);
		} else if (movementX == -1 && movementY == 1) {
			return isCollision(CollisionMap.UP_LEFT, startX, startY);
		}

		// Full scan: each filled footprint cell is tested at its shifted board position.
		int collisionMapX = 0;
		for (x1 = startX; x1 < endX; x1++, collisionMapX++) {
			int collisionMapY = 0;
			for (y1 = startY; y1 < endY; y1++, collisionMapY++) {				
				if (collisionMap[(int) (collisionMapX+0.5f)][(int) (collisionMapY+0.5f)] != (byte) 0) {
					byte point = collisionBoard[(int) (x1 + directionX + 0.5f)][(int) (y1 + directionY + 0.5f)];
					if (point !=(byte) 0 && point != object.id) {
						lastCollisionId = point;
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Unlike isMovementCollision, the offsets here are already in board cells. The footprint is
	 * clipped to the board. Own cells out of range are treated as solid and always checked against
	 * the board.
	 */
	public boolean isAnyCollision(float directionX, float directionY) {
		
		byte[][] collisionBoard = object.map.getCollisionBoard();

		float x1, y1;
		float startX = (object.getX() / collisionRatioX) + directionX;
		float startY = (object.getY() / collisionRatioY) + directionY;
		float endX = startX + getCollisionDX();
		float endY = startY + getCollisionDY();
		
		// offsets into the own collision map when the object starts outside the board
		float startMapX = 0f;
		float startMapY = 0f;

		// A start left of the board skips that many footprint columns: startX -1.5 begins at board
		// 0 with footprint column 1.5, which rounds to column 2.
		if (startX < 0f) {
			startMapX = -startX;
			startX = 0f;
		}		
		
		if (startY < 0f) {
			startMapY = -startY;
			startY = 0f;
		}		
		
		// Ends are clipped to one cell short of the board size.
		if (endX >= object.map.getCollisionDX()) {
			endX = object.map.getCollisionDX() - 1;
		}
		
		if (endY >= object.map.getCollisionDY()) {
			endY = object.map.getCollisionDY() - 1;
		}
		float collisionMapX = startMapX;
		for (x1 = startX; x1 < endX; x1++, collisionMapX++) {
			float collisionMapY = startMapY;
			for (y1 = startY; y1 < endY; y1++, collisionMapY++) {				
				boolean validCollisionCheck = collisionMapX>=0&&collisionMapY>=0&&((int)(0.5f+collisionMapX)<collisionDX)&&((int)(0.5f+collisionMapY)<collisionDY);
				boolean ownCellEmpty = validCollisionCheck && collisionMap[(int) (collisionMapX+0.5f)][(int) (collisionMapY+0.5f)] == (byte) 0;
				if (ownCellEmpty) {
					continue;
				}
				// Board cells holding 0 or this object's id never block.
				boolean emptyCell = collisionBoard[(int) (x1+0.5f)][(int) (y1+0.5f)] == (byte) 0;
				boolean itemThis = collisionBoard[(int) (x1+0.5f)][(int) (y1+0.5f)] == object.id;
				if (!(emptyCell || itemThis)) {
					lastCollisionId = collisionBoard[(int) (x1+0.5f)][(int) (y1 + 0.5f)];
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The tests set the id only on a hit, so it keeps an older value unless reset here.
	 */
	public void clearLastCollisionId() {
		lastCollisionId = -1;
	}
	
	public int getLastCollisionId() {
		return lastCollisionId;
	}
	
	
	/**
	 * Returns true when every filled footprint cell, at the object's rounded position, is non-zero
	 * in the given board. The first empty one gives false. Uses the same clipped range as
	 * updateCollisionBoard.
	 */
	public boolean checkFullOverride(byte [][] collisionBoard) {
		int pointX = (int) ((object.getX() / collisionRatioX) + 0.5f);
		int pointY = (int) ((object.getY() / collisionRatioY) + 0.5f);
		int endX = pointX + getCollisionDX();
		int endY = pointY + getCollisionDY();
		if (endX >= object.map.getCollisionDX()) endX = object.map.getCollisionDX() - 1;
		if (endY >= object.map.getCollisionDY()) endY = object.map.getCollisionDY() - 1;
		for (int x = pointX, xx = 0; x < endX; x++, xx++) {
			for (int y = pointY, yy = 0; y < endY; y++, yy++) {
				if (collisionMap[xx][yy] != (byte) 0) {
					if (collisionBoard[x][y] == (byte) 0) {
						return false;
					}
				}
			}
		}		
		return true;
	}
	

}
