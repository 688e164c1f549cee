/*
 * Builds the playable grid from a LevelDefinition: it creates a PathField for every cell and
 * places the Player on the start field, facing down. It then answers movement and end-of-game
 * queries about the cell under the player. The canMove methods pair the player's facing with a
 * target direction as a Connection and ask the current field whether it has that connection.
 */
package com.torrinix.maze.model;

import com.torrinix.maze.level.LevelDefinition;
import com.torrinix.maze.model.direction.Connection;
import com.torrinix.maze.model.direction.Direction;
import com.torrinix.maze.model.fields.PathField;

public class MazeBoard {
	protected int dx, dy;
	protected PathField[][] fields;
	protected Player player;
	
	public MazeBoard(int dx, int dy) {
		this.dx = dx;
		this.dy = dy;
		fields = new PathField[this.dx][this.dy];		
	}

	public MazeBoard(LevelDefinition def) {
		this.dx = def.getDX();
		this.dy = def.getDY();
		fields = new PathField[this.dx][this.dy];
		
		
		for(int x = 0; x < dx; x++)
			for(int y = 0; y < dy; y++) {
				// If several cells are start fields, the last one scanned (highest x, then highest
				// y) keeps the player, because each match replaces the previous Player.
				fields[x][y] = new PathField(def.getFields()[x][y]);
				if(fields[x][y] != null && fields[x][y].isStart()) {
					player = new Player(this, x, y, new Direction(Direction.DOWN));
				}
			}
	}
	
	public int getDX() {
		return dx;
	}
	
	public int getDY() {
		return dy;
	}
	
	/**
	 * Returns null for anything outside 0..dx-1 by 0..dy-1, and checkEOG treats that null as the
	 * player being off the board.
	 */
	public PathField getField(int x, int y) {
		if(x >= 0 && y >= 0 && x < dx && y < dy)
			return fields[x][y];
		else return null;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public boolean canMoveLeft() {
		// The player must stand on the board here, because a null field from getField would throw
		// on the next call.
		PathField field = getField(player.getBoardX(), player.getBoardY());
		Direction direction = player.getPosition();
		return field.hasConnection(new Connection(direction.getDirection(), Connection.LEFT));
	}
	
	public boolean canMoveRight() {
		PathField field = getField(player.getBoardX(), player.getBoardY());
		Direction direction = player.getPosition();
		return field.hasConnection(new Connection(direction.getDirection(), Connection.RIGHT));
	}

	public boolean canMoveUp() {
		PathField field = getField(player.getBoardX(), player.getBoardY());
		Direction direction = player.getPosition();
		return field.hasConnection(new Connection(direction.getDirection(), Connection.UP));
	}
	
	public boolean canMoveDown() {
		PathField field = getField(player.getBoardX(), player.getBoardY());
		Direction direction = player.getPosition();
		return field.hasConnection(new Connection(direction.getDirection(), Connection.DOWN));
	}	
	
	/**
	 * End of game reached: the player has left the board and stopped moving.
	 */
	public boolean checkEOG() {
		PathField field = getField(player.getBoardX(), player.getBoardY());
		return field == null && !player.isMoving();
	}
}
