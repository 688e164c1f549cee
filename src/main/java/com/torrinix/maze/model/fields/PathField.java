package com.torrinix.maze.model.fields;

import com.torrinix.maze.model.direction.Connection;
import com.torrinix.maze.model.direction.Direction;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

//============================================================================
// Class PathField - represents a path field in the arena
//============================================================================
public class PathField extends Field
{	
	ArrayList <Connection> arrConnections;
	boolean start; //Start field
	boolean end;   //End Field
	boolean path;  //Part of (actual) path
	int pathIndex; //Index into the array of path points

	//Create an empty path field
	public PathField()
	{
		super(Field.FieldType.PATH);
		arrConnections = new ArrayList <Connection> ();
		start=false;
		end=false;
		path=false;
		pathIndex=-1;
	}

	//Create path from another path
	public PathField(PathField orig)
	{
		super(Field.FieldType.PATH);
		arrConnections = new ArrayList <Connection> ();
		start=false;
		end=false;
		path=false;
		pathIndex=-1;
		
		//Copy flags and path index
		this.start=orig.isStart();
		this.end=orig.isEnd();
		this.path=orig.isPath();
		this.pathIndex=orig.getPathIndex();
		
		//Copy all connections
		for (Connection con:orig.getConnections())
		  arrConnections.add(new Connection(con));
	}
	
	//Construct a Path field from saved string
	public PathField (String field)
	{
		super(Field.FieldType.PATH);
		arrConnections = new ArrayList <Connection> ();
		start=false;
		end=false;
		path=false;
		pathIndex=-1;
		
		// Drops the enclosing braces written by save, e.g. "{S0/2|}" becomes "S0/2|".
		field = field.substring(1,field.length()-1);
		if (!(field.equals("")))
		{
			//Check flags
			if (field.length()>0)
			{
				// Only the first character is read as a flag.
				char ch = field.charAt(0);
				if (ch=='S') this.start=true;
				else if (ch=='E') this.end=true;
				else if (ch=='P') this.path=true;
			}
			// pathIndex is not saved, so any loaded non-empty field gets 0.
			pathIndex=0;
			
			//Split connections, after the flag if there is one
			String arrDirs[]=field.substring(isEmpty()?0:1).split("\\|");
			for (String dir:arrDirs)
			  if (!((dir==null)||(dir.equals(""))))
	          {
				Connection con = new Connection(dir);
				addConnection(con);
	          }
		}
}

	//Is start/end field
	public boolean isStart(){	return start;	}
	public void setStart(boolean flag){		start=flag;	}

	/**
	 * Start and end fields never report path, and setPath leaves them unchanged.
	 */
	public boolean isPath() {return (!isStart()&& !isEnd()) ? path : false;	}
	public void setPath(boolean flag)	{
		if (!isStart()&& !isEnd()) path=flag;
	}

	public boolean isEnd()	{return end;	}
	public void setEnd(boolean flag)	{end=flag;	}
	
	/**
	 * Connections do not count; a field with no flag is empty.
	 */
	public boolean isEmpty() {	return !(isEnd() | isStart() | isPath()); }
	
	//Set index of path point on path
	public void setPathIndex(int pathIndex)	{		this.pathIndex=pathIndex;	}
	public int getPathIndex(){		return pathIndex;	}
	
	//Add connection to field
	public void addConnection(Connection direct)
	{
		// Keeps reversed links, e.g. adding 2/1 to a field holding 0/2 also adds 1/2. The
		// duplicate check stops the recursion, and the loop reads size() each pass, so connections
		// added meanwhile are also visited.
		if (!hasConnection(direct))
		{
			arrConnections.add(direct);
			for (int i=0; i < arrConnections.size();i++)
			{
				Connection con1 = arrConnections.get(i);
				// Reference comparison, so only the connection just added is skipped.
				if (con1 != direct)
				{
					if (con1.getStart() == direct.getEnd())
						addConnection(new Connection(con1.getEnd(), con1.getStart()));
					if (con1.getEnd() == direct.getStart())
						addConnection(new Connection(direct.getEnd(), direct.getStart()));
				}
			}
		}
	}
	
	//Get connections array
	public ArrayList<Connection> getConnections() {		return arrConnections;	}
	
	//Check if a connection exists in this field
	public boolean hasConnection(Connection conn)
	{
		// Matches by start and end values, not by object.
		for (Connection actual:arrConnections)
			if ((actual.getStart()==conn.getStart())&&(actual.getEnd()==conn.getEnd()))
		        return true;
		return false;
	}

	//Is there some way out...
	public boolean hasOutConnection(Connection direct)
	{
		// Only the end side is compared.
		for (Connection actual:arrConnections)
			if (actual.getEnd() == direct.getEnd()) return true;
		return false;		
	}

	//Save field
	@Override
	public void save (FileWriter writer) throws IOException
	{
		// Writes e.g. "{S0/2|}": flags, then each connection as "start/end|", in the form the
		// String constructor reads back.
		writer.write ("{");
		if (isStart()) writer.write("S");
		if (isEnd()) writer.write("E");
		if (isPath()) writer.write("P");
		for (Connection conn:arrConnections)
			writer.write(conn.getStart()+"/"+conn.getEnd()+"|");
  		writer.write ("}");		
	}
	
	//Get first connection with a different start
	public Connection getConnectionOtherStart(int start)
	{
		// Returns null when the list is empty or every connection has this start.
		for (Connection conn:arrConnections)
			if (conn.getStart()!=start)
				return conn;
		return null;		
	}
	
	//Get first connection with a different end
	public Connection getConnectionOtherEnd(int end)
	{
		for (Connection conn:arrConnections)
			if (conn.getEnd()!=end)
				return conn;
		return null;		
	}

	/**
	 * A side counts as open if any connection starts or ends there.
	 */
	public boolean hasUpOut()
	{
		for (Connection conn:arrConnections)
			if ((conn.getEnd()==Direction.UP)||(conn.getStart()==Direction.UP)) return true;
		return false;
	}

	public boolean hasDownOut()
	{
		for (Connection conn:arrConnections)
			if ((conn.getEnd()==Direction.DOWN)||(conn.getStart()==Direction.DOWN)) return true;
		return false;
	}
	
	public boolean hasLeftOut()
	{
		for (Connection conn:arrConnections)
			if ((conn.getEnd()==Direction.LEFT)||(conn.getStart()==Direction.LEFT)) return true;
		return false;
	}
	
	public boolean hasRightOut()
	{
		for (Connection conn:arrConnections)
			if ((conn.getEnd()==Direction.RIGHT)||(conn.getStart()==Direction.RIGHT)) return true;
		return false;
	}
}
