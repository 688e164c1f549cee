package com.torrinix.game.objects.opengl;

import com.torrinix.game.holder.ColorRGBA;
import com.torrinix.game.holder.Point3D;

import java.io.BufferedReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of every GL object: its position, bounds and angles, and the structure holder with its
 * vertex and index buffers. draw fills each index group in its flat colour, then outlines the line
 * groups in the line colour.
 */
public class OpenGLObject {
	protected Point3D position;
	// bounds relative to the position
	protected Point3D min = new Point3D(0, 0, 0);
	protected Point3D max = new Point3D(0, 0, 0);
	protected float angleX, angleY, angleZ;
	protected OpenGLStructureHolder structure = new OpenGLStructureHolder();

	public OpenGLObject() {
		position = new Point3D(0, 0, 0);
	}

	public OpenGLObject(float x, float y, float z, float angleX, float angleY, float angleZ) {
		position = new Point3D(x, y, z);
		this.angleX = angleX;
		this.angleY = angleY;
		this.angleZ = angleZ;
	}

	public float getX() {
		return position.getX();
	}

	public void setX(float x) {
		position.setX(x);
	}

	public float getY() {
		return position.getY();
	}

	public void setY(float y) {
		position.setY(y);
	}

	public float getZ() {
		return position.getZ();
	}

	public void setZ(float z) {
		position.setZ(z);
	}

	// Turns it further about x, y and z, in degrees.
	public void rotate(float angleX, float angleY, float angleZ) {
		this.angleX += angleX;
		this.angleY += angleY;
		this.angleZ += angleZ;
	}

	public Point3D getPosition() {
		return position;
	}

	public float getMinX() {
		return position.getX() + min.getX();
	}

	public float getMaxX() {
		return position.getX() + max.getX();
	}

	public float getMinY() {
		return position.getY() + min.getY();
	}

	public float getMaxY() {
		return position.getY() + max.getY();
	}

	public void setVertices(float[] vertices) {
		// 4 bytes a float, direct and in native order for GL
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = vbb.asFloatBuffer();
		buffer.put(vertices);
		buffer.position(0);
		structure.setVerticesBuffer(buffer);
	}

	public void setIndices(short[][] indices) {
		structure.setIndicesFill(indices, toBuffers(indices));
	}

	public void setIndicesLines(short[][] indices) {
		structure.setIndicesLine(indices, toBuffers(indices));
	}

	// One buffer an index group, 2 bytes a short.
	protected ShortBuffer[] toBuffers(short[][] indices) {
		ShortBuffer[] buffers = new ShortBuffer[indices.length];
		for (int i = 0; i < indices.length; i++) {
			ByteBuffer ibb = ByteBuffer.allocateDirect(indices[i].length * 2);
			ibb.order(ByteOrder.nativeOrder());
			buffers[i] = ibb.asShortBuffer();
			buffers[i].put(indices[i]);
			buffers[i].position(0);
		}
		return buffers;
	}

	public void setFlatColor(ColorRGBA color) {
		structure.setFlatColor(color);
	}

	public void setLineColor(ColorRGBA color) {
		structure.setLineColor(color);
	}

	public boolean load(BufferedReader br) {
		return true;
	}

	public boolean save(StringWriter sw) {
		return true;
	}

	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, structure.getVerticesBuffer());

		// The last call acts first on vertices: rotate about Z, then Y, then X, then translate.
		gl.glTranslatef(position.getX(), position.getY(), position.getZ());
		gl.glRotatef(angleX, 1f, 0f, 0f);
		gl.glRotatef(angleY, 0f, 1f, 0f);
		gl.glRotatef(angleZ, 0f, 0f, 1f);

		// Each fill group is a triangle fan, as in OpenGLObjectTextured.
		ShortBuffer[] fill = structure.getIndicesBufferFill();
		for (int i = 0; fill != null && i < fill.length; i++) {
			ColorRGBA c = structure.getFlatColor(i);
			gl.glColor4f(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
			gl.glDrawElements(GL10.GL_TRIANGLE_FAN, structure.getNumOfIndicesFill(i), GL10.GL_UNSIGNED_SHORT, fill[i]);
		}

		ShortBuffer[] lines = structure.getIndicesBufferLine();
		ColorRGBA c = structure.getLineColor();
		for (int i = 0; lines != null && c != null && i < lines.length; i++) {
			gl.glColor4f(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
			gl.glDrawElements(GL10.GL_LINE_LOOP, structure.getNumOfIndicesLine(i), GL10.GL_UNSIGNED_SHORT, lines[i]);
		}
	}
}
