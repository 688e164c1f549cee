/*
 * Loads numbered level assets through the activity's asset manager when constructed. Levels that
 * read without IOException are kept in load order and looked up by one-based index.
 */
package com.torrinix.maze.level;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class LevelList {
	public static final int TOTAL_LEVELS = 36;
	protected Activity act;
	protected ArrayList<LevelDefinition> arrLevels = new ArrayList<LevelDefinition>();
	protected DecimalFormat df = new DecimalFormat("000");
	
	public LevelList(Activity act) {
		this.act = act;
		loadLevels();
	}

	public void loadLevels() {
		for(int i = 1; i <= TOTAL_LEVELS; i++) {
			Log.d("Maze", "loading level " + i + "...");
			LevelDefinition levelDef = new LevelDefinition(i);
			// Numbers are zero-padded to three digits, so level 7 opens level007.txt.
			String name = "level" + df.format(i) + ".txt";
			// An asset that fails with IOException is skipped without a trace. The list can then
			// hold fewer than TOTAL_LEVELS entries, and every later level moves down one position.
			try (InputStream inp = act.getAssets().open(name)) {
				levelDef.loadLevel(inp);
				arrLevels.add(levelDef);
				Log.d("Maze", "level " + i + " loaded ");
			} catch(IOException e) {
			}			
		}
	}
	
	public int getLevelsCount() {
		return arrLevels.size();
	}
	
	public void addLevel(LevelDefinition level) {
		arrLevels.add(level);
	}
	
	public LevelDefinition getLevel(int index) {
		// Index 1 returns the first entry, and any index past the end returns the last one, so
		// index 40 with 36 loaded gives entry 36.
		return ((index - 1) < arrLevels.size() ? arrLevels.get(index - 1) : arrLevels.get(arrLevels.size() - 1));
	}
	
	
}
