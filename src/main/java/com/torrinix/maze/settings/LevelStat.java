/*
 * Holds a level's file name with its time and score; score starts at 0 (unfinished) and time at
 * 100000.
 */
package com.torrinix.maze.settings;

public class LevelStat
{
	long time;
	long score;
	String levelFile;
	
	public LevelStat(String fileName)
	{
		time=100000;
		score=0;
		levelFile = fileName;
	}
	
	public void setStat(long time, long score)
	{
		this.score=score;
		this.time=time;
	}
	
	public long getScore() { return score; }
	public long getTime() { return time; }
	public String getFile() { return levelFile; }
}
