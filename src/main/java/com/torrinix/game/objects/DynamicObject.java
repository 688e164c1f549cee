package com.torrinix.game.objects;

import android.view.MotionEvent;

import com.torrinix.game.GameMap;

public abstract class DynamicObject extends StaticObject {

	protected float moveX;
	protected float moveY;
	protected float moveZ;
	
	protected float targetX;
	protected float targetY;
	protected float targetZ;
	protected float distance;
	protected float speed;
	
	protected long movementTimer = 0;						// used to store travel and make constant movement
	public static int REALTIME_STEP = 5;
	
	protected boolean deleted = false;
	protected boolean moved = false;
	protected boolean moving = false;
	protected boolean moving2 = false;

	protected float stepX, stepY, stepZ;
	
	public DynamicObject(GameMap map) {
		super(map);
	}

	public DynamicObject(GameMap map, int id) {
		super(map, id);
	}
	
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
	public boolean isDeleted() {
		return deleted;
	}

	// move X, Y with collision checking
	public boolean move(float dx, float dy, float dz) {
		if (map.is2DCollisionChecking()) {
			if (isCollision(dx, dy)) {
				return false;
			}
			clearCollisionBoard();
			setX(getX() + dx);
			setY(getY() + dy);
			setZ(getZ() + dz);
			updateCollisionBoard(); 
			setMoved(true);
			return true;
		} else {
			setX(getX() + dx);
			setY(getY() + dy);
			setZ(getZ() + dz);
			setMoved(true);
			return true;
		}
	}	
	
	public void setMoved(boolean moved) {
		this.moved = moved;
	}
	
	public boolean isMoved() {
		return moved;
	}
	
	public float getDirectionX() {
		return moveX;
	}

	public float getDirectionY() {
		return moveY;
	}

	public float getDirectionZ() {
		return moveZ;
	}
	
	/**
	 * Distance is the largest absolute component, and each step advances speed along that axis.
	 * For example, dx 30, dy 10 and speed 2 give moveX 2, moveY 0.667 and 15 steps.
	 */
	public boolean moveTo(float dx, float dy, float dz, float speed) {
		this.speed = speed;
		distance = 0;
		if (Math.abs(dx) > Math.abs(dy)) {
			if (Math.abs(dx) > Math.abs(dz)) {
				distance = Math.abs(dx);
			} else {
				distance = Math.abs(dz);
			}
		} else {
			// y > x
			if (Math.abs(dy) > Math.abs(dz)) {
				distance = Math.abs(dy);
			} else {
				distance = Math.abs(dz);
			}
		}
		// A zero offset gives zero steps, and the move ends on the next step.
		moveX = distance == 0 ? 0 : speed * dx / distance;
		moveY = distance == 0 ? 0 : speed * dy / distance;
		moveZ = distance == 0 ? 0 : speed * dz / distance;
		moving = true;
		movementTimer = 0;
		return true;
	}

	
	public boolean isMoving() {
		return moving;
	}

	
	
	public void doMoving(long interval) {
		if (moving) {
			movementTimer += interval;
			// Caps catch-up at 250 ms, which is at most 50 steps at REALTIME_STEP 5. The last step
			// may pass the target by up to speed.
			if (movementTimer > 250) {
				movementTimer = 250;
			}
			while (movementTimer > 0) {   			
				setX(getX() + moveX);
				setY(getY() + moveY);
				setZ(getZ() + moveZ);
				distance -= speed;
				if (distance <= 0) {
					moving = false;
					break;
				} else {
					movementTimer -= REALTIME_STEP; 
				}
			}
		}
		if (moving2) {
			setX(getX() + stepX);
			setY(getY() + stepY);
			setZ(getZ() + stepZ);
			if (getOpenGLObject().getPosition().distance(targetX, targetY, targetZ) < 1) {
				moving2 = false;
			} else if ((targetX - getX()) * stepX + (targetY - getY()) * stepY + (targetZ - getZ()) * stepZ < 0) {
				// A step that passed the target ends the move on it.
				setX(targetX);
				setY(targetY);
				setZ(targetZ);
				moving2 = false;
			}
		}
	}
	
	public void onRun(long interval) {
		doMoving(interval);
	}
	
	public void onClick(MotionEvent event) {
	}

	/**
	 * Repeated calls while moving add to the target. The per-frame step is fixed at spd/10 of the
	 * remaining gap at call time: a gap of 100 with spd 1 moves 10 per frame. It stops within 1
	 * unit of the target, or on it when a step passes it.
	 */
	public void moveTo2(float dx, float dy, float dz, float spd) {
		if (!moving2) {
			moving2 = true;
			targetX = getX() + dx;
			targetY = getY() + dy;
			targetZ = getZ() + dz;
		} else {
			targetX += dx;
			targetY += dy;
			targetZ += dz;
		}
		stepX = spd*(targetX-getX())/10.0f;
		stepY = spd*(targetY-getY())/10.0f;
		stepZ = spd*(targetZ-getZ())/10.0f;
	}
	
	public void stop() {
		moving = false;
		moving2 = false;
	}


}
