/*
 * Maps main-menu button IDs 1 to 6 to MazeActivity's play, level list, help, ads, exit and
 * full-version purchase; the back key exits too. The switch reads the inherited handler field
 * rather than menuHandler.
 */
package com.torrinix.maze;

import android.view.KeyEvent;

import com.torrinix.game.GameController;
import com.torrinix.game.GameHandler;
import com.torrinix.game.objects.Button;

public class MainMenuController extends GameController {
	MainMenuHandler menuHandler;
	
	@Override
	public void setHandler(GameHandler handler) {
		super.setHandler(handler);
		
		this.menuHandler = (MainMenuHandler) handler;
	}

	@Override
	public void onClick(Button object) {		
		switch (object.getID()) {
		case 1:
			((MazeActivity) handler.activity).play();
			break;
		case 2:
			((MazeActivity) handler.activity).levelList();
			break;
		case 3:
			((MazeActivity) handler.activity).help();
			break;
		case 4:
			((MazeActivity) handler.activity).ads();
			break;
		case 5:
			((MazeActivity) handler.activity).exit();
			break;
		case 6:
			((MazeActivity) handler.activity).buyFullVersion();
			break;
		}
	}
	
	@Override
	public void onKeyDown(int keyCode, KeyEvent msg) {
	}
		
	@Override
	public void onBackPressed() {
		// Exit is only attempted when an activity is attached to the handler.
		if (handler.activity != null)
			((MazeActivity) handler.activity).exit();
	}
}
