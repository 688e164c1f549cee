package com.torrinix.game;

/**
 * Game loop: about 50 steps a second, each runs the game with the time since the last step and
 * asks for a frame. Time while it is not running is not counted.
 */
public class GameThread extends Thread {
	protected static final int STEP = 20;

	protected GameUI game;
	protected volatile boolean running = false;
	protected volatile boolean exited = false;

	public GameThread(GameUI game) {
		this.game = game;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void exit() {
		exited = true;
	}

	@Override
	public void run() {
		long last = System.currentTimeMillis();
		while (!exited) {
			long now = System.currentTimeMillis();
			if (running) {
				game.onRun(now - last);
				// The render mode is when-dirty, so every step asks for its frame.
				game.requestRender();
			}
			last = now;
			try {
				sleep(STEP);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
