/*
 * Adds a mutable z to Point2D and measures straight-line distance to another point.
 */
package com.torrinix.game.holder;

public class Point3D extends Point2D {
	protected float z;

	public Point3D(float x, float y, float z) {
		super(x, y);
		this.z = z;
	}

	public float getZ() {
		return z;
	}

	public void setZ(float z) {
		this.z = z;
	}

	/**
	 * Euclidean distance: from (0,0,0) to (3,4,0) gives 5.
	 */
	public float distance(float x, float y, float z) {
		return (float) Math.sqrt((this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z));
	}
}
