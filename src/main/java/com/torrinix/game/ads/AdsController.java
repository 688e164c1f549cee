/*
 * Routes input on the game-list screen to its AdsHandler. A button click opens the store page for
 * that button's ID, while an unhandled press or the back key leaves through the activity's
 * onScoreExit; setHandler must run before any input arrives.
 */
package com.torrinix.game.ads;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torrinix.game.GameController;
import com.torrinix.game.GameHandler;
import com.torrinix.game.objects.Button3D;

public class AdsController extends GameController
{
	AdsHandler handler;

	@Override
	public void setHandler(GameHandler h)
	{
		super.setHandler(h);
		// Throws ClassCastException unless the handler given is an AdsHandler.
		handler = (AdsHandler)h;
	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent msg)
	{
	}

	@Override
	public void onClick(Button3D obj)
	{
        handler.showGame(obj.getID());
	}

	@Override
	public boolean onTouch(MotionEvent event)
	{  
	    boolean res = super.onTouch(event);  	
	    // Only an ACTION_DOWN that the base controller reported as unhandled leaves the screen;
	    // moves and releases never do.
	    if (!res && event.getAction() == MotionEvent.ACTION_DOWN) 
	        handler.activity.onScoreExit();
		// True is returned for every event, whatever res was.
		return true;  	
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		handler.activity.onScoreExit();
	}
}
