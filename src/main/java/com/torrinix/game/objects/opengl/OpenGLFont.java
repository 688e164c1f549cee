package com.torrinix.game.objects.opengl;

import com.torrinix.game.TextureManager;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Bitmap font. fontCoord maps one-character strings to a crop rectangle {x, y, width, -height} in
 * the font texture. The height is stored negative, so it is negated wherever it is read.
 */
public class OpenGLFont {
	
	private String textureName;
	private float fontHeight;
	private Map<String, int[]> fontCoord;
	
	protected OpenGLFont(String aTextureName, Map<String, int[]> fontCoord, float fontHeight) {
		this.textureName = aTextureName;
		this.fontCoord = fontCoord;
		this.fontHeight = fontHeight;
	}
	
	/**
	 * Returns the width of the first line of text drawn with this font at the given ratio
	 * @param text
	 * @param ratio
	 * @return width
	 */
	
	public int getTextWidth(String text, float ratio) {
		// Characters missing from fontCoord add no width. Counting stops at the first newline.
		// Example: widths 10 and 12 at ratio 1.5 give 33.
		float dx = 0;
		for (int i = 0, length = text.length(); i < length; i++) {
			String c = text.substring(i, i + 1); 
			if (fontCoord.containsKey(c)) {
				int[] crop = fontCoord.get(c);
				int charWidth = crop[2];
				dx += charWidth * ratio; //x shift for next character from current position
			}
			if (c.equals("\n"))
				break;
		}
		return (int) dx;
	}

	public int getTextHeight(float ratio) {
		// Uses "A" as the reference height. A font without "A" reports 0.
		if (fontCoord.containsKey("A")) {
			int[] crop = fontCoord.get("A");
			int charHeight = -crop[3]; //height of letter "A"
			return (int) (charHeight * ratio);
		}
		return 0;
	}
	
	/**
	 * x and y are the lower-left corner of the first row. Each newline moves down by fontHeight *
	 * ratio and back to x. Unknown characters are skipped without advancing.
	 */
	private void draw(GL10 gl, String text, int x, int y, float ratio) {
		int textureId = TextureManager.instance().getTextureId(gl, this.textureName);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

		//starting position
		float posX = x;
		float posY = y;
		
		for (int i = 0, length = text.length(); i < length; i++) {
			String c = text.substring(i, i + 1);
			if (c.equals("\n")) {
				posY -= fontHeight * ratio; //new row
				posX = x;
				continue;
			}
			if (fontCoord.containsKey(c)) {
				int[] crop = fontCoord.get(c);
				// The crop rectangle must be set before each glDrawTexfOES so that only this
				// glyph's cell of the texture is drawn.
				int charWidth = crop[2];
				int charHeight = -crop[3];
				((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
				((GL11Ext)gl).glDrawTexfOES((int)posX, (int)posY, 0, (int)(charWidth * ratio), (int)(charHeight * ratio));
				// posX stays a float and is only cast when drawing, so rounding does not pile up
				// across a line.
				posX += charWidth * ratio; //x shift for next character from current position
			}
		}
		
		//disable texturing
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * Walks the text from the end, so x is the right edge. Each glyph is drawn to the left of
	 * posX, and then posX moves left by its width. The walk starts on the last row, and each
	 * newline moves up by fontHeight * ratio, so the rows stand as draw puts them.
	 */
	private void drawRight(GL10 gl, String text, int x, int y, float ratio) {
		int textureId = TextureManager.instance().getTextureId(gl, this.textureName);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

		//starting position
		float posX = x;
		float posY = y - (text.length() - text.replace("\n", "").length()) * fontHeight * ratio;
		
		for (int i = text.length() - 1; i >= 0; i--) {
			String c = text.substring(i, i + 1); 
			if (c.equals("\n")) {
				posY += fontHeight * ratio; //previous row
				posX = x;
			} else if (fontCoord.containsKey(c)) {
				int[] crop = fontCoord.get(c);
				int charWidth = crop[2];
				int charHeight = -crop[3];
				((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
				((GL11Ext)gl).glDrawTexfOES((int)(posX - (charWidth * ratio)), (int)posY, 0, (int)(charWidth * ratio), (int)(charHeight * ratio));
				posX -= charWidth * ratio;
			}
		}
		
		//disable texturing
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
	
	/**
	 * Draw text with selected font
	 * @param gl
	 * @param fontName
	 * @param text
	 * @param x
	 * @param y
	 * @param ratio
	 */
	
	public static void drawText(GL10 gl, String fontName, String text, int x, int y, float ratio) {
		OpenGLFont f = OpenGLFonts.get(fontName);
		f.draw(gl, text, x, y, ratio);
	}

	/**
	 * Draw text with selected font with right side to point
	 * @param gl
	 * @param fontName
	 * @param text
	 * @param x
	 * @param y
	 * @param ratio
	 */
	
	public static void drawTextRight(GL10 gl, String fontName, String text, int x, int y, float ratio) {
		OpenGLFont f = OpenGLFonts.get(fontName);
		f.drawRight(gl, text, x, y, ratio);
	}
}
