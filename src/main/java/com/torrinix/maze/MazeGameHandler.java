/*
 * Runs one maze level on the game framework. init builds the board, player and every drawable
 * object from the level the activity selects, then sizes them through onSurfaceChanged. onRun
 * advances a millisecond clock and the player while the status is playing, and switches to the
 * end-of-level state once the board reports completion. onDraw repaints the wall tiles, the border
 * fill, the path arrows, the player and the overlay each frame. The move methods, onRun and onDraw
 * all lock on this handler, so player moves and frame updates never run during a draw.
 */
package com.torrinix.maze;

import com.torrinix.game.GameHandler;
import com.torrinix.game.GameUI;
import com.torrinix.game.holder.ColorRGBA;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.RectangleObject;
import com.torrinix.game.objects.Resizable2DTextureObject;
import com.torrinix.game.objects.Text;
import com.torrinix.maze.level.LevelDefinition;
import com.torrinix.maze.model.MazeBoard;
import com.torrinix.maze.model.MazeSprites;
import com.torrinix.maze.model.Player;
import com.torrinix.maze.model.WallSprite;
import com.torrinix.maze.model.direction.Connection;
import com.torrinix.maze.model.fields.PathField;
import com.torrinix.maze.settings.Settings;

import java.text.DecimalFormat;

import javax.microedition.khronos.opengles.GL10;

public class MazeGameHandler extends GameHandler {
	protected static final int BUTTON_BACK = 1;
	protected static final int BUTTON_NEXT = 2;
	
	protected static int id = 3000;
	protected static final String FONT = "font_woodebox.png";
	protected static final float FONT_SIZE = 0.5f;
	protected static final float FONT_SIZE_BIG = 1.5f;
	
	protected Button back;
	protected Button next;

	/**
	 * Milliseconds spent playing, advanced only by onRun; moves are ignored until it passes 1000,
	 * and it is shown as minutes and seconds.
	 */
	protected long time = 0;
	
	protected DecimalFormat timeFormat = new DecimalFormat("00");
	/**
	 * Pads a number to at least two digits, so 5 becomes "05".
	 */
	protected DecimalFormat decf2 = new DecimalFormat("00");
	
	protected MazeActivity act;
	
	protected MazeBoard mazeBoard;
	protected MazeSprites mazeSprites;
	protected Player mazePlayer;
	
	protected Text textTime;
	protected Text textSuccess;
	protected Text textLevel;
	protected Text textAllLevels1;
	protected Text textAllLevels2;
	
	protected Resizable2DTextureObject header;
	protected Resizable2DTextureObject shadow_rectangle;
	
	protected Resizable2DTextureObject sprite;
	protected RectangleObject player;

	/**
	 * Indexed by Connection.getDirectionIndex() when drawing paths, so the order of these twelve
	 * textures must match that index.
	 */
	protected Resizable2DTextureObject[] arrows;
	
	/**
	 * Cell size in the resized coordinate space; zero until reinitGraphics runs, so objects built
	 * in init start tiny and get their real size in onSurfaceChanged.
	 */
	protected float dx = 0;
	protected float dy = 0;
	/**
	 * Lower-left origin of the sprite grid; reinitGraphics overwrites these starting values.
	 */
	protected float xstart = -5;
	protected float ystart = 70;
	
