package com.torrinix.game.objects;

import com.torrinix.game.GameMap;

public class RectangleObject extends Resizable2DTextureObject {
	
	/**
	 * moveTo clamps the speed field it sees in Resizable2DTextureObject, not this one, so this
	 * value stays as set.
	 */
	protected float speed = 1;
	protected float maxSpeed = 2;
	
	public RectangleObject(GameMap gameMap) {
		super(gameMap, 0, 0, 0, 0, "");
	}
	
	public RectangleObject(GameMap gameMap, float x, float y, float dx, float dy, String texture) {
		super(gameMap, x, y, dx, dy, texture);
	}

	/**
	 * Set position of the center of an rectangle object
	 * @param centerX
	 * @param centerY
	 */
	public void setCenter(float centerX, float centerY) {
		// Positions are in map units, so half the unscaled size is used. A center of 100 with
		// width 40 gives x 80.
		setResizedX(centerX - origDX / 2);
		setResizedY(centerY - origDY / 2);
	}

	/**
	 * Get the center of the X rectangle object
	 * @return
	 */
	public float getCenterX() {
		return getResizedX() + origDX / 2;
	}

	/**
	 * Get the center of the Y rectangle object
	 * @return
	 */
	public float getCenterY() {
		return getResizedY() + origDY / 2;
	}	
	
	public void setSize(float dx, float dy) {
		// keep the center position
		float x = getCenterX();
		float y = getCenterY();
		
		setResizedDX(dx);
		setResizedDY(dy);
		
		setCenter(x, y);
	}
	
	/**
	 * Calculate the distance between the current rectangle and another.
	 * 
	 * @param rect
	 * @return
	 */
	public float distance(RectangleObject rect) {
		float x1 = getCenterX();
	  	float y1 = getCenterY();

	  	// Distance between the two centers, in map units.
	  	float dx = rect.getCenterX() - x1;
	  	float dy = rect.getCenterY() - y1;
	  	
	  	return (float) Math.sqrt(dx*dx+dy*dy);
	}
	
	
	/**
	 * Set default moving speed.
	 * @param speed
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * Get default moving speed.
	 * @return
	 */
	public float getSpeed() {
		return speed;
	}
	
	/**
	 * Set default (max) moving speed.
	 * @param speed
	 */
	public void setMaxSpeed(float speed) {
		this.maxSpeed = speed;
	}

	/**
	 * Get default (max) moving speed.
	 * @return
	 */
	public float getMaxSpeed() {
		return maxSpeed;
	}
	
	/**
	 * Move object center to x and y position
	 * @param x
	 * @param y
	 */
	public void moveCenterAbsolute(float x, float y) {
		// Nothing moves while either ratio is zero.
		if (ratioX != 0 && ratioY != 0) {
			targetX = x - origDX/2;
			targetY = y - origDY/2;
			
			// moveTo takes an offset, so the current corner is subtracted from the target.
			moveTo(targetX - getResizedX(), targetY - getResizedY(), speed);
		}
	}
	
	public void moveCenterRelative(float x, float y) {
		// Here x and y are already offsets and are stored as targets unchanged.
		targetX = x;
		targetY = y;
		
		moveTo(targetX, targetY, speed);
	}	

	@Override
	public void onRun(long timeElapsed) {
		super.onRun(timeElapsed);	
	}
}
