/*
 * Shows the levels nine per page as a 3x3 grid of buttons, with previous, next and back controls.
 * init sets up the map and picks the page holding the player's current level if none was chosen
 * yet. It then builds the buttons with reloadLevels and places them with onSurfaceChanged. Each
 * page change repeats that pair, since reloadLevels recreates the buttons at portrait positions.
 */
package com.torrinix.maze;

import com.torrinix.game.GameHandler;
import com.torrinix.game.holder.ColorRGBA;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Resizable2DTextureObject;
import com.torrinix.game.objects.Text;
import com.torrinix.maze.level.LevelList;
import com.torrinix.maze.settings.Settings;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class LevelListHandler extends GameHandler {
	protected static final String FONT = "font_woodebox.png";
	protected static final float FONT_SIZE = 0.8f;
	protected static final float FONT_SIZE_BIG = 1.3f;	
	protected static final float FONT_SIZE_SMALL = 0.5f;
	
	/**
	 * Static, so the chosen page outlives this handler and is restored when the list is shown
	 * again; -1 means no page chosen yet.
	 */
	protected static int page = -1;
	
	/**
	 * Offset added to a level number to form its button ID; it must stay above the control IDs 1
	 * to 3.
	 */
	public static int LEVEL_ID = 1000;	
	DecimalFormat df = new DecimalFormat("00");
	DecimalFormat df2 = new DecimalFormat("0000");

	protected LevelList levelList;
	
	// main menu background
	protected Resizable2DTextureObject background = null;
	protected ArrayList<Button> arrButtons = new ArrayList<Button>();
	protected Button btnPrevious;
	protected Button btnNext;
	protected Button btnExit;	
	
	public void init(LevelList levelList) {
		this.levelList = levelList;
		
		game.map.initializeEmptyMap(0, 0, 0);
		game.clearColor = new ColorRGBA(0.6f, 0.5f, 0.34f, 1);

		game.map.disable2DCollisionChecks(); // vypnem kolizne testovanie 3D kolizii
	
		game.map.allow2DResize(320, 480); // potrebne pre spravne rozlozenie objektov v mape
		
		background = new Resizable2DTextureObject(game.map, -1, -1, 322, 482, "main_menu_scr.jpg");
		game.map.addObject(background);
		
		// pridam nadpis
		Text text;
		text = new Text(game.map, 160, 420, 220, 60, "LEVELS LIST", FONT, FONT_SIZE_BIG, Text.Align.CENTER);
		game.map.addObject(text);
		
		// pridam ovladacie tlacidla a napisy
		btnPrevious = new Button(game.map, 1, 20, 10, 40, 40, "btn_left.png");
		game.map.addObject(btnPrevious);
		btnNext = new Button(game.map, 2, 260, 10, 40, 40, "btn_right.png");
		game.map.addObject(btnNext);		

		btnExit = new Button(game.getMap(), 3, 110, 10, 100, 40, "button_rectangle.png", "BACK", FONT, FONT_SIZE);
		game.map.addObject(btnExit);
		
		// ak este nie je zvolena strana, zobrazime stranu s aktualnym levelom
		if (page == -1) {
			int gameLevel = Settings.getInstance().getLevel();
			
			// Integer division by the page size: level 9 gives page 0, level 10 gives page 1, and
			// level 0 gives -1/9, which Java truncates to 0.
			page = (gameLevel - 1) / 9;
		}
		
		reloadLevels();
		onSurfaceChanged();
	}
	
	@Override
	public void onSurfaceChanged() {
		// Width below height counts as portrait; a square screen takes the landscape layout.
		if (game.getScreenDX() < game.getScreenDY()) {
			// vertical orietation
			for(int i = 0; i < arrButtons.size(); i++) {
				Button btn = arrButtons.get(i);
				
				// Three columns 90 apart; the fifth button (i 4) goes to x 130, y 210.
				int x = (i % 3) * 90 + 40;
				int y = 300 - (i / 3) * 90;

				btn.setResizedX(x);
				btn.setResizedY(y);
				btn.setResizedDX(60);
				btn.setResizedDY(60);
			}

			btnPrevious.setResizedX(20);
			btnPrevious.setResizedY(10);
			btnPrevious.setResizedDX(40);
			btnPrevious.setResizedDY(40);
			
			btnNext.setResizedX(260);
			btnNext.setResizedY(10);
			btnNext.setResizedDX(40);
			btnNext.setResizedDY(40);
			
			btnExit.setResizedX(110);
			btnExit.setResizedY(10);
			btnExit.setResizedDX(100);
			btnExit.setResizedDY(40);
		} else {
			// horizontal orietation
			for(int i = 0; i < arrButtons.size(); i++) {
				Button btn = arrButtons.get(i);
				
				int x = (i % 3) * 90 + 50;
				int y = 290 - (i / 3) * 90;
				
				btn.setResizedX(x);
				btn.setResizedY(y);
				btn.setResizedDX(30);
				btn.setResizedDY(80);
			}
			
			
			btnPrevious.setResizedX(55);
			btnPrevious.setResizedY(10);
			btnPrevious.setResizedDX(25);
			btnPrevious.setResizedDY(60);
			
			btnNext.setResizedX(235);
			btnNext.setResizedY(10);
			btnNext.setResizedDX(25);
			btnNext.setResizedDY(60);				

			btnExit.setResizedX(115);
			btnExit.setResizedY(10);
			btnExit.setResizedDX(80);
			btnExit.setResizedDY(60);
		}
		
		((MazeActivity) activity).showAd(true);
	}	
	
	public void reloadLevels() {
		// Old buttons are removed from the map before the list is cleared, so buttons of the
		// previous page do not stay in the map.
		for (int i = 0; i < arrButtons.size(); i++) {
			game.map.deleteObject(arrButtons.get(i));
		}
		arrButtons.clear();
		
		for (int i = 0; i < 9; i++) {
			int x = (i % 3) * 90 + 40;
			int y = 300 - (i / 3) * 90;			
			
			// Page 1 covers levels 10 to 18; the loop stops at the last existing level, and levels
			// beyond the player's reached level are disabled.
			int level = page*9 + i + 1;
			if (level > levelList.getLevelsCount()) break;
			
			Button btnLevel = new Button(game.map, LEVEL_ID + level, x, y, 60, 60, "button_small.png",  "button_small_disabled.png", level + "", FONT, FONT, FONT_SIZE);
			arrButtons.add(btnLevel);
			game.map.addObject(btnLevel);
			
			if (level > Settings.getInstance().getLevel()) btnLevel.disable();
		}
	}
	
	public void previousPage() {
		if (page > 0) {
			page--;
			reloadLevels();
			onSurfaceChanged();
		}
	}
	
	public void nextPage() {		
		// Advances only if the next page has a first level: with 20 levels, page 1 moves on (18 <
		// 20) but page 2 stops (27 is not below 20).
		if ((page + 1)*9 < levelList.getLevelsCount()) {
			page++;
			reloadLevels();
			onSurfaceChanged();
		}
	}

	@Override
	public boolean onRun(long ticksPassed) {
		return true;
	}

	@Override
	public void onDraw(GL10 gl) {
		game.standardDraw(gl);
	}
}