	@Override
	public void init() {
		game.map.disable2DCollisionChecks();
		game.map.allow2DResize(320, 480);
		game.map.initializeEmptyMap(0, 0, 0);
		game.clearColor = new ColorRGBA(0.5f, 0.4f, 0.1f, 1);
		

		// Assumes the hosting activity is a MazeActivity; the level number it holds selects which
		// definition the board is built from.
		act = (MazeActivity)activity;
		LevelDefinition levelDef = act.getLevels().getLevel(act.getActualLevel());
		mazeBoard = new MazeBoard(levelDef);
		mazePlayer = mazeBoard.getPlayer();
		mazeSprites = new MazeSprites(mazeBoard);
		
		textLevel = new Text(game.getMap(), 10, 450, 120, 20, "LEVEL "+levelDef.getLevel(), FONT, FONT_SIZE);
		textTime = new Text(game.getMap(), 170, 450, 120, 20, "", FONT, FONT_SIZE);
		textSuccess = new Text(game.getMap(), 160, 240, 320, 20, "COMPLETED!", FONT, FONT_SIZE_BIG, Text.Align.CENTER);
		textAllLevels1 = new Text(game.getMap(), 160, 75, 320, 20, "ALL LEVELS FINISHED!", FONT, FONT_SIZE, Text.Align.CENTER);
		textAllLevels2 = new Text(game.getMap(), 160, 60, 320, 20, "WAIT FOR NEXT UPDATE", FONT, FONT_SIZE, Text.Align.CENTER);
		back = new Button(game.getMap(), BUTTON_BACK, 20, 10, 80, 30, "button_rectangle.png", "BACK", FONT, FONT_SIZE);
		// Only the back button joins the map now; levelCompleted adds the next button or the
		// all-levels texts later.
		game.map.addObject(back);
		

		next = new Button(game.getMap(), BUTTON_NEXT, 200, 10, 80, 30, "button_rectangle.png", "NEXT", FONT, FONT_SIZE);
		
		// Resetting the clock re-arms the one-second delay before moves are accepted.
		time = 0;

		header = new Resizable2DTextureObject(game.getMap(), 0, 0, 320, 40, "button_rectangle.png");
		// One object is reused for every wall and border tile; onDraw moves it and swaps its
		// texture before each draw.
		sprite = new Resizable2DTextureObject(game.getMap(), 0, 0, dx+1, dy+1, "");
		
		arrows = new Resizable2DTextureObject[12];
		arrows[0] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "01.png");
		arrows[1] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "02.png");
		arrows[2] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "03.png");
		arrows[3] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "10.png");
		arrows[4] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "12.png");
		arrows[5] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "13.png");
		arrows[6] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "20.png");
		arrows[7] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "21.png");
		arrows[8] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "23.png");
		arrows[9] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "30.png");
		arrows[10] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "31.png");
		arrows[11] = new Resizable2DTextureObject(game.getMap(), 0, 0, 2*dx, 2*dy, "32.png");
		
		player = new RectangleObject(game.getMap(), 0, 0, dx, dy, "");

		shadow_rectangle = new Resizable2DTextureObject(game.getMap(), 5, 185, 310, 120, "shadow_rectangle.png");
		
		// Must run after every object above exists, because it resizes all of them.
		onSurfaceChanged();
	}
	
	public void reinitGraphics() {
		this.xstart = 0;
		this.ystart = 0;
		if (game.getScreenDX() > game.getScreenDY()) { // VIEW horizontal
			game.map.allow2DResize(480, 320);		
			// Example for portrait with 13 columns and 16 rows: dx = 325/13+0.5 = 25.5, dy =
			// 480/16+0.5 = 30.5, and the smaller value wins, so both become 25.5.
			dx = 400 / mazeSprites.getDX() + 0.5f;
			dy = 320 / mazeSprites.getDY() + 0.5f;
			if (dx > dy) {
				dx = dy;
			} else if (dy > dx) {
				dy = dx;
			}
			// Landscape adds dx+40 so the grid sits right of the header and buttons stacked at the
			// left edge.
			xstart = (400f-dx*mazeSprites.getDX())/2f + dx + 40;
			ystart = (320f-dy*mazeSprites.getDY())/2f - 15;
			header.setResizedX(3f);
			header.setResizedY(260);
			header.setResizedDX(90f);
			header.setResizedDY(55);
			textLevel.setResizedX(8f);
			textLevel.setResizedY(293);
			textTime.setResizedX(8f);
			textTime.setResizedY(266);
			shadow_rectangle.setResizedX(80);
			shadow_rectangle.setResizedY(110);
			textSuccess.setResizedX(240);
			textSuccess.setResizedY(160);
			textAllLevels1.setResizedX(240);
			textAllLevels1.setResizedY(40);
			textAllLevels2.setResizedX(240);
			textAllLevels2.setResizedY(15);
			next.setResizedX(5f);
			next.setResizedY(40);
			back.setResizedX(5f);
			back.setResizedY(0);
		} else { // VIEW vertical
			game.map.allow2DResize(320, 480);
			dx = 325 / mazeSprites.getDX() + 0.5f;
			dy = 480 / mazeSprites.getDY() + 0.5f;
			if (dx > dy) {
				dx = dy;
			} else if (dy > dx) {
				dy = dx;
			}
			// With the example above, xstart = (325-331.5)/2-5 = -8.25 and ystart = (480-408)/2-10
			// = 26.
			xstart = (325f-dx*mazeSprites.getDX())/2f - 5f;
			ystart = (480f-dy*mazeSprites.getDY())/2f - 10;
			header.setResizedX(10f);
			header.setResizedY(440);
			header.setResizedDX(300f);
			header.setResizedDY(35);
			textLevel.setResizedX(30);
			textLevel.setResizedY(450);
			textTime.setResizedX(190);
			textTime.setResizedY(450);
			shadow_rectangle.setResizedX(5);
			shadow_rectangle.setResizedY(185);
			textSuccess.setResizedX(160);
			textSuccess.setResizedY(240);
			textAllLevels1.setResizedX(160);
			textAllLevels1.setResizedY(75);
			textAllLevels2.setResizedX(160);
			textAllLevels2.setResizedY(60);
			next.setResizedX(200f);
			next.setResizedY(10);
			back.setResizedX(40f);
			back.setResizedY(10);
		}
		// Only these three are re-initialised here; the remaining objects are handled in
		// onSurfaceChanged after the new cell size is known.
		back.reInitResize();
		next.reInitResize();
		header.reInitResize();
	}
	
	@Override
	public void onSurfaceChanged() {
		reinitGraphics();
	
		sprite.reInitResize();
		// One unit larger than the cell spacing, so neighbouring tiles overlap by one unit.
		sprite.setResizedDX(dx+1);
		sprite.setResizedDY(dy+1);
		for (Resizable2DTextureObject s : arrows) {
			s.reInitResize();
			// Arrows span two cells because path fields sit two sprite cells apart.
			s.setResizedDX(2*dx+1);
			s.setResizedDY(2*dy+1);			
		}
		
		player.reInitResize();
		player.setResizedDX(dx+1);
		player.setResizedDY(dy+1);
		
		textLevel.reInitResize();
		textTime.reInitResize();
		textSuccess.reInitResize();
		shadow_rectangle.reInitResize();
		textAllLevels1.reInitResize();
		textAllLevels2.reInitResize();
	}
	
	public void moveLeft() {
		synchronized (this) {
			// Moves are dropped during the first second of play.
			if (time > 1000) {
				mazePlayer.moveLeft();
			}
		}
	}

	public void moveRight() {
		synchronized (this) {
			if (time > 1000) {
				mazePlayer.moveRight();
			}
		}
	}

	public void moveUp() {
		synchronized (this) {
			if (time > 1000) {
				mazePlayer.moveUp();
			}
		}
	}
	
	public void moveDown() {
		synchronized (this) {
			if (time > 1000) {
				mazePlayer.moveDown();
			}			
		}
	}
	
	/**
	 * On completion the status changes first, so onRun stops advancing the clock and onDraw shows
	 * the overlay.
	 */
	public void checkEOG() {
		if (mazeBoard.checkEOG()) {
			game.setStatus(GameUI.STATUS_END_LEVEL);
			levelCompleted();
		}
	}
	
	public void levelCompleted() {
		// Advances the level only while it is below the level count; the saved setting is raised
		// only when the new level exceeds it.
		if (act.getActualLevel() < act.getLevels().getLevelsCount()) {
			act.setActualLevel(act.getActualLevel() + 1);
			if (act.getActualLevel() > Settings.getInstance().getLevel()) {
				Settings.getInstance().setLevel(act.getActualLevel());
				Settings.getInstance().saveSettings(act);
			}
			// Added to the map here but drawn explicitly in onDraw only in the end-level state.
			game.getMap().addObject(next);
		} else {
			game.getMap().addObject(textAllLevels1);
			game.getMap().addObject(textAllLevels2);
		}
	}

	public void nextLevel() {
		act.play();		
	}
	
	@Override
	public boolean onRun(long dtime) {
		// Caps a single step at one second, so a long stall adds at most 1000 ms to the clock and
		// the player.
		if (dtime > 1000) {
			dtime = 1000;
		}
		// Returning false while paused skips all updates for this frame.
		if (game.isPaused()) {
			return false;
		}
		synchronized (this) {
			switch (game.getStatus()) {
			case GameUI.STATUS_PLAYING :
				time += dtime;
				mazePlayer.onRun(dtime);
				
				// has player finished ?
				checkEOG();
				
				// Example: time 125000 gives 125000/60000 = 2 and (125000%60000)/1000 = 5, shown
				// as "TIME 02:05".
				textTime.setText("TIME "+decf2.format(time / 60000) + ":" + decf2.format((time % 60000) / 1000));		
				break;
			}
		}		
		return true;		
	}
	
	@Override
	public void onDraw(GL10 gl) {
		synchronized (this) {
			game.standardDraw(gl);
			
			float sx = xstart - dx/4;
			float sy = ystart - dy/4;
			WallSprite s;
			float xpos, ypos;
			// First pass draws the wall sprite of every grid cell, column by column.
			for (int sx_i = 0; sx_i < mazeSprites.getDX(); sx_i++) {
				for (int sy_i = 0; sy_i < mazeSprites.getDY(); sy_i++) {
					s = mazeSprites.getSprite(sx_i, sy_i);
					xpos = xstart + sx_i*dx;
					ypos = ystart + sy_i*dy;
					sprite.setResizedX(xpos);
					sprite.setResizedY(ypos);
					sprite.setTexture(s.getTexture());
					sprite.draw(gl);
				}
			}
			// For each column, a cap tile goes just above the grid and repeats upward to the top
			// edge, then another cap goes just below it and repeats down past zero.
			for (int sx_i = 0; sx_i < mazeSprites.getDX(); sx_i++) {
				// w dol plotu
				xpos = xstart + sx_i*dx;
				ypos = ystart + mazeSprites.getDY()*dy;
				sprite.setResizedX(xpos);
				sprite.setResizedY(ypos);
				sprite.setTexture("xtile_1_031.png");
				sprite.draw(gl);
				while (ypos < 480-dy) {
					sprite.setResizedX(xpos);
					sprite.setResizedY(ypos+dy);
					sprite.setTexture("xtile_1_033.png");
					sprite.draw(gl);					
					ypos += dy;
				}
				xpos = xstart + sx_i*dx;
				ypos = ystart - dy;
				sprite.setResizedX(xpos);
				sprite.setResizedY(ypos);
				sprite.setTexture("xtile_1_051.png");
				sprite.draw(gl);
				while (ypos > 0-dy) {
					sprite.setResizedX(xpos);
					sprite.setResizedY(ypos-dy);
					sprite.setTexture("xtile_1_033.png");
					sprite.draw(gl);					
					ypos -= dy;
				}				
			}
			// Rows run from -1 to getDY(), one past each end, so the side caps reach the corner
			// rows the column pass drew.
			for (int sy_i = -1; sy_i <= mazeSprites.getDY(); sy_i++) {
				// prawa strona
				xpos = xstart + mazeSprites.getDX()*dx;
				ypos = ystart + sy_i*dy;
				sprite.setResizedX(xpos);
				sprite.setResizedY(ypos);
				if (sy_i==-1) {
					sprite.setTexture("xtile_1_052.png");					
				} else if (sy_i == -2){ 
					sprite.setTexture("xtile_1_033.png");						
				} else {
					sprite.setTexture("xtile_1_042.png");									
				}
				sprite.draw(gl);
				// Fills from the right cap toward x 480, covering the wider landscape width.
				while (xpos < 480-dx) {
					sprite.setResizedX(xpos+dx);
					sprite.setResizedY(ypos);
					sprite.setTexture("xtile_1_033.png");
					sprite.draw(gl);
					xpos += dx;
				}
				// lewa strona
				xpos = xstart - dx;
				ypos = ystart + sy_i*dy;
				sprite.setResizedX(xpos);
				sprite.setResizedY(ypos);
				if (sy_i==-1) {
					sprite.setTexture("xtile_1_050.png");					
				} else if (sy_i == -2){ 
					sprite.setTexture("xtile_1_033.png");						
				} else {
					sprite.setTexture("xtile_1_040.png");									
				}
				sprite.draw(gl);
				while (xpos > 0-dx) {
					sprite.setResizedX(xpos-dx);
					sprite.setResizedY(ypos);
					sprite.setTexture("xtile_1_033.png");
					sprite.draw(gl);
					xpos -= dx;
				}				
			}
				
			// Each board field covers a 2 by 2 block of sprite cells; adding dx places its arrows
			// on the block's inner corner.
			for (int sx_i = 0; sx_i < mazeBoard.getDX(); sx_i++) {
				for (int sy_i = 0; sy_i < mazeBoard.getDY(); sy_i++) {
					xpos = xstart + sx_i*2*dx + dx;
					ypos = ystart + sy_i*2*dy + dy;
					PathField field = mazeBoard.getField(sx_i, sy_i);
					for (Connection c : field.getConnections()) {
						int dir = c.getDirectionIndex();
						arrows[dir].setResizedX(xpos);
						arrows[dir].setResizedY(ypos);
						arrows[dir].draw(gl);
					}
				}
			}
			
			// Board coordinates are scaled by two cells and shifted one field, then the player's
			// in-field position and current movement add fractional cell offsets.
			xpos = xstart + (mazePlayer.getBoardX()+1)*dx*2 + mazePlayer.getPositionX()*dx + mazePlayer.getMovementX()*dx;
			ypos = ystart + (mazePlayer.getBoardY()+1)*dy*2 + mazePlayer.getPositionY()*dy + mazePlayer.getMovementY()*dy;
			player.setTexture(mazePlayer.getTexture());
			player.setCenter(xpos, ypos);
			
			player.draw(gl);
			
			header.draw(gl);
			textLevel.draw(gl);
			textTime.draw(gl);
			back.draw(gl);
			// The end overlay is drawn last so the next button, shadow and message sit over the
			// maze.
			if (game.isStatus(GameUI.STATUS_END_LEVEL)) {
				next.draw(gl);
				shadow_rectangle.draw(gl);
				textSuccess.draw(gl);
			}
		}
	}

}
