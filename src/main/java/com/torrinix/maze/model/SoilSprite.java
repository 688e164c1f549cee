/*
 * Picks a ground tile image from a bitmask of the directions LEFT, UP, RIGHT and DOWN, each a
 * separate bit so every sum is unique.
 */
package com.torrinix.maze.model;

import java.text.DecimalFormat;

public class SoilSprite {
	public static final int LEFT = 1;
	public static final int UP = 2;
	public static final int RIGHT = 4;
	public static final int DOWN = 8;
	
	protected int index;
	protected int directions;
	
	protected String texture;	
	protected DecimalFormat spriteFormat = new DecimalFormat("000");

	
	/**
	 * Combinations without a case, such as 0 or LEFT+RIGHT, keep the previous index; UP+LEFT = 3
	 * gives index 30 and "xtile_1_030.png".
	 */
	public void setSoil(int dir){
		directions = dir;
		
		if(dir==UP+LEFT)index = 30;
		if(dir==UP)index = 31;
		if(dir==UP+RIGHT)index = 32;
		
		if(dir==LEFT)index = 40;
		if(dir==RIGHT)index = 42;
		
		if(dir==LEFT+DOWN)index = 50;
		if(dir==RIGHT+DOWN)index = 52;
		if(dir==DOWN)index = 51;		
		
		initTexture();
	}
	
	public void initTexture(){
		texture = "xtile_1_"+spriteFormat.format(index)+".png";		
	}
	
	public String getTexture(){
		return texture;
	}
	
	public int getDirections(){
		return directions;
	}
	
}
