package com.torrinix.game.objects.opengl;

import com.torrinix.game.TextureManager;

import java.io.BufferedReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws each fill group of its structure as a triangle fan, using the texture named for that
 * group.
 */
public class OpenGLObjectTextured extends OpenGLObject {

	public OpenGLObjectTextured(OpenGLStructureHolder structure) {
		this.structure = structure;
	}

	@Override
	public boolean load(BufferedReader br) {
		return true;
	}

	@Override
	public boolean save(StringWriter sw) {
		return true;
	}

	/**
	 * 
	 * Texture Coordinate Method 
	 * 
	 * The texture is mapped onto the object by associating each vertex with a texture coordinate in 
	 * a separate plane. The plane has only 2 dimensions, so it is necessary to specify only an x and 
	 * y coordinate for each vertex. By convention, the x and y coordinates are called u and v, 
	 * respectively.
	 * 
	 */
	protected void setTextureCoordinates(float[] textures)
	{
		// GL pointer calls need a direct buffer in native byte order. At 4 bytes per float, 8
		// coordinates take 32 bytes.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(textures.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer mTextureBuffer = byteBuf.asFloatBuffer();
		mTextureBuffer.put(textures);
		// Rewind so GL reads from the first coordinate.
		mTextureBuffer.position(0);
		structure.setTextureBuffer(mTextureBuffer);
	}

	public void setStructure(OpenGLStructureHolder structure) {
		this.structure = structure;
	}

	@Override
	public void draw(GL10 gl) 
	{
		// Counter-clockwise winding.
		gl.glFrontFace(GL10.GL_CCW);
		// Enable face culling.
		gl.glEnable(GL10.GL_CULL_FACE);
		// What faces to remove with the face culling.
		gl.glCullFace(GL10.GL_BACK);
		// Enabled the vertices buffer for writing and to be used during rendering.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// Specifies the location and data format of an array of vertex
		// coordinates to use when rendering.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, structure.getVerticesBuffer());

		// This changes the current matrix and does not restore it. The last call acts first on
		// vertices: rotate about Z, then Y, then X, then translate.
		gl.glTranslatef(position.getX(), position.getY(), position.getZ());
		gl.glRotatef(angleX, 1f, 0f, 0f);
		gl.glRotatef(angleY, 0f, 1f, 0f);
		gl.glRotatef(angleZ, 0f, 0f, 1f);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Enable the texture state
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		FloatBuffer textureBuffer = structure.getTextureBuffer();
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		for (int i = 0; i < structure.getIndicesBufferFill().length; i++) {

			int tid = TextureManager.instance().getTextureId(gl, structure.getTexture(i));

			// When no texture id is found, the texture bound last stays bound.
			if (tid != -1) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, tid);
			}

			// Display textures
			gl.glDrawElements(GL10.GL_TRIANGLE_FAN, structure.getNumOfIndicesFill(i), GL10.GL_UNSIGNED_SHORT, structure.getIndicesBufferFill(i));

		}
	}
}
