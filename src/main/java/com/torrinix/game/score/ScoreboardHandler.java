/*
 * Draws the high-score table over an optional textured background, using a 320x480 virtual layout.
 * init must run first: it loads game.scores from preferences, builds the map, title button and
 * camera, and computes the scale ratios that onDraw applies to each text position. onDraw lists
 * either ranked names with scores or one best score per game type, depending on
 * game.scores.isMultiGame.
 */
package com.torrinix.game.score;

import com.torrinix.game.GameHandler;
import com.torrinix.game.Graphics2D;
import com.torrinix.game.objects.Button3D;
import com.torrinix.game.objects.opengl.OpenGLFont;
import com.torrinix.game.objects.opengl.OpenGLTexturedRectangle;

import javax.microedition.khronos.opengles.GL10;

public class ScoreboardHandler extends GameHandler {	
	protected Button3D btnTitle;
	protected long time = 0;
	protected long timer2 = 0;
	
	protected String font = "font_scifi.png";
	protected float size1 = 0.5f;
	protected float size2 = 0.6f;
	float ratioX, ratioY, ratioFont;
	
	protected OpenGLTexturedRectangle background = null;
	
	public void init(String background, String title, String side, String upSide, String font, float size1, float size2) {
		this.font = font;
		this.size1 = size1;
		this.size2 = size2;
		
		game.scores.load(activity.getApplicationContext());
		
		time = 0;
		timer2 = 0;
		
		game.map.initializeEmptyMap(0, 0, 0);
		game.map.disable2DCollisionChecks(); /* vypnem kolizne testovaniu 3D kolizii */		
		game.map.allow2DResize(320, 480);

		// pomer rozmerov displeja voci povodnym rozmerom mapy
		ratioX = (float) game.getScreenDX()/game.map.getOrigDX();
		// Scale from layout to screen; for example, a 480-wide screen against an original width of
		// 320 gives ratioX 1.5, and ratioFont averages both axes for text size.
		ratioY = (float) game.getScreenDY()/game.map.getOrigDY();	
		ratioFont = (ratioX+ratioY)/2;

		time = 0;
		
		if (background != null) {
			// The 360x540 rectangle sits at 160,240, the middle of the 320x480 layout, at depth 0,
			// behind the title at depth 350.
			this.background = new OpenGLTexturedRectangle(360, 540, background);
			this.background.setX(160);
			this.background.setY(240);
			this.background.setZ(0);
		}
		
		btnTitle = new Button3D(game.map, 10, 160, 365, 20, 120, 25, 25, title, side, upSide);
		btnTitle.getOpenGLObject().setZ(350);
		btnTitle.rotate(0, 2, 0);
		game.map.addObject(btnTitle);

		game.camera.setXYZ(160, 240, 900);
	}

	@Override
	public boolean onRun(long millis) {
		time += millis;
		timer2 += millis;

		return true;
	}

	@Override
	public void onDraw(GL10 gl) {
		if (background != null) {
			// Push and pop keep any matrix change made while drawing the background from reaching
			// standardDraw.
			gl.glPushMatrix();
			background.draw(gl);		
			gl.glPopMatrix();
		}

		game.standardDraw(gl);

		for (int i = 0; i < game.scores.getScoreCount(); i++) {
			if (!game.scores.isMultiGame()) {
				// Ranked rows start at y 350 and step down 25 each, so the tenth row lands at 125.
				int y = 450 - 100 - i * 25;
				
				if (game.scores.getScore(i) == null) {
					// Layout x 20 is scaled by ratioX, then by Graphics2D.ratioX, and shifted by
					// Graphics2D.shiftX; with ratios 1.5 and 1 and no shift it becomes 30.
					OpenGLFont.drawText(gl, font, (i+1) + ". ---", (int) (20*ratioX*Graphics2D.ratioX + Graphics2D.shiftX),
														   				(int) (y*ratioY*Graphics2D.ratioY + Graphics2D.shiftY), size1*ratioFont);				
					OpenGLFont.drawTextRight(gl, font, "0", (int) (300*ratioX*Graphics2D.ratioX + Graphics2D.shiftX), 
							(int) (y*ratioY*Graphics2D.ratioY + Graphics2D.shiftY), size1*ratioFont);					
					continue;	
				}
				
				OpenGLFont.drawText(gl, font, (i+1) + "." + game.scores.getScore(i).name, (int) (20*ratioX*Graphics2D.ratioX + Graphics2D.shiftX),
						 												(int) (y*ratioY*Graphics2D.ratioY + Graphics2D.shiftY), size1*ratioFont);									
				OpenGLFont.drawTextRight(gl, font, game.scores.getScore(i).score + "", (int) (300*ratioX*Graphics2D.ratioX + Graphics2D.shiftX), 
																					   (int) (y*ratioY*Graphics2D.ratioY + Graphics2D.shiftY), size1*ratioFont);
			} else {
				// Per-game rows start 30 units lower, at y 320, and show the score only when one
				// is stored.
				int y = 450 - 130 - i * 25;
				
				OpenGLFont.drawText(gl, font, (i+1) + "." + game.scores.getGameTypeName(i).toUpperCase(), (int) (20*ratioX*Graphics2D.ratioX + Graphics2D.shiftX),
						 												(int) (y*ratioY*Graphics2D.ratioY + Graphics2D.shiftY), size1*ratioFont);									
				if (game.scores.getScore(i) != null)
					OpenGLFont.drawTextRight(gl, font, game.scores.getScore(i).score + "", (int) (300*ratioX*Graphics2D.ratioX + Graphics2D.shiftX), 
																						   (int) (y*ratioY*Graphics2D.ratioY + Graphics2D.shiftY), size1*ratioFont);
			}
		}
		
		OpenGLFont.drawText(gl, font, "TAP TO RETURN...", (int) (70*ratioX*Graphics2D.ratioX + Graphics2D.shiftX), 
													  (int) (10*ratioY*Graphics2D.ratioY + Graphics2D.shiftY), size2*ratioFont);
	}

}
