package com.torrinix.maze;

import com.torrinix.game.GameHandler;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Resizable2DTextureObject;

import javax.microedition.khronos.opengles.GL10;

/**
 * Help screen over the main menu background, with a page counter starting at 0.
 */
public class HelpHandler extends GameHandler {
	protected String font = "font_scifi.png";
	float ratioX, ratioY, ratioFont;
	
	// main menu background
	protected Resizable2DTextureObject background = null;
	// help texts
	protected Resizable2DTextureObject page = null;
	protected int pageNum = 0;
	protected int totalPages = 2;	

	protected Button btnPrevious;
	protected Button btnNext;
	protected Button btnExit;
	
	@Override
	public void init() {	
		game.map.initializeEmptyMap(0, 0, 0);		

		game.map.disable2DCollisionChecks(); /* vypnem kolizne testovanie 3D kolizii */				
		// Objects are laid out in a 320x480 map that gets resized to the screen.
		game.map.allow2DResize(320, 480);

		// pomer rozmerov displeja voci povodnym rozmerom mapy
		ratioX = (float) game.getScreenDX()/game.map.getOrigDX();
		ratioY = (float) game.getScreenDY()/game.map.getOrigDY();
		ratioFont = (ratioX+ratioY)/2;
		
		game.camera.setXYZ(160, 240, 1000);

		// Placed at -1, -1 and 2 units larger than the map on each axis, so the background covers
		// the edges.
		background = new Resizable2DTextureObject(game.map, -1, -1, 322, 482, "main_menu_scr.jpg");
		game.map.addObject(background);
		
		// zacneme na prvej strane
		pageNum = 0;
	}

	// je treba zavolat po kazdej zmene pageNum
	public void reloadPage(){
		switch (pageNum) {
		default:
			break;
		}
	}
	
	public void previousPage() {
		// Stops at page 0.
		if (pageNum > 0) {
			pageNum--;
			reloadPage();
		}
	}
	
	public void nextPage() {
		// Stops at the last page, totalPages - 1.
		if (pageNum < totalPages - 1) {
			pageNum++;
			reloadPage();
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
