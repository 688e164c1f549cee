/*
 * Wraps one of four direction codes (LEFT=0, UP=1, RIGHT=2, DOWN=3) and turns it into unit x/y
 * steps, where right and up are positive. Opposite directions sit two apart, so both opposite
 * methods add 2 modulo 4.
 */
package com.torrinix.maze.model.direction;

//============================================================================
// Class Direction - represents a direction in the arena
//============================================================================
public class Direction
{
	int direction;
	public static final int UP=1;
	public static final int DOWN=3;
	public static final int LEFT=0;
	public static final int RIGHT=2;
	
	public Direction(int direction)
	{
		this.direction=direction;
	}
	
	public int getDirection() {		return direction;	}
	
	public int getDirectionX()
	{
		//We have left/right to decide
		if (direction==Direction.RIGHT) return 1;
		else if (direction==Direction.LEFT) return -1;
		else return 0;
	}
	
	public int getDirectionY()
	{
		//We have up/down to decide
		if (direction==Direction.UP) return 1;
		else if (direction==Direction.DOWN) return -1;
		else return 0;		
	}
	
	/**
	 * True when this direction is the reverse of dir; for dir UP (1), (1+2)%4 = 3, which matches
	 * only DOWN.
	 */
	public boolean opposite(Direction dir)
	{
		int oppositeDir = (dir.getDirection() + 2) % 4;
		if (oppositeDir == direction)
			return true;
		else return false;
	}

	public Direction opposite() {
		return new Direction((direction + 2) % 4);
	}
}
