package com.torrinix.game;

import android.app.Activity;

/**
 * Base activity of a game: it owns the GameUI view and hands it the pause, resume, back key and
 * destroy of the activity.
 */
public class GameActivity extends Activity {
	public GameUI gameObject;

	// Called when a score or ads screen is left; games override it to show their menu.
	public void onScoreExit() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameObject.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameObject.onResume();
	}

	@Override
	public void onBackPressed() {
		gameObject.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Ends the loop thread for good.
		gameObject.exitGame();
		super.onDestroy();
	}
}
