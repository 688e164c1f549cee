/*
 * Turns level-list input into actions: level buttons select and start a level, buttons 1 to 3 page
 * back, page forward or return to the main menu, and the back key also returns there.
 */
package com.torrinix.maze;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torrinix.game.GameController;
import com.torrinix.game.GameHandler;
import com.torrinix.game.objects.Button;

public class LevelListController extends GameController {
	LevelListHandler handler;
	
	@Override
	public void setHandler(GameHandler handler) {
		super.setHandler(handler);
		
		this.handler = (LevelListHandler) handler;
	}
	
	@Override
	public boolean onTouch(MotionEvent event) {
		super.onTouch(event);
		
		return true;
	}	
	
	@Override
	public void onClick(Button object) {
		int id = object.getID();
		
		// Level buttons carry LEVEL_ID plus the level number, so ID 1005 starts level 5; with
		// LEVEL_ID at 1000 they never match the switch cases.
		if (id >= LevelListHandler.LEVEL_ID) {
			((MazeActivity) handler.activity).setActualLevel(id - LevelListHandler.LEVEL_ID);
			((MazeActivity) handler.activity).play();
		}		
		
		switch (id) {
		case 1:
			handler.previousPage();
			break;
		case 2:
			handler.nextPage();
			break;
		case 3:
			((MazeActivity) handler.activity).mainMenu();
			break;
		}
		
	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent msg) {
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		((MazeActivity) handler.activity).mainMenu();
	}	
}
