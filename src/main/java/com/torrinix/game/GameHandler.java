package com.torrinix.game;

import javax.microedition.khronos.opengles.GL10;

/**
 * One screen of the game: it builds its objects in init, steps them in onRun and draws them in
 * onDraw. GameUI registers it under a status together with its controller.
 */
public class GameHandler {
	public GameUI game;
	public GameActivity activity;
	protected GameController controller;

	public void setActivity(GameActivity activity) {
		this.activity = activity;
	}

	public void setGame(GameUI game) {
		this.game = game;
	}

	public void setController(GameController controller) {
		this.controller = controller;
	}

	public void init() {
	}

	// Called after the surface size has changed, so the screen can lay itself out again.
	public void onSurfaceChanged() {
	}

	public boolean onRun(long time) {
		return true;
	}

	public void onDraw(GL10 gl) {
		game.standardDraw(gl);
	}
}
