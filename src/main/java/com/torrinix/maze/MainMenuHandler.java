/*
 * Builds the main menu scene on a 320 by 480 map: a background, a title board with two text lines,
 * three labelled buttons, a shadow strip and a line showing passed and total levels. init creates
 * every object, adds it to the game map and then calls onSurfaceChanged. onSurfaceChanged lays out
 * the title, buttons and strip one way when the screen is taller than wide and another way
 * otherwise, then asks the activity to show the ad banner. onSurfaceChanged therefore needs init
 * to have run first, or the objects it moves are null. onRun accumulates elapsed time, and onDraw
 * hands drawing to the game.
 */
package com.torrinix.maze;

import com.torrinix.game.GameHandler;
import com.torrinix.game.holder.ColorRGBA;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Resizable2DTextureObject;
import com.torrinix.game.objects.Text;
import com.torrinix.maze.resources.Resources;
import com.torrinix.maze.settings.Settings;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuHandler extends GameHandler {
	protected static final String FONT = "font_woodebox.png";
	protected static final float FONT_SIZE = 1f;
	protected static final float FONT_SIZE_BIG = 1.3f;

	/**
	 * Portrait button geometry: width, height, and the x and y of the top button. Each lower
	 * button steps down by the height plus 10.
	 */
	protected static final int BUTTONS_DX = 160;
	protected static final int BUTTONS_DY = 45;
	protected static final int BUTTONS_X = 80;
	protected static final int BUTTONS_Y = 230;
	protected Button btnPlay;
	protected Button btnLevels;
	protected Button btnScores;
	protected Button btnAds;
	protected Button btnExit;
	protected Text textTitle1;
	protected Text textTitle2;

	/**
	 * Landscape button geometry, narrower and taller than the portrait set and moved right to x
	 * 120.
	 */
	protected static final int BUTTONS_DX2 = 100;
	protected static final int BUTTONS_DY2 = 60;
	protected static final int BUTTONS_X2 = 120;
	protected static final int BUTTONS_Y2 = 230;
	
	protected Resizable2DTextureObject background;
	protected Resizable2DTextureObject title;
	protected Resizable2DTextureObject shadow_rectangle;
	protected Text textLevel;
	protected Resizable2DTextureObject message;

	/**
	 * Sum of every diffTime passed to onRun since the last init; onRun compares it against 10000.
	 */
	protected long timer = 0;
	
	@Override
	public void init() {
		timer = 0;
		
		// Objects below are placed in a 320 by 480 space, the size given to allow2DResize.
		game.map.initializeEmptyMap(0, 0, 0);
		game.map.disable2DCollisionChecks();
		game.map.allow2DResize(320, 480);
		game.clearColor = new ColorRGBA(0.6f, 0.5f, 0.34f, 1.0f);

		// At -1,-1 and 322 by 482, the background reaches one unit past each edge of the 320 by
		// 480 area, so no border of clear colour shows.
		background = new Resizable2DTextureObject(game.map, -1, -1, 322, 482, "main_menu_scr.jpg");
		game.map.addObject(background);

		btnPlay = null;
		btnLevels = null;
		btnExit = null;

		title = new Resizable2DTextureObject(game.getMap(), 40, 335, 260, 120, "title_board_dark.png");
		game.map.addObject(title);
		
		textTitle1 = new Text(game.map, 130, 410, 220, 60, "LOGIC", 
				FONT, FONT_SIZE_BIG, Text.Align.CENTER);
		game.map.addObject(textTitle1);
		textTitle2 = new Text(game.map, 200, 370, 220, 60, "MAZE", 
				FONT, FONT_SIZE_BIG, Text.Align.CENTER);
		game.map.addObject(textTitle2);
		
		// The integer after the map is the button ID. These positions are provisional, because
		// onSurfaceChanged at the end of init overwrites them. For example, LEVELS moves from y
		// 170 to 175.
		btnPlay = new Button(game.map, 1, BUTTONS_X, BUTTONS_Y, BUTTONS_DX, BUTTONS_DY, "button_rectangle.png", "PLAY", FONT, FONT_SIZE);
		game.map.addObject(btnPlay);
		
		btnLevels = new Button(game.map, 2, BUTTONS_X, 170, BUTTONS_DX, BUTTONS_DY, "button_rectangle.png", "LEVELS", FONT, FONT_SIZE);
		game.map.addObject(btnLevels);
		
		btnExit = new Button(game.map, 5, BUTTONS_X, 110, BUTTONS_DX, BUTTONS_DY, "button_rectangle.png", "EXIT", FONT, FONT_SIZE);
		game.map.addObject(btnExit);
		
		shadow_rectangle = new Resizable2DTextureObject(game.getMap(), 10, 5, 300, 40, "shadow_rectangle.png");
		game.map.addObject(shadow_rectangle);
		
		// The passed count comes from Settings and the total from the activity's level list. The
		// cast requires the handler's activity to be a MazeActivity.
		textLevel = new Text(game.getMap(), 160, 25, 320, 20, "PASSED " + Settings.getInstance().getLevel() +
				"   TOTAL " + ((MazeActivity)activity).getLevels().getLevelsCount(),
				FONT, 0.7f, Text.Align.CENTER);
		game.map.addObject(textLevel);

		// Applies the layout for the current screen shape at once instead of leaving the init
		// positions in place.
		onSurfaceChanged();
	}

	@Override
	public void onSurfaceChanged() {
		// A square screen fails this test and gets the landscape layout.
		if (game.getScreenDX() < game.getScreenDY()) {
			title.setResizedX(40);
			title.setResizedY(335);
			title.setResizedDX(260);
			title.setResizedDY(120);

			btnPlay.setResizedX(BUTTONS_X);
			btnPlay.setResizedY(BUTTONS_Y);
			btnPlay.setResizedDX(BUTTONS_DX);
			btnPlay.setResizedDY(BUTTONS_DY);
			
			btnLevels.setResizedX(BUTTONS_X);
			// 230 - 45 - 10 = 175, and for EXIT 230 - 90 - 20 = 120, so each button sits 55 below
			// the one above it.
			btnLevels.setResizedY(BUTTONS_Y - BUTTONS_DY - 10);
			btnLevels.setResizedDX(BUTTONS_DX);
			btnLevels.setResizedDY(BUTTONS_DY);
			
			btnExit.setResizedX(BUTTONS_X);
			btnExit.setResizedY(BUTTONS_Y - 2 * BUTTONS_DY - 20);
			btnExit.setResizedDX(BUTTONS_DX);
			btnExit.setResizedDY(BUTTONS_DY);
			
			shadow_rectangle.setResizedX(10);
			shadow_rectangle.setResizedY(5);
			shadow_rectangle.setResizedDX(300);
			shadow_rectangle.setResizedDY(40);
		} else {
			title.setResizedX(80);
			title.setResizedY(335);
			title.setResizedDX(180);
			title.setResizedDY(120);

			btnPlay.setResizedX(BUTTONS_X2);
			btnPlay.setResizedY(BUTTONS_Y2);
			btnPlay.setResizedDX(BUTTONS_DX2);
			btnPlay.setResizedDY(BUTTONS_DY2);
			
			btnLevels.setResizedX(BUTTONS_X2);
			// In landscape the steps are 230 - 60 - 10 = 160 and 230 - 120 - 20 = 90, a pitch of
			// 70.
			btnLevels.setResizedY(BUTTONS_Y2 - BUTTONS_DY2 - 10);
			btnLevels.setResizedDX(BUTTONS_DX2);
			btnLevels.setResizedDY(BUTTONS_DY2);
			
			btnExit.setResizedX(BUTTONS_X2);
			btnExit.setResizedY(BUTTONS_Y2 - 2 * BUTTONS_DY2 - 20);
			btnExit.setResizedDX(BUTTONS_DX2);
			btnExit.setResizedDY(BUTTONS_DY2);
			
			shadow_rectangle.setResizedX(40);
			shadow_rectangle.setResizedY(5);
			shadow_rectangle.setResizedDX(240);
			shadow_rectangle.setResizedDY(40);
		}

		((MazeActivity)activity).showAd(true);
	}

	@Override
	public boolean onRun(long diffTime) {
		timer += diffTime;
		if ((timer > 10000) && Resources.isFree()) {
			game.map.deleteObject(message);
			Resources.buyMessageShown = true;
		}
		return true;
	}

	@Override
	public void onDraw(GL10 gl) {
		game.standardDraw(gl);
	}
}
