/*
 * Builds a rectangle centred on the origin in the z=0 plane, passing corner vertices, fill and
 * outline indices and colors to inherited setters.
 */
package com.torrinix.game.objects.opengl;

import com.torrinix.game.holder.ColorRGBA;

public class OpenGLRectangle extends OpenGLObject {

	protected float width, height;
	protected ColorRGBA color;

	public OpenGLRectangle(float width, float height, ColorRGBA color) {
		this.width = width;
		this.height = height;
		this.color = color;
		// Runs after color is assigned, because initialize reads that field.
		initialize(width, height);
	}

	public void initialize(float width, float height) {
		// create array to hold vertex data
		float vertices[] = new float[] {
				-0.5f*width, -0.5f*height, 0.0f, 
				0.5f*width, -0.5f*height, 0.0f,
				-0.5f*width, 0.5f*height, 0.0f,
				0.5f*width, 0.5f*height, 0.0f};

		setVertices(vertices);

		// Triangles 0-1-2 and 1-3-2 together cover the quad.
		short[][] indicesFill = new short[][]
				{{0, 1, 2, 1, 3, 2}};
				setIndices(indicesFill);

				// The order 0,1,3,2 walks around the edge instead of crossing the diagonal.
				short[][] indicesLine = new short[][]
						{{0, 1, 3, 2}};
						setIndicesLines(indicesLine);

				setFlatColor(color);

				setLineColor(ColorRGBA.WHITE);
	}
}
