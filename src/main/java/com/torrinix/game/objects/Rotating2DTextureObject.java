package com.torrinix.game.objects;

import com.torrinix.game.GameMap;
import com.torrinix.game.objects.opengl.OpenGL2DRotatingTexture;

/**
 * 2D texture object rotation ability.
 */
public class Rotating2DTextureObject extends Resizable2DTextureObject {
	/**
	 * Clockwise order. These values are also the index into collisionMaps, so a direction must be
	 * 0 to 3.
	 */
	public static final int DIRECTION_UP    = 0;
	public static final int DIRECTION_RIGHT = 1;
	public static final int DIRECTION_DOWN  = 2;
	public static final int DIRECTION_LEFT  = 3;
	
	// current position direction (north, east, south, west)	
	protected int direction;

	protected CollisionMap collisionMaps[] = new CollisionMap[4];
	
	public Rotating2DTextureObject(GameMap gameMap, int id) {
		super(gameMap, id);
	}

	public Rotating2DTextureObject(GameMap gameMap, int id, float x, float y, float dx, float dy, String texture) {
		super(gameMap, id);
		
		initialize(x, y, dx, dy, texture);
	}
	
	public Rotating2DTextureObject(Rotating2DTextureObject copyObject) {
		super(copyObject.map, copyObject.id);
		
		openGL = new OpenGL2DRotatingTexture(copyObject.getOpenGL2DTextureObject().getX(),
				                     copyObject.getOpenGL2DTextureObject().getY(),
				                     copyObject.getOpenGL2DTextureObject().getDX(),
				                     copyObject.getOpenGL2DTextureObject().getDY(),
				                     copyObject.getOpenGL2DTextureObject().getTexture());
	}	
	
	/**
	 * This overload takes int sizes and does not override the float initialize. Sizes are
	 * truncated to whole pixels when resizing.
	 */
	public void initialize(float x, float y, int dx, int dy, String texture) {
	    if (map.isResizing()) {
	    	x  *= ratioX;
	    	y  *= ratioY; 
   		    dx = (int) (dx * ratioX);
   		    dy = (int) (dy * ratioY);
   	    }
   	    openGL = new OpenGL2DRotatingTexture(x, y, dx, dy, texture);
	}
	
	/**
	 * Get the current direction of the game object
	 */
	public int getDirection() {
		return direction;
	}
	
	/**
	 * Rotate the game object to the direction and make the x and y adjust, because the collision still
	 * be in the original position 
	 * 
	 * @param newDirection
	 * @return false if the rotation is blocked by a collision
	 */
	public boolean rotateToDirection(int newDirection) {
		boolean success = true;
		
		if (direction != newDirection) { // rotation is necessary (new direction is different than previous one)
			// Texture sizes are in screen units; dividing by the ratios below turns them into map
			// units.
			float dx = getOpenGL2DTextureObject().getDX();
			float dy = getOpenGL2DTextureObject().getDY();

			
			float fixX = 0;
			float fixY = 0;
			
			// adjust the way of the rotation to reduce the collision (and jumps of the objects)
			if ((direction + 2 == newDirection) ||
					(direction - 2 == newDirection)) {
				fixX = 0;
				fixY = 0;
			} else {
				fixX = ((dx/getRatioX() - dy/getRatioY()) / 2);
				fixY = -((dx/getRatioX() - dy/getRatioY()) / 2); 
			}

			// The target direction's map is tested at the shifted place before anything changes.
			// On a collision the object stays as it was and false is returned.
			if (map.is2DCollisionChecking()) {
				// check collisions after adjusting
				if (!getCollisionMap(newDirection).isAnyCollision(fixX, fixY)) {
					// The old footprint is cleared before the direction changes, since clear and
					// update use the current direction's map.
					clearCollisionBoard();
					direction = newDirection;
					// adjust after rotation
					setX(getX() + fixX * getRatioX());
					setY(getY() + fixY * getRatioY());
					getOpenGLRotatingObject().rotateDirection(newDirection, ratioX, ratioY);
					updateCollisionBoard();
				} else {
					success = false;
				}
			} else {
				direction = newDirection;
				// adjust after rotation
				setX(getX() + fixX * getRatioX());
				setY(getY() + fixY * getRatioY());
				getOpenGLRotatingObject().rotateDirection(newDirection, ratioX, ratioY);
			}
		}
		
		return (success);
	}
	
	public void rotateRight() {
		int newDirection = direction + 1;
		
		if (newDirection >= 4) {
			newDirection = DIRECTION_UP;
		}

		// The result is dropped, so a blocked turn is silent.
		rotateToDirection(newDirection);
	}	
	
	public void rotateLeft() {
		int newDirection = direction - 1;
		
		if (newDirection < 0) {
			newDirection = DIRECTION_LEFT;
		}

		rotateToDirection(newDirection);
	}		
	
	@Override
	public void loadCollisionMap() {
		// Only the up map is read from the file. The others are rotated copies of it, so it must
		// load first.
		collisionMaps[DIRECTION_UP] = new CollisionMap();
		collisionMaps[DIRECTION_UP].collisionFileName = getCollisionFileName();
		collisionMaps[DIRECTION_UP].loadCollisionMap(this);
		
		collisionMaps[DIRECTION_RIGHT] = new CollisionMap(collisionMaps[DIRECTION_UP]);
		collisionMaps[DIRECTION_RIGHT].rotateCollisionMap(DIRECTION_RIGHT);
		
		collisionMaps[DIRECTION_DOWN] = new CollisionMap(collisionMaps[DIRECTION_UP]);
		collisionMaps[DIRECTION_DOWN].rotateCollisionMap(DIRECTION_DOWN);
		
		collisionMaps[DIRECTION_LEFT] = new CollisionMap(collisionMaps[DIRECTION_UP]);
		collisionMaps[DIRECTION_LEFT].rotateCollisionMap(DIRECTION_LEFT);
	}
	
	/**
	 * Does not call super.onRun, so movement set by moveTo is never advanced for this type.
	 */
	@Override
	public void onRun(long timeElapsed) {
	}
	
	@Override
	public CollisionMap getCollisionMap() {
		// Null until loadCollisionMap runs.
		return(collisionMaps[direction]);
	}	

	
	public CollisionMap getCollisionMap(int direction) {
		return(collisionMaps[direction]);
	}	

	public boolean checkFullOverride(CollisionMap newCollisionMap) {
		return ( getCollisionMap().checkFullOverride(newCollisionMap.getCollisionMap()) );
	}
	
	public OpenGL2DRotatingTexture getOpenGLRotatingObject() {
		// Throws ClassCastException when openGL is not a rotating texture.
		return (OpenGL2DRotatingTexture) openGL;
	}	
}
