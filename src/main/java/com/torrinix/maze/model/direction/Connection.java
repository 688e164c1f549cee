package com.torrinix.maze.model.direction;

//============================================================================
// Class Connection - represents connection between two walls in the arena
//============================================================================
public class Connection
{
	/**
	 * Each code is the start digit then the end digit, using the direction values below, e.g.
	 * LEFT_RIGHT is "02" for LEFT(0) to RIGHT(2).
	 */
	public static final String LEFT_RIGHT="02";
	public static final String LEFT_UP="01";
	public static final String LEFT_DOWN="03";
	
	public static final String RIGHT_LEFT="20";
	public static final String RIGHT_UP="21";
	public static final String RIGHT_DOWN="23";
	
	public static final String UP_LEFT="10";
	public static final String UP_RIGHT="12";
	public static final String UP_DOWN="13";
	
	public static final String DOWN_LEFT="30";
	public static final String DOWN_RIGHT="32";
	public static final String DOWN_UP="31";
	
	/**
	 * Same values as in Direction, so opposite sides always differ by 2.
	 */
	public static final int UP=1;
	public static final int DOWN=3;
	public static final int LEFT=0;
	public static final int RIGHT=2;
	
	int x;
	int y;
	int start;
	int end;
	
	//Create a connection between two directions
	public Connection(int start, int end)
	{
		setDirection(start, end);
	}
	
	//Create a connection from another connection
	public Connection(Connection orig)
	{
		// x and y are copied after setDirection so the copy keeps the original's offsets exactly.
		setDirection(orig.start, orig.end);
		x=orig.x;
		y=orig.y;
	}
	
	//Construct a connection from saved game
	public Connection(String con)
	{
		// Expects "start/end", e.g. "0/2"; a missing part or a non-number throws.
		String[] dir = con.split("/");
		setDirection(Integer.parseInt(dir[0]), Integer.parseInt(dir[1]));
	}
	
	//Sets the direction x,y for starting and ending positions
	public void setDirection(int start, int end)
	{
		this.start=start;
		this.end=end;
		// Offsets come only from end: RIGHT gives x=1, LEFT x=-1, UP y=1, DOWN y=-1; on a new
		// object the other axis stays 0.
		if (end==Connection.RIGHT) x=1;
		if (end==Connection.LEFT) x=-1;
		if (end==Connection.UP) y=1;
		if (end==Connection.DOWN) y=-1;
	}
	
	//Get the connection string between two directions
	public String getDirectionString()
	{
		//Add correct string for all possible combinations as defined below
		if ((start==Connection.LEFT)&&(end==Connection.UP)) return LEFT_UP;
		else if ((start==Connection.LEFT)&&(end==Connection.RIGHT)) return LEFT_RIGHT;
		else if ((start==Connection.LEFT)&&(end==Connection.DOWN)) return LEFT_DOWN;
		// The other codes are likewise the start digit, then the end digit.
		else if ((start!=end)&&(start>=0)&&(start<=3)&&(end>=0)&&(end<=3)) return ""+start+end;
		else return "";
	}
	
	//Get the actual connection direction to draw
	public int getDirectionIndex()
	{
		// Indices 0 to 11 cover every pair of distinct sides; equal or unknown sides print a
		// message and return -1, which callers must handle.
		if ((start==Connection.LEFT)&&(end==Connection.UP)) return 0; //LEFT_UP; 
		else if ((start==Connection.LEFT)&&(end==Connection.RIGHT)) return 1; //LEFT_RIGHT; 
		else if ((start==Connection.LEFT)&&(end==Connection.DOWN)) return 2; //LEFT_DOWN; 
		else if ((start==Connection.UP)&&(end==Connection.LEFT)) return 3; //UP_LEFT
		else if ((start==Connection.UP)&&(end==Connection.RIGHT)) return 4; //UP_RIGHT 
		else if ((start==Connection.UP)&&(end==Connection.DOWN)) return 5; //UP_DOWN
		else if ((start==Connection.RIGHT)&&(end==Connection.LEFT)) return 6; //RIGHT_LEFT
		else if ((start==Connection.RIGHT)&&(end==Connection.UP)) return 7; //RIGHT_UP
		else if ((start==Connection.RIGHT)&&(end==Connection.DOWN)) return 8; //RIGHT_DOWN
		else if ((start==Connection.DOWN)&&(end==Connection.LEFT)) return 9; //DOWN_LEFT
		else if ((start==Connection.DOWN)&&(end==Connection.UP)) return 10; //DOWN_UP
		else if ((start==Connection.DOWN)&&(end==Connection.RIGHT)) return 11; //DOWN_RIGHT
		else {
		  System.out.println("Invalid combination "+start+","+end);
		  return -1;
		}  
	}
	
	public int getX() {		return x;	}
	public int getY() {		return y;	}
	
	public int getStart() {		return start;	}
	public int getEnd() {		return end;	}
	public void setEnd(int end){this.end = end; }

}
