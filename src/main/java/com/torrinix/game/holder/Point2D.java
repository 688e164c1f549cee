/*
 * Mutable 2D point; x and y are protected so subclasses read them directly.
 */
package com.torrinix.game.holder;

public class Point2D {
	protected float x, y;

	public Point2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
