package com.torrinix.game;

/**
 * Eye position of the 3D view; GameUI looks from it straight down to z = 0.
 */
public class GameCamera {
	protected float x, y, z;
	protected int width, height;
	protected int perspective;

	public void setXYZ(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setPerspective(int perspective) {
		this.perspective = perspective;
	}

	// The camera stands still; games that move it do so through setXYZ.
	public void onRun(long time) {
	}
}
