/*
 * Parses a level text stream into a grid size, a level number and an [x][y] array of PathField
 * objects, one per comma-separated entry of each fields= row. Callers construct it, call loadLevel
 * once, then read the results through the getters.
 */
package com.torrinix.maze.level;

import com.torrinix.maze.model.fields.PathField;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LevelDefinition {
	int dx, dy;
	PathField[][] fields;
	int level;
	
	public LevelDefinition(int level) {
		this.level = level;
	}

	public void loadLevel(InputStream inp) throws IOException {
		BufferedReader buf = new BufferedReader(new InputStreamReader(inp));
		// The first line's first five characters are skipped and the rest is read as width,height,
		// so a remainder of "7,5" gives dx 7 and dy 5.
		String size = buf.readLine().substring(5);
		String[] sizes = size.split(",");
		dx = Integer.parseInt(sizes[0]);
		dy = Integer.parseInt(sizes[1]);
		fields = new PathField[dx][dy];
		
		// Six characters are skipped on the second line; only the first comma-separated value is
		// used, and it replaces the number given to the constructor.
		String strlevel = buf.readLine().substring(6);
		String[] levels = strlevel.split(",");
		level = Integer.parseInt(levels[0]);
		
		int y = 0;
		// Each fields= line fills row y with dx entries, and y counts only those lines. Reading
		// stops at the first blank line or once ready() reports no buffered input, and lines
		// starting with an apostrophe are skipped.
		while(buf.ready()) {
			String line = buf.readLine().trim();
			if(line == null || line.equals("")) break;
			if(line.startsWith("'")) continue;
			if(line.startsWith("fields=")) {
				String str = line.substring(7);
				String[] st = str.split(",");
				for(int x = 0; x < dx; x++) {
					PathField field = new PathField(st[x]);
					fields[x][y] = field;
				}
				y++;
			}
		}
	}

	public int getLevel() {
		return level;
	}

	public int getDX() {
		return dx;
	}
	
	public int getDY() {
		return dy;
	}
	
	public PathField[][] getFields() {
		return fields;
	}
	
}
