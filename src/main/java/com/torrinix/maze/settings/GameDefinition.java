/*
 * Keeps one shared catalogue of levels in three lists, indexed 0 to 2 for easy, normal and hard,
 * with one LevelStat per level. loadGame must run first: it rebuilds the lists from the game.txt
 * asset and then calls loadStats. loadStats overlays time and score from the same preferences file
 * that Settings uses, and saveStats writes them back under the same keys. The finished checks
 * treat a nonzero score as done.
 */
package com.torrinix.maze.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class GameDefinition
{
	ArrayList<LevelStat> easy; 
	ArrayList<LevelStat> normal;
	ArrayList<LevelStat> hard;
    DecimalFormat df = new DecimalFormat("00");
  
	//-----------------------------------------------------------------
	// Singleton
	//-----------------------------------------------------------------
    protected static GameDefinition instance = null;
	/**
	 * Starts with empty lists, so every level count is zero until loadGame runs.
	 */
	protected GameDefinition()
	{
		easy = new ArrayList<LevelStat>();
		normal = new ArrayList<LevelStat>();
		hard = new ArrayList<LevelStat>();
	}
	
	//Get global instance of this object
	public static GameDefinition getInstance()
	{
		// Created lazily on first call, with no synchronization.
		if (instance == null) instance = new GameDefinition();
		return instance;
	}
	
	public void loadGame(Activity act)
	{
		BufferedReader buf = null;
		try
		{			
			// Fresh lists on each call, so loading twice does not append duplicates. If reading
			// fails partway, the levels read so far stay and loadStats is skipped.
			easy = new ArrayList<LevelStat>();
			normal = new ArrayList<LevelStat>();
			hard = new ArrayList<LevelStat>();
			
			//Open game.txt
		    AssetManager assetManager = act.getAssets();
			InputStream inp = assetManager.open("game.txt");
			InputStreamReader reader = new InputStreamReader(inp);
			buf = new BufferedReader(reader);
			
			//Easy, Normal, Hard
			for (int diff=0; diff < 3; diff++)
			{
				//Read the difficulty header
				String diffLine=buf.readLine();
				// The header's second comma field is the level count; for example, a header whose
				// second field is 5 is followed by five level lines, each passed whole to
				// LevelStat.
				String arrDiff[]=diffLine.split(",");
				int diffCount=Integer.parseInt(arrDiff[1]);
				for (int lev=0; lev < diffCount; lev++)
				{
					String levline=buf.readLine();
					LevelStat level = new LevelStat(levline);
					getArray(diff).add(level);
				}
			}
			
			//Load level statistics
			loadStats(act);
		}
		catch (Exception e)
		{	e.printStackTrace();		}
		finally
		{	try { if (buf != null) buf.close(); } catch (IOException e) {}	}
	}
	
	public void loadStats(Activity act)
	{
		//Read stored level statistics
		long score; long time;
		// Same preferences file Settings uses.
		SharedPreferences settings = act.getSharedPreferences(Settings.class.getPackage().getName(), Context.MODE_PRIVATE);
		for (int d=0; d < getDifficultyCount(); d++)
		{
			for (int l=0; l < getLevelCount(d); l++)
			{
				// Keys join kind, difficulty and level index with commas, for example TIME,1,4 for
				// normal level index 4. A missing key reads as 0, which replaces the constructor's
				// default time.
				time=settings.getLong("TIME"+","+d+","+l, 0);
				score=settings.getLong("SCORE"+","+d+","+l, 0);
				getArray(d).get(l).setStat(time, score);
			}
		}
	}	

	public void saveStats(Activity act) {
		SharedPreferences settings = act.getSharedPreferences(Settings.class
				.getPackage().getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		for (int d = 0; d < getDifficultyCount(); d++) {
			for (int l = 0; l < getLevelCount(d); l++) {
				editor.putLong("SCORE" + "," + d + "," + l,
						getArray(d).get(l).getScore());
				editor.putLong("TIME" + "," + d + "," + l, getArray(d).get(l)
						.getTime());
			}
		}
		// commit writes the edits synchronously.
		editor.commit();
	}
	
	public LevelStat getLevelStat(int level, int difficulty)
	{
		return getArray(difficulty).get(level);
	}
	
	public void setLevelStat(int level, int difficulty, long time, long score)
	{
		LevelStat stat = getLevelStat (level, difficulty);
		stat.setStat(time, score);
	}

	public int getLevelCount(int difficulty) {return getArray(difficulty).size();}
	public int getDifficultyCount() { return 3; }
	/**
	 * A level counts as finished once its stored score is nonzero.
	 */
	public boolean wasLevelFinished(int level, int diff) {return (getArray(diff).get(level).getScore()!=0);}
	public boolean allLevelsFinished()
	{
		for (int dif=0; dif < getDifficultyCount(); dif++)
			for (int lev=0; lev < getLevelCount(dif); lev++)
				if (!wasLevelFinished(lev, dif)) return false;
		return true;
	}
	
	protected ArrayList<LevelStat> getArray(int difficulty)
	{
		switch (difficulty)
		{
		case 0: return easy;
		case 1: return normal;
		case 2: return hard;
		// Any index outside 0 to 2 yields null, so the public accessors throw NullPointerException
		// for it.
		default: return null;
		}
	}
	
	public boolean allLevelsFinished(int difficulty)
	{
		for (int l=0; l < getLevelCount(difficulty); l++)
			if (!wasLevelFinished(l, difficulty)) return false;
		return true;	
	}
}
