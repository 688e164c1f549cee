/*
 * Builds a dynamic object drawn as a flat textured rectangle, and hit-tests points against that
 * rectangle's bounds.
 */
package com.torrinix.game.objects;

import com.torrinix.game.GameMap;
import com.torrinix.game.objects.opengl.OpenGL2DTexture;

public class Dynamic2DTextureObject extends DynamicObject {

	public Dynamic2DTextureObject(GameMap map, int id) {
		super(map, id);
	}

	public Dynamic2DTextureObject(GameMap map, int id, float x, float y, int dx, int dy, int frameDx, int frameDy, String textureFile) {
		super(map, id);
		initialize(x, y, dx, dy, textureFile);
	}	

	public void initialize(float x, float y, int dx, int dy, String textureFile) {
		openGL = new OpenGL2DTexture(x, y, dx, dy, textureFile);
	}
	
	@Override
	public boolean isOn2dXY(float x2, float y2) {
		// The test is strict, so a point lying on any edge of the rectangle counts as outside.
		return (x2 > getOpenGLObject().getX() && x2 < getOpenGLObject().getX() + getOpenGLObject().getDX() && y2 > getOpenGLObject().getY() && y2 < getOpenGLObject().getY() + getOpenGLObject().getDY());
	}
	
	
	@Override
	public OpenGL2DTexture getOpenGLObject() {
		return (OpenGL2DTexture)openGL;
	}

	/**
	 * The empty body replaces DynamicObject.onRun, so doMoving is not driven from here and moveTo
	 * or moveTo2 set no motion through onRun.
	 */
	@Override
	public void onRun(long timeStep) {

	}	
}
