package com.torrinix.game.objects;

import com.torrinix.game.GameMap;
import com.torrinix.game.gl.Projector;
import com.torrinix.game.objects.opengl.OpenGLObjectTextured;
import com.torrinix.game.objects.opengl.OpenGLStructureHolder;

import java.io.ByteArrayInputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured box about its centre, in world units: texture on the front and back, sideTexture on
 * the left and right, topTexture on the top and bottom (none when it is null). It keeps the
 * matrices it was last drawn with, to tell where it shows on the screen.
 */
public class Button3D extends DynamicObject {
	protected float sizeX, sizeY, sizeZ;
	protected Projector projector = new Projector();
	protected boolean drawn = false;

	public Button3D(GameMap map, int id, int x, int y, int z, int dx, int dy, int dz, String texture, String sideTexture, String topTexture) {
		super(map, id);
		sizeX = dx;
		sizeY = dy;
		sizeZ = dz;

		// The box in the text form OpenGLStructureHolder reads: corner i has x, y and z from bits
		// 0, 1 and 2. Each face lists its corners top left, top right, bottom right, bottom left
		// as seen from outside, the order of the holder's texture coordinates.
		StringBuilder box = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			box.append("v " + ((i & 1) == 0 ? -dx : dx) / 2f + " " + ((i & 2) == 0 ? -dy : dy) / 2f + " " + ((i & 4) == 0 ? -dz : dz) / 2f + "\n");
		}
		box.append("f 6 7 5 4 " + texture + "\nf 3 2 0 1 " + texture + "\n");
		box.append("f 7 3 1 5 " + sideTexture + "\nf 2 6 4 0 " + sideTexture + "\n");
		if (topTexture != null)
			box.append("f 2 3 7 6 " + topTexture + "\nf 4 5 1 0 " + topTexture + "\n");

		openGL = new OpenGLObjectTextured(new OpenGLStructureHolder(new ByteArrayInputStream(box.toString().getBytes())));
		setX(x);
		setY(y);
		setZ(z);
	}

	// Turns it further about x, y and z, in degrees.
	public void rotate(float angleX, float angleY, float angleZ) {
		getOpenGLObject().rotate(angleX, angleY, angleZ);
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		// The modelview now holds the box's own transform.
		projector.getCurrentModelView(gl);
		drawn = true;
	}

	/**
	 * True if the window point (y from the bottom) lies in the screen rectangle around the box's
	 * corners, as it was last drawn.
	 */
	public boolean isOnScreen(float x, float y) {
		if (!drawn) return false;
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		float[] corner = new float[3], win = new float[3];
		for (int i = 0; i < 8; i++) {
			corner[0] = ((i & 1) == 0 ? -sizeX : sizeX) / 2f;
			corner[1] = ((i & 2) == 0 ? -sizeY : sizeY) / 2f;
			corner[2] = ((i & 4) == 0 ? -sizeZ : sizeZ) / 2f;
			projector.project(corner, 0, win, 0);
			minX = Math.min(minX, win[0]);
			maxX = Math.max(maxX, win[0]);
			minY = Math.min(minY, win[1]);
			maxY = Math.max(maxY, win[1]);
		}
		return x >= minX && x <= maxX && y >= minY && y <= maxY;
	}
}
