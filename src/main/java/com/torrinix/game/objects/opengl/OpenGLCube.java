/*
 * Builds a cube of side size centred on the origin from eight corners and two index rows. It takes
 * a copy of the given colour, and a colour whose alpha is not 1 also gets a white outline.
 */
package com.torrinix.game.objects.opengl;

import com.torrinix.game.holder.ColorRGBA;

public class OpenGLCube extends OpenGLObject {

	public OpenGLCube(float size, ColorRGBA color) {
		// Corners 0 to 3 form the z = +size/2 face and 4 to 7 the z = -size/2 face.
		final short[][] indices = new short[][] {{0, 1, 2, 3, 7, 4, 5, 1}, {6, 5, 1, 2, 3, 7, 4, 5}};
		float[] vertices = new float[] {
		    -0.5f * size, -0.5f * size, 0.5f * size,
		     0.5f * size, -0.5f * size, 0.5f * size,
		     0.5f * size,  0.5f * size, 0.5f * size,
		    -0.5f * size,  0.5f * size, 0.5f * size,
		    -0.5f * size, -0.5f * size, -0.5f * size,
		     0.5f * size, -0.5f * size, -0.5f * size,
		     0.5f * size,  0.5f * size, -0.5f * size,
		    -0.5f * size,  0.5f * size, -0.5f * size
		};
		// The outline runs around the four corners of the z = +size/2 face.
		final short[][] indicesLines = new short[][] {{0, 1, 2, 3}};
		
		this.setVertices(vertices);
		this.setIndices(indices);
		this.setFlatColor(new ColorRGBA(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
		// With alpha 0.5 the cube gets the white outline, but with alpha exactly 1.0 it gets none.
		if (color.getAlpha() != 1.0f) {
			this.setIndicesLines(indicesLines);
			this.setLineColor(ColorRGBA.WHITE);
		}
	}	
}
