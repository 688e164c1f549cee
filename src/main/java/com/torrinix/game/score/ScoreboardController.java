/*
 * Handles input on the scoreboard screen: it keeps the handler cast to ScoreboardHandler, and both
 * a lifted finger (ACTION_UP) and the back key leave through the activity's onScoreExit, after the
 * base class has seen the event.
 */
package com.torrinix.game.score;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torrinix.game.GameController;
import com.torrinix.game.GameHandler;
import com.torrinix.game.objects.Button;

public class ScoreboardController extends GameController {
	ScoreboardHandler handler;
	
	@Override
	public void setHandler(GameHandler handler) {
		super.setHandler(handler);
		
		this.handler = (ScoreboardHandler) handler;
	}	
	
	@Override
	public void onClick(Button object) {
	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent msg) {
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		super.onTouch(event);
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			handler.activity.onScoreExit();
		}
		
		// Every touch is reported as consumed.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		handler.activity.onScoreExit();
	}	
}
