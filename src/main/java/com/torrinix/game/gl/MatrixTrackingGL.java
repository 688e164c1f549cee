/*
 * Wraps a device GL context so that every call still reaches the device, while the matrix calls
 * are also replayed into Java-side copies of the modelview, projection and texture stacks. A
 * matrix call is forwarded first and then applied to the stack chosen by the last glMatrixMode.
 * Fixed-point (x-suffixed) arguments are turned into floats by dividing by 65536 before they are
 * mirrored. getMatrix and getViewport read the mirrored state back with no device query. Every
 * other method is a plain forward through a cast to GL10, GL11 or GL11Ext.
 */
package com.torrinix.game.gl;

import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * What the engine's GLWrapper wraps the device's GL in. Every call is passed on to the device's GL,
 * and the matrix stacks and viewport are tracked on the side so the engine can read the current
 * matrices back.
 */
public class MatrixTrackingGL implements GL, GL10, GL11, GL11Ext {

	// At least as deep as GL ES requires of any stack (modelview 16, projection and texture 2).
	private static final int STACK_DEPTH = 32;

	/**
	 * Each method casts this to the interface it belongs to. If the wrapped context lacks GL11 or
	 * GL11Ext, the failure is a ClassCastException at the first such call, not at construction.
	 */
	private final GL gl;

	/**
	 * There is one mirror per GL matrix mode, and each starts as identity at depth zero, like GL's
	 * initial state.
	 */
	private final MatrixStack modelView = new MatrixStack();
	private final MatrixStack projection = new MatrixStack();
	private final MatrixStack texture = new MatrixStack();
	/**
	 * The stack that the tracked matrix calls change. It starts at modelview, GL's default mode,
	 * and only glMatrixMode moves it.
	 */
	private MatrixStack current = modelView;

	/**
	 * Holds x, y, width and height of the last glViewport sent through this object. It stays all
	 * zero until the first such call.
	 */
	private final int[] viewport = new int[4];
	/**
	 * A scratch matrix shared by read, fixed, frustum and ortho, so none of them allocates. Each
	 * one overwrites it, and every caller hands the result straight to a stack method that copies
	 * or multiplies it before the next use.
	 */
	private final float[] temp = new float[16];

	/**
	 * The mirrors start at identity, so they match the device only if its matrices are still at
	 * their defaults when it is wrapped and every later matrix call goes through this object.
	 */
	public MatrixTrackingGL(GL gl) {
		this.gl = gl;
	}

	// Copies the current matrix of mode GL_MODELVIEW, GL_PROJECTION or GL_TEXTURE into m.
	public void getMatrix(float[] m, int offset, int mode) {
		// m needs 16 floats from offset. They arrive column-major, the layout
		// android.opengl.Matrix uses, and are copied, so later GL calls don't change them.
		stackFor(mode).get(m, offset);
	}

	// Copies the last viewport: x, y, width, height.
	public void getViewport(int[] view, int offset) {
		// view needs room for 4 ints starting at offset.
		System.arraycopy(viewport, 0, view, offset, 4);
	}

	/**
	 * Any value other than GL_PROJECTION or GL_TEXTURE selects modelview, so GL_MODELVIEW and
	 * every other mode constant read and write the modelview mirror.
	 */
	private MatrixStack stackFor(int mode) {
		switch (mode) {
		case GL_PROJECTION: return projection;
		case GL_TEXTURE: return texture;
		default: return modelView;
		}
	}

	// Matrix tracking

	public void glMatrixMode(int mode) {
		((GL10) gl).glMatrixMode(mode);
		// The device is switched first, and only then the mirror, so both agree on the mode once
		// the call returns.
		current = stackFor(mode);
	}

	/**
	 * Only the top matrix is reset. The saved matrices below it stay for a later glPopMatrix.
	 */
	public void glLoadIdentity() {
		((GL10) gl).glLoadIdentity();
		current.loadIdentity();
	}

	/**
	 * The 16 floats from offset replace the top matrix outright. Nothing is multiplied.
	 */
	public void glLoadMatrixf(float[] m, int offset) {
		((GL10) gl).glLoadMatrixf(m, offset);
		current.load(m, offset);
	}

	/**
	 * The buffer is read from its current position, like the device call, so both see the same 16
	 * values.
	 */
	public void glLoadMatrixf(FloatBuffer m) {
		((GL10) gl).glLoadMatrixf(m);
		current.load(read(m), 0);
	}

	/**
	 * The ints are 16.16 fixed-point, so 65536 becomes 1.0, 98304 becomes 1.5 and -32768 becomes
	 * -0.5 before they are loaded.
	 */
	public void glLoadMatrixx(int[] m, int offset) {
		((GL10) gl).glLoadMatrixx(m, offset);
		current.load(fixed(m, offset), 0);
	}

	/**
	 * As for int arrays, but read from the buffer's position. Every value is divided by 65536.
	 */
	public void glLoadMatrixx(IntBuffer m) {
		((GL10) gl).glLoadMatrixx(m);
		current.load(read(m), 0);
	}

	/**
	 * GL post-multiplies, so the mirror computes top = top × m. m therefore acts on vertices
	 * before anything already on the stack.
	 */
	public void glMultMatrixf(float[] m, int offset) {
		((GL10) gl).glMultMatrixf(m, offset);
		current.mult(m, offset);
	}

