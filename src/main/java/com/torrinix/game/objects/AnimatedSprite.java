package com.torrinix.game.objects;

import com.torrinix.game.GameMap;
import com.torrinix.game.TextureManager;
import com.torrinix.game.holder.Point2D;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * columns and rows count the sheet's frames; frameWidth and frameHeight are in pixels.
 */
public class AnimatedSprite
{
	private String textureName;
	private int columns;
	private int rows;
	private int frameWidth;
	private int frameHeight;
	private int frameNumber = 0;
	private Point2D position = new Point2D(0, 0);
	private int textureId = -1;
	private boolean play = false;
	private GameMap map;
	
	public AnimatedSprite(GameMap map, String name, int columns, int rows, int frameWidth, int frameHeight)
	{
		this.textureName = name;
		this.columns = columns;
		this.rows = rows;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.map = map;
	}
	
	public void setPosition(float x, float y, float z)
	{
		// The input is x,y,z with w=1 in slots 0-3. The projected result goes to slots 4-7, and
		// only its x,y are kept as the screen position.
		float[] coords = new float[8];
		coords[0] = x;
		coords[1] = y;
		coords[2] = z;
		coords[3] = 1;

		map.getGame().getProjector().project(coords, 0, coords, 4);

		position.setX(coords[4]);
		position.setY(coords[5]);
	}
	
	public void play()
	{
		frameNumber = 0;
		play = true;
	}
	
	public void stop()
	{
		play = false;
	}
	
	public void draw(GL10 gl)
	{
		// Nothing is drawn until play(). The texture is fetched once, on the first visible draw;
		// -1 means not yet loaded.
		if (!play) return;
		
		// Load and bind the sprite sheet texture
		if (textureId == -1)
			textureId = TextureManager.instance().getTextureId(gl, textureName);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

		int[] cropRect = new int[4];
		// Example: 4 columns and frame 5 give col 1, row 1, so the crop starts at (frameWidth,
		// 2*frameHeight).
		int col = frameNumber%columns;
		int row = frameNumber/columns;
		cropRect[0] = col*frameWidth; // u
		cropRect[1] = (row+1)*frameHeight;    // v
		cropRect[2] = frameWidth;  // Source width in texture
		cropRect[3] = -frameHeight; // Source height in texture is negative to indicate "flip Y"
		((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0);

		((GL11Ext)gl).glDrawTexiOES((int)position.getX(), (int)position.getY(), 0, frameWidth, frameHeight);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		
		// Advances one frame per draw call. After the last of columns*rows frames it stops, and
		// play() restarts from 0.
		frameNumber++;
		if (frameNumber >= columns*rows)
			stop();
	}

}
