/*
 * Extends the shared resource holder with this game's asset file names and Android layout and view
 * IDs, plus one mutable static flag. The level list and the main menu use the same background
 * image.
 */
package com.torrinix.maze.resources;

import android.app.Activity;

import com.torrinix.game.resources.GlobalResources;
import com.torrinix.maze.R;

// Main resources file
public class Resources extends GlobalResources
{
	//Icons	
	public static final String scr_level_list = "main_menu_scr.jpg";
	public static final String scr_mainmenu = "main_menu_scr.jpg";
	public static final String btn_rectangle = "button_rectangle.png";
	public static final String btn_square= "button_small.png";
	public static final String btn_square_disabled = "button_small_disabled.png";
	public static final String shadow_rectangle = "shadow_rectangle.png";
	public static final String btn_left = "btn_left.png";
	public static final String btn_right = "btn_right.png";
	
	//Layout elements
	public static final int game_screen = R.layout.game_screen;
	public static final int admob_layout = R.id.AdMobLayout;
	public static final int game_object = R.id.newgame;
	public static boolean buyMessageShown = false;	

	//Static initialization
    public static void init (Activity act)
    {
    	//Initialize global resources
    	GlobalResources.init(act);

    	// Runs after the shared init, so every call to init leaves buyMessageShown cleared.
    	buyMessageShown=false;
    }
}