	public void glMultMatrixf(FloatBuffer m) {
		((GL10) gl).glMultMatrixf(m);
		current.mult(read(m), 0);
	}

	/**
	 * The matrix is converted from fixed-point first, then multiplied like the float version.
	 */
	public void glMultMatrixx(int[] m, int offset) {
		((GL10) gl).glMultMatrixx(m, offset);
		current.mult(fixed(m, offset), 0);
	}

	public void glMultMatrixx(IntBuffer m) {
		((GL10) gl).glMultMatrixx(m);
		current.mult(read(m), 0);
	}

	/**
	 * The push copies the top matrix one slot up. Later changes then touch only the copy, and
	 * glPopMatrix brings the saved one back.
	 */
	public void glPushMatrix() {
		((GL10) gl).glPushMatrix();
		current.push();
	}

	/**
	 * Popping at depth zero leaves the mirror alone, just as GL refuses to underflow.
	 */
	public void glPopMatrix() {
		((GL10) gl).glPopMatrix();
		current.pop();
	}

	/**
	 * Example: after glLoadIdentity, glTranslatef(2, 3, 0) sets elements 12, 13 and 14 of the top
	 * matrix to 2, 3 and 0.
	 */
	public void glTranslatef(float x, float y, float z) {
		((GL10) gl).glTranslatef(x, y, z);
		current.translate(x, y, z);
	}

	/**
	 * Fixed-point offsets: an x of 131072 mirrors as a translation of 2.0.
	 */
	public void glTranslatex(int x, int y, int z) {
		((GL10) gl).glTranslatex(x, y, z);
		current.translate(x / 65536f, y / 65536f, z / 65536f);
	}

	/**
	 * The angle is in degrees, as both GL and Matrix.rotateM expect, and the axis goes through
	 * unchanged.
	 */
	public void glRotatef(float angle, float x, float y, float z) {
		((GL10) gl).glRotatef(angle, x, y, z);
		current.rotate(angle, x, y, z);
	}

	/**
	 * The angle is fixed-point too, so 5898240 mirrors as 90 degrees.
	 */
	public void glRotatex(int angle, int x, int y, int z) {
		((GL10) gl).glRotatex(angle, x, y, z);
		current.rotate(angle / 65536f, x / 65536f, y / 65536f, z / 65536f);
	}

	public void glScalef(float x, float y, float z) {
		((GL10) gl).glScalef(x, y, z);
		current.scale(x, y, z);
	}

	/**
	 * Fixed-point scale factors: 32768 halves the axis, because 32768 / 65536 = 0.5.
	 */
	public void glScalex(int x, int y, int z) {
		((GL10) gl).glScalex(x, y, z);
		current.scale(x / 65536f, y / 65536f, z / 65536f);
	}

	/**
	 * The frustum multiplies onto the stack that is selected, whichever it is, as GL does. It
	 * lands on the projection mirror only if GL_PROJECTION was chosen beforehand.
	 */
	public void glFrustumf(float left, float right, float bottom, float top, float zNear, float zFar) {
		((GL10) gl).glFrustumf(left, right, bottom, top, zNear, zFar);
		frustum(left, right, bottom, top, zNear, zFar);
	}

	/**
	 * All six bounds are fixed-point and converted before the matrix is built.
	 */
	public void glFrustumx(int left, int right, int bottom, int top, int zNear, int zFar) {
		((GL10) gl).glFrustumx(left, right, bottom, top, zNear, zFar);
		frustum(left / 65536f, right / 65536f, bottom / 65536f, top / 65536f, zNear / 65536f, zFar / 65536f);
	}

	/**
	 * Example: glOrthof(0, 480, 0, 320, -1, 1) sets element 0 to 2/480 and element 12 to -1, so x
	 * = 480 maps to +1 and x = 0 to -1.
	 */
	public void glOrthof(float left, float right, float bottom, float top, float zNear, float zFar) {
		((GL10) gl).glOrthof(left, right, bottom, top, zNear, zFar);
		ortho(left, right, bottom, top, zNear, zFar);
	}

	/**
	 * The bounds are converted from 16.16 fixed-point, then handled like glOrthof.
	 */
	public void glOrthox(int left, int right, int bottom, int top, int zNear, int zFar) {
		((GL10) gl).glOrthox(left, right, bottom, top, zNear, zFar);
		ortho(left / 65536f, right / 65536f, bottom / 65536f, top / 65536f, zNear / 65536f, zFar / 65536f);
	}

	/**
	 * The values are stored as given, after the device call, with no clamping. A negative or
	 * oversized size is kept even if the device rejects it.
	 */
	public void glViewport(int x, int y, int width, int height) {
		((GL10) gl).glViewport(x, y, width, height);
		viewport[0] = x;
		viewport[1] = y;
		viewport[2] = width;
		viewport[3] = height;
	}

	/**
	 * Builds the frustum into temp and post-multiplies it onto current, the same product GL forms.
	 */
	private void frustum(float left, float right, float bottom, float top, float zNear, float zFar) {
		Matrix.frustumM(temp, 0, left, right, bottom, top, zNear, zFar);
		current.mult(temp, 0);
	}

