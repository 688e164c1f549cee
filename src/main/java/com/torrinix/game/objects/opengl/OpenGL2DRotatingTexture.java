/*
 * Draws a named texture as a screen rectangle whose texture and size follow a direction number.
 * rotateDirection stores the direction and recomputes dx and dy from the constructor's sizes, and
 * draw then asks TextureManager for the texture rotated to that direction.
 */
package com.torrinix.game.objects.opengl;

import com.torrinix.game.Graphics2D;
import com.torrinix.game.TextureManager;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

public class OpenGL2DRotatingTexture extends OpenGL2DTexture {
	
	protected int direction;
	
	protected float origdx;
	
	protected float origdy;
	
	public OpenGL2DRotatingTexture(float x, float y, float dx, float dy, String textureName) {
		super(x, y, dx, dy, textureName);
		
		this.origdx = dx;
		this.origdy = dy;
	}
	
	public void rotateDirection(int direction, float ratiox, float ratioy) {
		this.direction = direction;
		if (this.direction == 1 || this.direction == 3) {
			// Directions 1 and 3 swap width and height, each scaled by the ratio and cut to an
			// int; origdx 20, origdy 10, ratiox 3, ratioy 2 gives dx 15 and dy 13.
			this.dx = (int) (this.origdy * ratiox / ratioy);
			this.dy = (int) (this.origdx * ratioy / ratiox);
		} else {
			// Any other direction restores the constructor size, which undoes an earlier swap.
			this.dx = this.origdx;
			this.dy = this.origdy;			
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		if (textureName != null && !textureName.equals("")) {
			// The id is looked up on every draw because the direction can change between draws.
			this.textureId = TextureManager.instance().getRotatedTextureId(gl, this.textureName, this.direction);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			((GL11Ext) gl).glDrawTexfOES(Graphics2D.ratioX * (position.getX() + 0.5f) + Graphics2D.shiftX, Graphics2D.ratioY * (position.getY() + 0.5f) + Graphics2D.shiftY, 0, Graphics2D.ratioX * dx, Graphics2D.ratioY * dy);
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
	}

}
