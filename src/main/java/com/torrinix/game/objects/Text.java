/*
 * Draws a text string with a bitmap font at the object's position, scaled by a font ratio averaged
 * from the map-to-screen ratios. Each run advances movement through the parent class, then removes
 * the text from the map once a fade-out move stops or a countdown runs out.
 */
package com.torrinix.game.objects;

import com.torrinix.game.GameMap;
import com.torrinix.game.Graphics2D;
import com.torrinix.game.objects.opengl.OpenGLFont;
import com.torrinix.game.objects.opengl.OpenGLFonts;

import javax.microedition.khronos.opengles.GL10;

public class Text extends Resizable2DTextureObject {

	public enum Align { LEFT, RIGHT, CENTER };
	
	/**
	 * Mean of ratioX and ratioY, e.g. ratios 2 and 1 give 1.5, so size 0.4 draws at 0.6.
	 */
	protected float ratioFont;
	
	protected String font = "font_verdana.png";

	protected boolean fadeOut = false;
	protected boolean timeout = false;
	protected long timer = 0;
	protected float size = 0.4f;

	protected String text;
	
	protected int textX, textY;
	protected Align align;
	
	/**
	 * Read by draw for CENTER and RIGHT alignment; only the constructor taking an Align assigns
	 * it.
	 */
	OpenGLFont fontGl;
	
	public Text(GameMap gameMap, int id, int x, int y, int dx, int dy, String text, String font, float size) {
		super(gameMap, id, x, y, dx, dy, "");
		this.text = text;
		this.font = font;
		this.size = size;
		textX = x;
		textY = y;
		reInitResize();
	}	

	public Text(GameMap gameMap, int x, int y, int dx, int dy, String text, String font, float size) {
		super(gameMap, x, y, dx, dy, "");
				
		this.text = text;
		this.font = font;
		this.size = size;
		this.align = Align.LEFT;
		reInitResize();
	}	

	public Text(GameMap gameMap, int x, int y, int dx, int dy, String text, String font, float size, Align align) {
		super(gameMap, x, y, dx, dy, "");

		this.text = text;
		this.font = font;
		this.size = size;
		this.align = align;
		this.textX = x;
		this.textY = y;
		fontGl = OpenGLFonts.get(this.font);
		reInitResize();
	}
	
	@Override
	public void reInitResize() {
		// Runs first so ratioX and ratioY are fresh before being averaged.
		super.reInitResize();
		
		// recalulcate ratio
		ratioFont = (ratioX + ratioY) / 2;
	}	

	public float getRatio() {
		return ratioFont;
	}

	public void setRatio(float ratio) {
		this.ratioFont = ratio;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public String getFont() {
		return font;
	}
	
	/**
	 * moveX and moveY are offsets in map units; onRun deletes the text once the move ends.
	 */
	public void fadeOut(float moveX, float moveY, float speed) {
		this.fadeOut = true;
		moveTo(moveX, moveY, speed);
	}
	
	public void fadeOut(long timeout) {
		this.timeout = true;
		timer = timeout;
	}

	@Override
	public void onRun(long timeElapsed) {
		super.onRun(timeElapsed);
	
		if (fadeOut) {
			// fade out to new position working
			if (!isMoving())
				map.deleteObject(this);
		}	
		if (timeout) {
			// Counts down by elapsed time, e.g. 1000 with 300 per run goes 700, 400, 100, then
			// -200, deleting on the fourth run.
			timer -= timeElapsed;
			if (timer <= 0) // object timeout
				map.deleteObject(this);
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);


		// A null align, which the id constructor leaves unset, is drawn left-aligned.
		if (align == Align.LEFT || align == null) {
			OpenGLFont.drawText(gl, font, text, (int) (getX() * Graphics2D.ratioX + Graphics2D.shiftX), (int) (getY() * Graphics2D.ratioY + Graphics2D.shiftY), size * ratioFont);
		} else if (align == Align.CENTER) {
			// CENTER shifts left by half the width and up by half the height; RIGHT shifts left by
			// the full width only.
			int dx = fontGl.getTextWidth(text, size * ratioFont) / 2;
			int dy = fontGl.getTextHeight(size * ratioFont) / 2;
			OpenGLFont.drawText(gl, font, text, (int) ((getX() - dx) * Graphics2D.ratioX + Graphics2D.shiftX), (int) ((getY() - dy) * Graphics2D.ratioY + Graphics2D.shiftY), size * ratioFont);
		} else if (align == Align.RIGHT) {
			int dx = fontGl.getTextWidth(text, size * ratioFont);
			OpenGLFont.drawText(gl, font, text, (int) ((getX() - dx) * Graphics2D.ratioX + Graphics2D.shiftX), (int) (getY() * Graphics2D.ratioY + Graphics2D.shiftY), size * ratioFont);
		}
	}

}