	/**
	 * Builds the orthographic matrix into temp and post-multiplies it onto current, the same
	 * product GL forms.
	 */
	private void ortho(float left, float right, float bottom, float top, float zNear, float zFar) {
		Matrix.orthoM(temp, 0, left, right, bottom, top, zNear, zFar);
		current.mult(temp, 0);
	}

	// Reads 16 values from the buffer's position without moving it, as GL does.
	private float[] read(FloatBuffer m) {
		// Absolute gets keep the caller's position unchanged. With fewer than 16 values left
		// before the limit, this throws IndexOutOfBoundsException after the device call has
		// already run.
		for (int i = 0; i < 16; i++) temp[i] = m.get(m.position() + i);
		return temp;
	}

	private float[] read(IntBuffer m) {
		// Fixed-point buffer values: each is divided by 65536 while it is copied into temp.
		for (int i = 0; i < 16; i++) temp[i] = m.get(m.position() + i) / 65536f;
		return temp;
	}

	private float[] fixed(int[] m, int offset) {
		// m must hold 16 ints from offset. The result lives in temp and is replaced by the next
		// read, fixed, frustum or ortho call.
		for (int i = 0; i < 16; i++) temp[i] = m[offset + i] / 65536f;
		return temp;
	}

	// One matrix stack; the current matrix starts at top. Overflow and underflow are ignored, as in GL.
	private static class MatrixStack {
		/**
		 * Holds STACK_DEPTH matrices end to end, 16 floats each, 512 floats in all. top is the
		 * float offset of the current matrix: 0, 16, and so on up to 496.
		 */
		private final float[] stack = new float[STACK_DEPTH * 16];
		/**
		 * A separate result buffer, because Matrix.multiplyMM's result is undefined when it
		 * overlaps an input. Writing into the stack slot directly could corrupt the product.
		 */
		private final float[] product = new float[16];
		private int top;

		/**
		 * Only slot 0 is set. Higher slots are filled by push copying before they are ever read.
		 */
		MatrixStack() {
			Matrix.setIdentityM(stack, 0);
		}

		/**
		 * Copies the matrix at top, not at index 0, so the caller sees the matrix currently in
		 * effect.
		 */
		void get(float[] m, int offset) {
			System.arraycopy(stack, top, m, offset, 16);
		}

		/**
		 * Overwrites only the current slot. Saved matrices below top keep their values.
		 */
		void load(float[] m, int offset) {
			System.arraycopy(m, offset, stack, top, 16);
		}

		void loadIdentity() {
			Matrix.setIdentityM(stack, top);
		}

		/**
		 * The product goes into the scratch buffer first and is then copied back over the current
		 * slot.
		 */
		void mult(float[] m, int offset) {
			Matrix.multiplyMM(product, 0, stack, top, m, offset);
			System.arraycopy(product, 0, stack, top, 16);
		}

		/**
		 * With 512 floats, a push at top 480 copies into 496. A push at 496 sees 512 >= 512 and
		 * returns, so at most 32 matrices are held.
		 */
		void push() {
			if (top + 16 >= stack.length) return;
			System.arraycopy(stack, top, stack, top + 16, 16);
			top += 16;
		}

		/**
		 * top only moves down in steps of 16 and never goes below 0.
		 */
		void pop() {
			if (top > 0) top -= 16;
		}

		/**
		 * Matrix.translateM with one array multiplies in place, so the current slot is changed
		 * directly.
		 */
		void translate(float x, float y, float z) {
			Matrix.translateM(stack, top, x, y, z);
		}

		/**
		 * Rotates the current slot in place about the given axis, post-multiplied like GL.
		 */
		void rotate(float angle, float x, float y, float z) {
			Matrix.rotateM(stack, top, angle, x, y, z);
		}

		/**
		 * Scales the columns of the current slot in place, so later vertices are scaled before the
		 * rest of the transform.
		 */
		void scale(float x, float y, float z) {
			Matrix.scaleM(stack, top, x, y, z);
		}
	}

	// Plain pass-throughs

	// GL10

	public void glActiveTexture(int texture) {
		((GL10) gl).glActiveTexture(texture);
	}

	/**
	 * None of the plain forwards below touch the mirrors or the viewport copy. The state they set
	 * lives only in the device.
	 */
	public void glAlphaFunc(int func, float ref) {
		((GL10) gl).glAlphaFunc(func, ref);
	}

	public void glAlphaFuncx(int func, int ref) {
		((GL10) gl).glAlphaFuncx(func, ref);
	}

	public void glBindTexture(int target, int texture) {
		((GL10) gl).glBindTexture(target, texture);
	}

	public void glBlendFunc(int sfactor, int dfactor) {
		((GL10) gl).glBlendFunc(sfactor, dfactor);
	}

	/**
	 * Clearing affects buffers, not matrices, so nothing is mirrored.
	 */
	public void glClear(int mask) {
		((GL10) gl).glClear(mask);
	}

	public void glClearColor(float red, float green, float blue, float alpha) {
		((GL10) gl).glClearColor(red, green, blue, alpha);
	}

	public void glClearColorx(int red, int green, int blue, int alpha) {
		((GL10) gl).glClearColorx(red, green, blue, alpha);
	}

	public void glClearDepthf(float depth) {
		((GL10) gl).glClearDepthf(depth);
	}

