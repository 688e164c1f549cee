/*
 * Routes help-screen input to HelpHandler: button 1 pages back, 2 pages forward and 3 returns to
 * the main menu, as does the back key; touches pass to the base class and are always consumed.
 */
package com.torrinix.maze;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torrinix.game.GameController;
import com.torrinix.game.GameHandler;
import com.torrinix.game.objects.Button;

public class HelpController extends GameController {
	HelpHandler handler;
	
	@Override
	public void setHandler(GameHandler handler) {
		super.setHandler(handler);
		
		this.handler = (HelpHandler) handler;
	}	
	
	@Override
	public void onClick(Button object) {
		switch (object.getID()) {
		case 1:
			handler.previousPage();
			break;
		case 2:
			handler.nextPage();
			break;		
		// handler.activity is cast to MazeActivity, so this controller works only under that
		// activity.
		case 3:
			((MazeActivity) handler.activity).mainMenu();
			break;
		}
	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent msg) {
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		super.onTouch(event);
		
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		((MazeActivity) handler.activity).mainMenu();
	}
}
