/*
 * Draws a named texture as a screen-aligned rectangle of size dx by dy with the OES draw-texture
 * call. The constructor sets the bounds min at the origin and max at (dx, dy). draw looks up the
 * texture id through TextureManager, then scales the position and size by the Graphics2D ratios
 * and adds its shifts.
 */
package com.torrinix.game.objects.opengl;

import com.torrinix.game.Graphics2D;
import com.torrinix.game.TextureManager;
import com.torrinix.game.holder.Point3D;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

public class OpenGL2DTexture extends OpenGLObject {

	protected float dx, dy;
	
	protected String textureName;
	
	/**
	 * Stays -1 until draw first looks up the id.
	 */
	protected int textureId = -1;
	
	public OpenGL2DTexture(float x, float y, float dx, float dy, String textureName) {
		super(x, y, 0f, 0f, 0f, 0f);

		this.setX(x);
		this.setY(y);
		this.textureName = textureName;
		this.dx = dx;
		this.dy = dy;
		
		min = new Point3D(0, 0, 0);
		max = new Point3D(dx, dy, 0);
	}

	public String getTexture() {
		return textureName;
	}

	public void setTexture(String texture) {
		this.textureName = texture;
	}

	public float getDX() {
		return dx;
	}

	public void setDX(float dx) {
		this.dx = dx;
	}

	public float getDY() {
		return dy;
	}

	public void setDY(float dy) {
		this.dy = dy;
	}
	
	@Override
	public void draw(GL10 gl) {
		// A null or empty name draws nothing.
		if (textureName != null && !textureName.equals("")) {
			this.textureId = TextureManager.instance().getTextureId(gl, this.textureName);
			// The position is moved by 0.5 before scaling; x 10, ratioX 2, shiftX 5 puts the left
			// edge at 2 * 10.5 + 5 = 26.
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			((GL11Ext) gl).glDrawTexfOES(Graphics2D.ratioX * (position.getX() + 0.5f) + Graphics2D.shiftX, Graphics2D.ratioY * (position.getY() + 0.5f) + Graphics2D.shiftY, 0, Graphics2D.ratioX * dx, Graphics2D.ratioY * dy);
			// Texturing is switched off again so that later untextured drawing is not affected.
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
	}
}