	public void glClearDepthx(int depth) {
		((GL10) gl).glClearDepthx(depth);
	}

	public void glClearStencil(int s) {
		((GL10) gl).glClearStencil(s);
	}

	public void glClientActiveTexture(int texture) {
		((GL10) gl).glClientActiveTexture(texture);
	}

	public void glColor4f(float red, float green, float blue, float alpha) {
		((GL10) gl).glColor4f(red, green, blue, alpha);
	}

	public void glColor4x(int red, int green, int blue, int alpha) {
		((GL10) gl).glColor4x(red, green, blue, alpha);
	}

	public void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
		((GL10) gl).glColorMask(red, green, blue, alpha);
	}

	public void glColorPointer(int size, int type, int stride, Buffer pointer) {
		((GL10) gl).glColorPointer(size, type, stride, pointer);
	}

	public void glCompressedTexImage2D(int target, int level, int internalformat, int width, int height, int border, int imageSize, Buffer data) {
		((GL10) gl).glCompressedTexImage2D(target, level, internalformat, width, height, border, imageSize, data);
	}

	public void glCompressedTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int imageSize, Buffer data) {
		((GL10) gl).glCompressedTexSubImage2D(target, level, xoffset, yoffset, width, height, format, imageSize, data);
	}

	public void glCopyTexImage2D(int target, int level, int internalformat, int x, int y, int width, int height, int border) {
		((GL10) gl).glCopyTexImage2D(target, level, internalformat, x, y, width, height, border);
	}

	public void glCopyTexSubImage2D(int target, int level, int xoffset, int yoffset, int x, int y, int width, int height) {
		((GL10) gl).glCopyTexSubImage2D(target, level, xoffset, yoffset, x, y, width, height);
	}

	public void glCullFace(int mode) {
		((GL10) gl).glCullFace(mode);
	}

	public void glDeleteTextures(int n, int[] textures, int offset) {
		((GL10) gl).glDeleteTextures(n, textures, offset);
	}

	public void glDeleteTextures(int n, IntBuffer textures) {
		((GL10) gl).glDeleteTextures(n, textures);
	}

	public void glDepthFunc(int func) {
		((GL10) gl).glDepthFunc(func);
	}

	public void glDepthMask(boolean flag) {
		((GL10) gl).glDepthMask(flag);
	}

	public void glDepthRangef(float zNear, float zFar) {
		((GL10) gl).glDepthRangef(zNear, zFar);
	}

	public void glDepthRangex(int zNear, int zFar) {
		((GL10) gl).glDepthRangex(zNear, zFar);
	}

	/**
	 * Enable and disable flags are not mirrored. glIsEnabled asks the device.
	 */
	public void glDisable(int cap) {
		((GL10) gl).glDisable(cap);
	}

	public void glDisableClientState(int array) {
		((GL10) gl).glDisableClientState(array);
	}

	public void glDrawArrays(int mode, int first, int count) {
		((GL10) gl).glDrawArrays(mode, first, count);
	}

	public void glDrawElements(int mode, int count, int type, Buffer indices) {
		((GL10) gl).glDrawElements(mode, count, type, indices);
	}

	public void glEnable(int cap) {
		((GL10) gl).glEnable(cap);
	}

	public void glEnableClientState(int array) {
		((GL10) gl).glEnableClientState(array);
	}

	public void glFinish() {
		((GL10) gl).glFinish();
	}

	public void glFlush() {
		((GL10) gl).glFlush();
	}

	public void glFogf(int pname, float param) {
		((GL10) gl).glFogf(pname, param);
	}

	public void glFogfv(int pname, float[] params, int offset) {
		((GL10) gl).glFogfv(pname, params, offset);
	}

	public void glFogfv(int pname, FloatBuffer params) {
		((GL10) gl).glFogfv(pname, params);
	}

	public void glFogx(int pname, int param) {
		((GL10) gl).glFogx(pname, param);
	}

	public void glFogxv(int pname, int[] params, int offset) {
		((GL10) gl).glFogxv(pname, params, offset);
	}

	public void glFogxv(int pname, IntBuffer params) {
		((GL10) gl).glFogxv(pname, params);
	}

	public void glFrontFace(int mode) {
		((GL10) gl).glFrontFace(mode);
	}

	/**
	 * The device writes n texture names into textures from offset, so the array must have room for
	 * them.
	 */
	public void glGenTextures(int n, int[] textures, int offset) {
		((GL10) gl).glGenTextures(n, textures, offset);
	}

	public void glGenTextures(int n, IntBuffer textures) {
		((GL10) gl).glGenTextures(n, textures);
	}

	/**
	 * Returns the device's error. The mirrors raise none, and they skip overflowing pushes and
	 * underflowing pops the same way GL does.
	 */
	public int glGetError() {
		return ((GL10) gl).glGetError();
	}

	/**
	 * Queries such as GL_VIEWPORT read device state. getViewport instead returns the copy kept
	 * here.
	 */
	public void glGetIntegerv(int pname, int[] params, int offset) {
		((GL10) gl).glGetIntegerv(pname, params, offset);
	}

	public void glGetIntegerv(int pname, IntBuffer params) {
		((GL10) gl).glGetIntegerv(pname, params);
	}

	public String glGetString(int name) {
		return ((GL10) gl).glGetString(name);
	}

	public void glHint(int target, int mode) {
		((GL10) gl).glHint(target, mode);
	}

	public void glLightModelf(int pname, float param) {
		((GL10) gl).glLightModelf(pname, param);
	}

	public void glLightModelfv(int pname, float[] params, int offset) {
		((GL10) gl).glLightModelfv(pname, params, offset);
	}

	public void glLightModelfv(int pname, FloatBuffer params) {
		((GL10) gl).glLightModelfv(pname, params);
	}

	public void glLightModelx(int pname, int param) {
		((GL10) gl).glLightModelx(pname, param);
	}

	public void glLightModelxv(int pname, int[] params, int offset) {
		((GL10) gl).glLightModelxv(pname, params, offset);
	}

	public void glLightModelxv(int pname, IntBuffer params) {
		((GL10) gl).glLightModelxv(pname, params);
	}

	public void glLightf(int light, int pname, float param) {
		((GL10) gl).glLightf(light, pname, param);
	}

	public void glLightfv(int light, int pname, float[] params, int offset) {
		((GL10) gl).glLightfv(light, pname, params, offset);
	}

	public void glLightfv(int light, int pname, FloatBuffer params) {
		((GL10) gl).glLightfv(light, pname, params);
	}

	public void glLightx(int light, int pname, int param) {
		((GL10) gl).glLightx(light, pname, param);
	}

	public void glLightxv(int light, int pname, int[] params, int offset) {
		((GL10) gl).glLightxv(light, pname, params, offset);
	}

	public void glLightxv(int light, int pname, IntBuffer params) {
		((GL10) gl).glLightxv(light, pname, params);
	}

	public void glLineWidth(float width) {
		((GL10) gl).glLineWidth(width);
	}

	public void glLineWidthx(int width) {
		((GL10) gl).glLineWidthx(width);
	}

	public void glLogicOp(int opcode) {
		((GL10) gl).glLogicOp(opcode);
	}

	public void glMaterialf(int face, int pname, float param) {
		((GL10) gl).glMaterialf(face, pname, param);
	}

	public void glMaterialfv(int face, int pname, float[] params, int offset) {
		((GL10) gl).glMaterialfv(face, pname, params, offset);
	}

	public void glMaterialfv(int face, int pname, FloatBuffer params) {
		((GL10) gl).glMaterialfv(face, pname, params);
	}

	public void glMaterialx(int face, int pname, int param) {
		((GL10) gl).glMaterialx(face, pname, param);
	}

	public void glMaterialxv(int face, int pname, int[] params, int offset) {
		((GL10) gl).glMaterialxv(face, pname, params, offset);
	}

	public void glMaterialxv(int face, int pname, IntBuffer params) {
		((GL10) gl).glMaterialxv(face, pname, params);
	}

	public void glMultiTexCoord4f(int target, float s, float t, float r, float q) {
		((GL10) gl).glMultiTexCoord4f(target, s, t, r, q);
	}

	public void glMultiTexCoord4x(int target, int s, int t, int r, int q) {
		((GL10) gl).glMultiTexCoord4x(target, s, t, r, q);
	}

	public void glNormal3f(float nx, float ny, float nz) {
		((GL10) gl).glNormal3f(nx, ny, nz);
	}

	public void glNormal3x(int nx, int ny, int nz) {
		((GL10) gl).glNormal3x(nx, ny, nz);
	}

	public void glNormalPointer(int type, int stride, Buffer pointer) {
		((GL10) gl).glNormalPointer(type, stride, pointer);
	}

	/**
	 * Pixel-store settings only change how pixel data is packed. They don't touch the matrices.
	 */
	public void glPixelStorei(int pname, int param) {
		((GL10) gl).glPixelStorei(pname, param);
	}

	public void glPointSize(float size) {
		((GL10) gl).glPointSize(size);
	}

	public void glPointSizex(int size) {
		((GL10) gl).glPointSizex(size);
	}

	public void glPolygonOffset(float factor, float units) {
		((GL10) gl).glPolygonOffset(factor, units);
	}

	public void glPolygonOffsetx(int factor, int units) {
		((GL10) gl).glPolygonOffsetx(factor, units);
	}

	public void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
		((GL10) gl).glReadPixels(x, y, width, height, format, type, pixels);
	}

	public void glSampleCoverage(float value, boolean invert) {
		((GL10) gl).glSampleCoverage(value, invert);
	}

	public void glSampleCoveragex(int value, boolean invert) {
		((GL10) gl).glSampleCoveragex(value, invert);
	}

	/**
	 * The scissor box is also in window coordinates but is kept apart from the viewport array, and
	 * glScissor doesn't change it.
	 */
	public void glScissor(int x, int y, int width, int height) {
		((GL10) gl).glScissor(x, y, width, height);
	}

	public void glShadeModel(int mode) {
		((GL10) gl).glShadeModel(mode);
	}

	public void glStencilFunc(int func, int ref, int mask) {
		((GL10) gl).glStencilFunc(func, ref, mask);
	}

	public void glStencilMask(int mask) {
		((GL10) gl).glStencilMask(mask);
	}

	public void glStencilOp(int fail, int zfail, int zpass) {
		((GL10) gl).glStencilOp(fail, zfail, zpass);
	}

	public void glTexCoordPointer(int size, int type, int stride, Buffer pointer) {
		((GL10) gl).glTexCoordPointer(size, type, stride, pointer);
	}

	public void glTexEnvf(int target, int pname, float param) {
		((GL10) gl).glTexEnvf(target, pname, param);
	}

	public void glTexEnvfv(int target, int pname, float[] params, int offset) {
		((GL10) gl).glTexEnvfv(target, pname, params, offset);
	}

	public void glTexEnvfv(int target, int pname, FloatBuffer params) {
		((GL10) gl).glTexEnvfv(target, pname, params);
	}

	public void glTexEnvx(int target, int pname, int param) {
		((GL10) gl).glTexEnvx(target, pname, param);
	}

	public void glTexEnvxv(int target, int pname, int[] params, int offset) {
		((GL10) gl).glTexEnvxv(target, pname, params, offset);
	}

	public void glTexEnvxv(int target, int pname, IntBuffer params) {
		((GL10) gl).glTexEnvxv(target, pname, params);
	}

	public void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer pixels) {
		((GL10) gl).glTexImage2D(target, level, internalformat, width, height, border, format, type, pixels);
	}

	public void glTexParameterf(int target, int pname, float param) {
		((GL10) gl).glTexParameterf(target, pname, param);
	}

	public void glTexParameterx(int target, int pname, int param) {
		((GL10) gl).glTexParameterx(target, pname, param);
	}

	public void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, Buffer pixels) {
		((GL10) gl).glTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type, pixels);
	}

	/**
	 * This overload takes a client-side array. The GL11 overload with an int offset points into
	 * the bound buffer object instead.
	 */
	public void glVertexPointer(int size, int type, int stride, Buffer pointer) {
		((GL10) gl).glVertexPointer(size, type, stride, pointer);
	}

	// GL11

	public void glGetPointerv(int pname, Buffer[] params) {
		((GL11) gl).glGetPointerv(pname, params);
	}

	/**
	 * Buffer-object calls need the GL11 cast, so they need a context that implements GL11.
	 */
	public void glBindBuffer(int target, int buffer) {
		((GL11) gl).glBindBuffer(target, buffer);
	}

	public void glBufferData(int target, int size, Buffer data, int usage) {
		((GL11) gl).glBufferData(target, size, data, usage);
	}

	public void glBufferSubData(int target, int offset, int size, Buffer data) {
		((GL11) gl).glBufferSubData(target, offset, size, data);
	}

	public void glClipPlanef(int plane, float[] equation, int offset) {
		((GL11) gl).glClipPlanef(plane, equation, offset);
	}

	public void glClipPlanef(int plane, FloatBuffer equation) {
		((GL11) gl).glClipPlanef(plane, equation);
	}

	public void glClipPlanex(int plane, int[] equation, int offset) {
		((GL11) gl).glClipPlanex(plane, equation, offset);
	}

	public void glClipPlanex(int plane, IntBuffer equation) {
		((GL11) gl).glClipPlanex(plane, equation);
	}

	public void glColor4ub(byte red, byte green, byte blue, byte alpha) {
		((GL11) gl).glColor4ub(red, green, blue, alpha);
	}

	public void glColorPointer(int size, int type, int stride, int offset) {
		((GL11) gl).glColorPointer(size, type, stride, offset);
	}

	public void glDeleteBuffers(int n, int[] buffers, int offset) {
		((GL11) gl).glDeleteBuffers(n, buffers, offset);
	}

	public void glDeleteBuffers(int n, IntBuffer buffers) {
		((GL11) gl).glDeleteBuffers(n, buffers);
	}

	/**
	 * The int here is a byte offset into the bound element array buffer. It is not a Java buffer,
	 * as in the GL10 overload.
	 */
	public void glDrawElements(int mode, int count, int type, int offset) {
		((GL11) gl).glDrawElements(mode, count, type, offset);
	}

	public void glGenBuffers(int n, int[] buffers, int offset) {
		((GL11) gl).glGenBuffers(n, buffers, offset);
	}

	public void glGenBuffers(int n, IntBuffer buffers) {
		((GL11) gl).glGenBuffers(n, buffers);
	}

	public void glGetBooleanv(int pname, boolean[] params, int offset) {
		((GL11) gl).glGetBooleanv(pname, params, offset);
	}

	public void glGetBooleanv(int pname, IntBuffer params) {
		((GL11) gl).glGetBooleanv(pname, params);
	}

	public void glGetBufferParameteriv(int target, int pname, int[] params, int offset) {
		((GL11) gl).glGetBufferParameteriv(target, pname, params, offset);
	}

	public void glGetBufferParameteriv(int target, int pname, IntBuffer params) {
		((GL11) gl).glGetBufferParameteriv(target, pname, params);
	}

	public void glGetClipPlanef(int plane, float[] equation, int offset) {
		((GL11) gl).glGetClipPlanef(plane, equation, offset);
	}

	public void glGetClipPlanef(int plane, FloatBuffer equation) {
		((GL11) gl).glGetClipPlanef(plane, equation);
	}

	public void glGetClipPlanex(int plane, int[] equation, int offset) {
		((GL11) gl).glGetClipPlanex(plane, equation, offset);
	}

	public void glGetClipPlanex(int plane, IntBuffer equation) {
		((GL11) gl).glGetClipPlanex(plane, equation);
	}

	public void glGetFixedv(int pname, int[] params, int offset) {
		((GL11) gl).glGetFixedv(pname, params, offset);
	}

	public void glGetFixedv(int pname, IntBuffer params) {
		((GL11) gl).glGetFixedv(pname, params);
	}

	/**
	 * Matrix queries such as GL_MODELVIEW_MATRIX go to the device here. getMatrix answers from the
	 * mirror instead.
	 */
	public void glGetFloatv(int pname, float[] params, int offset) {
		((GL11) gl).glGetFloatv(pname, params, offset);
	}

	public void glGetFloatv(int pname, FloatBuffer params) {
		((GL11) gl).glGetFloatv(pname, params);
	}

	public void glGetLightfv(int light, int pname, float[] params, int offset) {
		((GL11) gl).glGetLightfv(light, pname, params, offset);
	}

	public void glGetLightfv(int light, int pname, FloatBuffer params) {
		((GL11) gl).glGetLightfv(light, pname, params);
	}

	public void glGetLightxv(int light, int pname, int[] params, int offset) {
		((GL11) gl).glGetLightxv(light, pname, params, offset);
	}

	public void glGetLightxv(int light, int pname, IntBuffer params) {
		((GL11) gl).glGetLightxv(light, pname, params);
	}

	public void glGetMaterialfv(int face, int pname, float[] params, int offset) {
		((GL11) gl).glGetMaterialfv(face, pname, params, offset);
	}

	public void glGetMaterialfv(int face, int pname, FloatBuffer params) {
		((GL11) gl).glGetMaterialfv(face, pname, params);
	}

	public void glGetMaterialxv(int face, int pname, int[] params, int offset) {
		((GL11) gl).glGetMaterialxv(face, pname, params, offset);
	}

	public void glGetMaterialxv(int face, int pname, IntBuffer params) {
		((GL11) gl).glGetMaterialxv(face, pname, params);
	}

	public void glGetTexEnviv(int target, int pname, int[] params, int offset) {
		((GL11) gl).glGetTexEnviv(target, pname, params, offset);
	}

	public void glGetTexEnviv(int target, int pname, IntBuffer params) {
		((GL11) gl).glGetTexEnviv(target, pname, params);
	}

	public void glGetTexEnvxv(int target, int pname, int[] params, int offset) {
		((GL11) gl).glGetTexEnvxv(target, pname, params, offset);
	}

	public void glGetTexEnvxv(int target, int pname, IntBuffer params) {
		((GL11) gl).glGetTexEnvxv(target, pname, params);
	}

	public void glGetTexParameterfv(int target, int pname, float[] params, int offset) {
		((GL11) gl).glGetTexParameterfv(target, pname, params, offset);
	}

	public void glGetTexParameterfv(int target, int pname, FloatBuffer params) {
		((GL11) gl).glGetTexParameterfv(target, pname, params);
	}

	public void glGetTexParameteriv(int target, int pname, int[] params, int offset) {
		((GL11) gl).glGetTexParameteriv(target, pname, params, offset);
	}

	public void glGetTexParameteriv(int target, int pname, IntBuffer params) {
		((GL11) gl).glGetTexParameteriv(target, pname, params);
	}

	public void glGetTexParameterxv(int target, int pname, int[] params, int offset) {
		((GL11) gl).glGetTexParameterxv(target, pname, params, offset);
	}

	public void glGetTexParameterxv(int target, int pname, IntBuffer params) {
		((GL11) gl).glGetTexParameterxv(target, pname, params);
	}

	/**
	 * The answer comes from the device, since buffer names are not tracked here.
	 */
	public boolean glIsBuffer(int buffer) {
		return ((GL11) gl).glIsBuffer(buffer);
	}

	public boolean glIsEnabled(int cap) {
		return ((GL11) gl).glIsEnabled(cap);
	}

	public boolean glIsTexture(int texture) {
		return ((GL11) gl).glIsTexture(texture);
	}

	public void glNormalPointer(int type, int stride, int offset) {
		((GL11) gl).glNormalPointer(type, stride, offset);
	}

	public void glPointParameterf(int pname, float param) {
		((GL11) gl).glPointParameterf(pname, param);
	}

	public void glPointParameterfv(int pname, float[] params, int offset) {
		((GL11) gl).glPointParameterfv(pname, params, offset);
	}

	public void glPointParameterfv(int pname, FloatBuffer params) {
		((GL11) gl).glPointParameterfv(pname, params);
	}

	public void glPointParameterx(int pname, int param) {
		((GL11) gl).glPointParameterx(pname, param);
	}

	public void glPointParameterxv(int pname, int[] params, int offset) {
		((GL11) gl).glPointParameterxv(pname, params, offset);
	}

	public void glPointParameterxv(int pname, IntBuffer params) {
		((GL11) gl).glPointParameterxv(pname, params);
	}

	/**
	 * GL11 declares this point-size array call, so it is cast to GL11, not GL11Ext.
	 */
	public void glPointSizePointerOES(int type, int stride, Buffer pointer) {
		((GL11) gl).glPointSizePointerOES(type, stride, pointer);
	}

	public void glTexCoordPointer(int size, int type, int stride, int offset) {
		((GL11) gl).glTexCoordPointer(size, type, stride, offset);
	}

	public void glTexEnvi(int target, int pname, int param) {
		((GL11) gl).glTexEnvi(target, pname, param);
	}

	public void glTexEnviv(int target, int pname, int[] params, int offset) {
		((GL11) gl).glTexEnviv(target, pname, params, offset);
	}

	public void glTexEnviv(int target, int pname, IntBuffer params) {
		((GL11) gl).glTexEnviv(target, pname, params);
	}

	public void glTexParameterfv(int target, int pname, float[] params, int offset) {
		((GL11) gl).glTexParameterfv(target, pname, params, offset);
	}

	public void glTexParameterfv(int target, int pname, FloatBuffer params) {
		((GL11) gl).glTexParameterfv(target, pname, params);
	}

	public void glTexParameteri(int target, int pname, int param) {
		((GL11) gl).glTexParameteri(target, pname, param);
	}

	public void glTexParameteriv(int target, int pname, int[] params, int offset) {
		((GL11) gl).glTexParameteriv(target, pname, params, offset);
	}

	public void glTexParameteriv(int target, int pname, IntBuffer params) {
		((GL11) gl).glTexParameteriv(target, pname, params);
	}

	public void glTexParameterxv(int target, int pname, int[] params, int offset) {
		((GL11) gl).glTexParameterxv(target, pname, params, offset);
	}

	public void glTexParameterxv(int target, int pname, IntBuffer params) {
		((GL11) gl).glTexParameterxv(target, pname, params);
	}

	/**
	 * Like the other int-offset pointers, this reads vertex data from the buffer bound to
	 * GL_ARRAY_BUFFER.
	 */
	public void glVertexPointer(int size, int type, int stride, int offset) {
		((GL11) gl).glVertexPointer(size, type, stride, offset);
	}

	// GL11Ext

	public void glCurrentPaletteMatrixOES(int matrixpaletteindex) {
		((GL11Ext) gl).glCurrentPaletteMatrixOES(matrixpaletteindex);
	}

	/**
	 * Draw-texture calls place the texture rectangle straight in window coordinates without the
	 * matrices, so there is nothing to mirror.
	 */
	public void glDrawTexfOES(float x, float y, float z, float width, float height) {
		((GL11Ext) gl).glDrawTexfOES(x, y, z, width, height);
	}

	public void glDrawTexfvOES(float[] coords, int offset) {
		((GL11Ext) gl).glDrawTexfvOES(coords, offset);
	}

	public void glDrawTexfvOES(FloatBuffer coords) {
		((GL11Ext) gl).glDrawTexfvOES(coords);
	}

	public void glDrawTexiOES(int x, int y, int z, int width, int height) {
		((GL11Ext) gl).glDrawTexiOES(x, y, z, width, height);
	}

	public void glDrawTexivOES(int[] coords, int offset) {
		((GL11Ext) gl).glDrawTexivOES(coords, offset);
	}

	public void glDrawTexivOES(IntBuffer coords) {
		((GL11Ext) gl).glDrawTexivOES(coords);
	}

	public void glDrawTexsOES(short x, short y, short z, short width, short height) {
		((GL11Ext) gl).glDrawTexsOES(x, y, z, width, height);
	}

	public void glDrawTexsvOES(short[] coords, int offset) {
		((GL11Ext) gl).glDrawTexsvOES(coords, offset);
	}

	public void glDrawTexsvOES(ShortBuffer coords) {
		((GL11Ext) gl).glDrawTexsvOES(coords);
	}

	public void glDrawTexxOES(int x, int y, int z, int width, int height) {
		((GL11Ext) gl).glDrawTexxOES(x, y, z, width, height);
	}

	public void glDrawTexxvOES(int[] coords, int offset) {
		((GL11Ext) gl).glDrawTexxvOES(coords, offset);
	}

	public void glDrawTexxvOES(IntBuffer coords) {
		((GL11Ext) gl).glDrawTexxvOES(coords);
	}

	/**
	 * Palette matrices are not tracked. Only the device copies its modelview into the current
	 * palette slot, and the modelview mirror stays as it is.
	 */
	public void glLoadPaletteFromModelViewMatrixOES() {
		((GL11Ext) gl).glLoadPaletteFromModelViewMatrixOES();
	}

	public void glMatrixIndexPointerOES(int size, int type, int stride, Buffer pointer) {
		((GL11Ext) gl).glMatrixIndexPointerOES(size, type, stride, pointer);
	}

	public void glMatrixIndexPointerOES(int size, int type, int stride, int offset) {
		((GL11Ext) gl).glMatrixIndexPointerOES(size, type, stride, offset);
	}

	public void glWeightPointerOES(int size, int type, int stride, Buffer pointer) {
		((GL11Ext) gl).glWeightPointerOES(size, type, stride, pointer);
	}

	/**
	 * This is the buffer-object form of the weight pointer. The offset indexes into the bound
	 * array buffer.
	 */
	public void glWeightPointerOES(int size, int type, int stride, int offset) {
		((GL11Ext) gl).glWeightPointerOES(size, type, stride, offset);
	}
}
