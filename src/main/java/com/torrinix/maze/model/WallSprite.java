/*
 * Describes one maze tile as a wall of type OUTSIDE, INSIDE or FULL with a direction bitmask, or
 * as grass, choosing its image index from those values and answering wall queries from them.
 */
package com.torrinix.maze.model;

import java.text.DecimalFormat;

public class WallSprite {
	public static final int LEFT = 1;
	public static final int UP = 2;
	public static final int RIGHT = 4;
	public static final int DOWN = 8;
	
	public static final int OUTSIDE = 1;
	public static final int INSIDE = 2;
	public static final int FULL = 3;
	
	enum Type {WALL, GRASS};
	
	protected int wallType;
	protected int index;
	protected int directions;
	
	protected String texture;
	protected Type type;
	
	protected DecimalFormat spriteFormat = new DecimalFormat("000");
	
	/**
	 * Direction combinations with no case, such as LEFT+RIGHT, keep the previous index.
	 */
	public void setWall(int wtype, int dir){		
		type = Type.WALL;
		directions = dir;
		wallType = wtype;		
		// FULL ignores dir when choosing index.
		if(wtype==FULL){
			type = Type.WALL;			
			index = 23;
		}
		if(wtype==OUTSIDE){
			if(dir==LEFT+DOWN)index = 20;
			if(dir==UP+LEFT)index = 0;
			if(dir==RIGHT+DOWN)index = 22;
			if(dir==UP+RIGHT)index = 2;
			if(dir==RIGHT)index = 12;
			if(dir==LEFT)index = 10;
			if(dir==UP)index = 1;
			if(dir==DOWN)index = 21;
		}
		if(wtype==INSIDE){			
			if(dir==UP+LEFT)index = 3;
			if(dir==RIGHT+UP)index = 4;
			if(dir==LEFT+DOWN)index = 13;
			if(dir==RIGHT+DOWN)index = 14;
			if(dir==RIGHT)index = 10;
			if(dir==LEFT)index = 12;
			if(dir==UP)index = 21;
			if(dir==DOWN)index = 1;
		}
		initTexture();
	}
	
	/**
	 * A FULL wall matches only wtype FULL, whatever the direction; other walls need the same type
	 * and a shared direction bit, e.g. OUTSIDE with UP+LEFT (3) matches LEFT since 3 & 1 = 1, but
	 * not RIGHT since 3 & 4 = 0.
	 */
	public boolean isWall(int wtype, int direction){
		boolean result = true;
		if(wallType==FULL){
			if(wtype!=wallType){
				result = false;
			}
		} else {
			if(wallType!=wtype)result = false;
			if((directions&direction)==0)result = false;
		}
		return result;
	}
	
	/**
	 * Only type and index change; wallType and directions from an earlier setWall stay, and
	 * isWall, which ignores type, still answers from them.
	 */
	public void setGrass(){
		type = Type.GRASS;
		index = 11;
		initTexture();
	}
	
	public void initTexture(){
		texture = "xtile_1_"+spriteFormat.format(index)+".png";		
	}
	
	public String getTexture(){
		return texture;
	}
	
	public Type getType(){
		return this.type;
	}

	public int getWallType() {
		return wallType;
	}

	public int getDirections() {
		return directions;
	}
	
	
}
