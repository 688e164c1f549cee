package com.torrinix.game.gl;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

/**
 * Projects world points to window coordinates with the matrices and viewport last read from a
 * MatrixTrackingGL.
 */
public class Projector {

	private final float[] modelView = new float[16];
	private final float[] projection = new float[16];
	private final int[] viewport = new int[4];

	// gl must be the MatrixTrackingGL the engine's GLWrapper made.
	public void getCurrentModelView(GL10 gl) {
		MatrixTrackingGL tracking = (MatrixTrackingGL) gl;
		tracking.getMatrix(modelView, 0, GL10.GL_MODELVIEW);
		tracking.getMatrix(projection, 0, GL10.GL_PROJECTION);
		tracking.getViewport(viewport, 0);
	}

	// Writes the window x, y (from the bottom) and z of obj to win.
	public void project(float[] obj, int objOffset, float[] win, int winOffset) {
		GLU.gluProject(obj[objOffset], obj[objOffset + 1], obj[objOffset + 2],
				modelView, 0, projection, 0, viewport, 0, win, winOffset);
	}
}
