package com.torrinix.game;

import com.torrinix.game.objects.DynamicObject;
import com.torrinix.game.objects.Resizable2DTextureObject;
import com.torrinix.game.objects.StaticObject;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The objects of the current screen in drawing order, the collision board of the 2D objects and
 * the map size that 2D objects are laid out in before they are resized to the screen.
 */
public class GameMap {
	protected GameUI game;
	protected ArrayList<StaticObject> objects = new ArrayList<StaticObject>();

	protected byte[][] collisionBoard = new byte[0][0];
	protected int collisionDX, collisionDY;
	protected boolean collisionChecks = true;

	protected boolean resizing = false;
	protected int origDX, origDY;

	public GameMap(GameUI game) {
		this.game = game;
	}

	public GameUI getGame() {
		return game;
	}

	public void addObject(StaticObject object) {
		objects.add(object);
	}

	// An object that isn't on the map, or null, is ignored.
	public void deleteObject(StaticObject object) {
		objects.remove(object);
	}

	public int getObjectCount() {
		return objects.size();
	}

	public StaticObject getObject(int i) {
		return objects.get(i);
	}

	/**
	 * Removes every object and makes an empty collision board of dx x dy cells. The resize
	 * settings stay as they are.
	 */
	public void initializeEmptyMap(int dx, int dy, int dz) {
		objects = new ArrayList<StaticObject>();
		collisionDX = dx;
		collisionDY = dy;
		collisionBoard = new byte[dx][dy];
	}

	public void disable2DCollisionChecks() {
		collisionChecks = false;
	}

	public boolean is2DCollisionChecking() {
		return collisionChecks;
	}

	public byte[][] getCollisionBoard() {
		return collisionBoard;
	}

	public int getCollisionDX() {
		return collisionDX;
	}

	public int getCollisionDY() {
		return collisionDY;
	}

	// 2D objects are then placed in a dx x dy map that is stretched to the screen.
	public void allow2DResize(int dx, int dy) {
		resizing = true;
		origDX = dx;
		origDY = dy;
	}

	public boolean isResizing() {
		return resizing;
	}

	public int getOrigDX() {
		return origDX;
	}

	public int getOrigDY() {
		return origDY;
	}

	public float getResizeRatioX() {
		return (float) game.getScreenDX() / origDX;
	}

	public float getResizeRatioY() {
		return (float) game.getScreenDY() / origDY;
	}

	// The handlers' own layouts then set positions with the new ratios.
	public void onSurfaceChanged() {
		for (StaticObject object : objects) {
			if (object instanceof Resizable2DTextureObject)
				((Resizable2DTextureObject) object).reInitResize();
		}
	}

	/**
	 * Steps every dynamic object; a copy of the list is walked, since an object may delete itself
	 * meanwhile. Returns true if any of them was moving.
	 */
	public boolean onRun(long time) {
		boolean change = false;
		for (StaticObject object : new ArrayList<StaticObject>(objects)) {
			if (object instanceof DynamicObject) {
				DynamicObject dynamic = (DynamicObject) object;
				if (dynamic.isMoving()) change = true;
				dynamic.onRun(time);
			}
		}
		return change;
	}

	/**
	 * Draws in order. 2D objects draw in window coordinates, so the camera doesn't move them; 3D
	 * objects keep their own transforms between push and pop.
	 */
	public void onDraw(GL10 gl, GameCamera camera) {
		for (StaticObject object : objects) {
			if (object instanceof Resizable2DTextureObject) {
				object.draw(gl);
			} else {
				gl.glPushMatrix();
				object.draw(gl);
				gl.glPopMatrix();
			}
		}
	}
}
