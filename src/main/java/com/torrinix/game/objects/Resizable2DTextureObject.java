package com.torrinix.game.objects;

import com.torrinix.game.GameCamera;
import com.torrinix.game.GameMap;
import com.torrinix.game.objects.opengl.OpenGL2DTexture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Resizable 2D texture object extends from default 2D object extends from default object. This object can be
 * helpful during porting games to support multiple different mobile screen sizes. 
 */
public class Resizable2DTextureObject extends DynamicObject {
	/**
	 * orig* hold map units and the OpenGL texture holds screen units. Ratio = screen size / map
	 * size, so a 1280-wide screen over a 640-wide map gives ratioX 2.
	 */
	protected boolean absolutePosition = false;
	protected float ratioX, ratioY;
	protected float origX, origY, origDX, origDY;

	// new object with default parameters
	public Resizable2DTextureObject(GameMap gameMap) {
		super(gameMap);

		// init calculation ratio depending on game map and >>real<< screen size
		ratioX = (float) map.getGame().getScreenDX() / (float) map.getOrigDX(); 
		ratioY = (float) map.getGame().getScreenDY() / (float) map.getOrigDY(); 
		
		// Ratios must be set first, because initialize scales by them.
		initialize(0, 0, 0, 0, "");
	}
	
	// new object with specific parameters
	public Resizable2DTextureObject(GameMap gameMap, float x, float y, float dx, float dy, String texture) {
		super(gameMap);

		// init calculation ratio depending on game map and >>real<< screen size
		ratioX = (float) map.getGame().getScreenDX() / (float) map.getOrigDX(); 
		ratioY = (float) map.getGame().getScreenDY() / (float) map.getOrigDY(); 
		
		initialize(x, y, dx, dy, texture);

	}
	
	// new object with the specified id and default parameters
	public Resizable2DTextureObject(GameMap map, int id) {
		super(map, id);
		// init calculation ratio depending on game map and >>real<< screen size
		ratioX = (float) map.getGame().getScreenDX() / (float) map.getOrigDX(); 
		ratioY = (float) map.getGame().getScreenDY() / (float) map.getOrigDY(); 
		
		initialize(0, 0, 0, 0, "");
	}
	
	// new object with the specified id and specific parameters
	public Resizable2DTextureObject(GameMap map, int id, float x, float y, float dx, float dy, String texture) {
		super(map, id);
		// init calculation ratio depending on game map and >>real<< screen size
		ratioX = (float) map.getGame().getScreenDX() / (float) map.getOrigDX(); 
		ratioY = (float) map.getGame().getScreenDY() / (float) map.getOrigDY(); 
		
		initialize(x, y, dx, dy, texture);
	}	
	
	public Resizable2DTextureObject(Resizable2DTextureObject copyObject) {
		super(copyObject.map, copyObject.id);
		
		ratioX = copyObject.ratioX;
		ratioY = copyObject.ratioY;
		
		origX  = copyObject.origX;
		origY  = copyObject.origY;
		origDX = copyObject.origDX;
		origDY = copyObject.origDY;
		
		openGL = new OpenGL2DTexture(copyObject.getOpenGL2DTextureObject().getX(),
				                     copyObject.getOpenGL2DTextureObject().getY(),
				                     copyObject.getOpenGL2DTextureObject().getDX(),
				                     copyObject.getOpenGL2DTextureObject().getDY(),
				                     copyObject.getOpenGL2DTextureObject().getTexture());
	}	
	
	@Override
	public boolean loadObject(BufferedReader bufferedReader) throws IOException {
		// Expects the line written by saveObject, "COORDINATES:x,y,dx,dy,texture", and ignores the
		// prefix. A null line, fewer than five fields or a non-number throws. A texture name
		// holding ',' or ':' is cut short.
		String line = bufferedReader.readLine();
		String[] params = line.split(":");
		String[] paramsSplitted = params[1].split(",");
		
		origX  = Float.parseFloat(paramsSplitted[0]);
		origY  = Float.parseFloat(paramsSplitted[1]);
		origDX = Float.parseFloat(paramsSplitted[2]);
		origDY = Float.parseFloat(paramsSplitted[3]);
		String texture = paramsSplitted[4];
		initialize(origX, origY, origDX, origDY, texture);
		
		return(true);
	}
	
	@Override
	public boolean saveObject(Writer writer) throws IOException  {
		writer.write("COORDINATES:" + origX + "," + origY + "," + origDX + "," + origDY + "," + getOpenGL2DTextureObject().getTexture() + "\n");
		
		return true;
	}
	
	//initialize the object with all parameters
	public void initialize(float x, float y, float dx, float dy, String texture) {
		origX  = x;
		origY  = y;
		origDX = dx;
		origDY = dy;

		// Without resizing, the texture takes map units as they are. With resizing, sizes are
		// truncated to whole pixels: dx 45 at ratioX 1.5 gives 67, while x keeps its fraction.
		if (map.isResizing()) {
			x  *= ratioX; 
			y  *= ratioY; 
			dx = (int) (dx * ratioX); 
			dy = (int) (dy * ratioY);
		}
		openGL = new OpenGL2DTexture(x, y, dx, dy, texture);
	}
	
	//re-init resize
	public void reInitResize() {
		// Call this after the screen size changes. It recomputes the ratios, then pushes the
		// stored map values back through the setters so the texture matches.
		ratioX = (float) map.getGame().getScreenDX() / (float) map.getOrigDX(); 
		ratioY = (float) map.getGame().getScreenDY() / (float) map.getOrigDY(); 
		
		setResizedX(origX);
		setResizedY(origY);
		setResizedDX(origDX);
		setResizedDY(origDY);
	}
	
	/**
	 * Set true for the object which isn't depend on the background to draw.
	 * 
	 * @param absolutePosition
	 */
	public void setAbsolutePosition(boolean absolutePosition) {
		this.absolutePosition = absolutePosition;
	}
	
	/** Return true for the object which isn't depend on the background to draw.
	 * 
	 * @return
	 */
	public boolean isAbsolutePosition() {
		return absolutePosition;
	}
	
	/**
	 * Returns the map-unit value, not the scaled one.
	 */
	public float getResizedX() {
		return origX;
	}

	public void setResizedX(float x) {
		// The map value is kept even when there is no texture to update.
		origX = x;
		x *= ratioX;
		if (openGL != null) {
			openGL.setX(x);
		}
	}

	public float getResizedY() {
		return origY;
	}

	public void setResizedY(float y) {	
		origY = y;
		y *= ratioY;
		if (openGL != null)
			openGL.setY(y);
	}

	public float getResizedDX() {
		return origDX;
	}

	public void setResizedDX(float dx) {
		origDX = dx;
		// Unlike initialize, the size is not truncated here.
		dx *= ratioX;
		if (getOpenGL2DTextureObject() != null)
			getOpenGL2DTextureObject().setDX(dx);
	}

	public float getResizedDY() {
		return origDY;
	}

	public void setResizedDY(float dy) {	
		origDY = dy;
		dy *= ratioY;
		if (getOpenGL2DTextureObject() != null)
			getOpenGL2DTextureObject().setDY(dy);
	}

	public float getRatioX() {
		return ratioX;
	}
	
	public float getRatioY() {
		return ratioY;
	}	

	/**
	 * Get the texture name of the current object.
	 * 
	 * @return String texture
	 */
	public String getTexture() {
		return getOpenGL2DTextureObject().getTexture();
	}

	/** 
	 * Set a new texture for the current object.
	 *  
	 * @param texture
	 */
	public void setTexture(String texture) {
		if (getOpenGL2DTextureObject() != null)
			getOpenGL2DTextureObject().setTexture(texture);
	}
	
	
	@Override
	public boolean isOn2dXY(float x, float y) {
		if (map.isResizing()) {
			// With resizing on, x and y are compared in map units, and the edges count as inside.
			if (x >= getResizedX() && 
				x <= getResizedX() + getResizedDX() &&
				y >= getResizedY() && 
				y <= getResizedY() + getResizedDY()) {
				return(true);
			} else {
				return(false);
			}	
		} else {
			// resizing false
			return (super.isOn2dXY(x, y));
		}	
	}
	
	public OpenGL2DTexture getOpenGL2DTextureObject() {
		// Null when openGL is unset or of another type.
		if (openGL instanceof OpenGL2DTexture)
			return (OpenGL2DTexture) openGL;
		else
			return(null);
	}

	public boolean moveTo(float dx, float dy, float speed) {	
		// dx and dy are offsets in map units. Under 1 on both axes counts as arrived.
		if (Math.abs(dx) < 1 && Math.abs(dy) < 1) {
			// object has already been placed to a new position
			moving = false;
		} else {
			// The step is based on the larger axis. Offset 30,10 at speed 2 gives 2 and about 0.67
			// per step before scaling. Distance is at least 1 here, so it never divides by zero.
			distance = Math.abs(dx);
			this.speed = speed;
			
			if (Math.abs(dx) < Math.abs(dy))
				distance = Math.abs(dy);
			
			// Speed is capped so the last step cannot pass the target.
			if (this.speed > distance)
				this.speed = distance;
			
			moveX = this.speed * dx / distance;
			moveY = this.speed * dy / distance;
			
			// The step is scaled to screen units, since the texture moves in those.
			moveX = moveX * (float) map.getGame().getScreenDX() / (float) map.getOrigDX();
			moveY = moveY * (float) map.getGame().getScreenDY() / (float) map.getOrigDY();
			
			moving = true;
			movementTimer = 0;
		}
		return (true);
	}
	
	/**
	   * Function draw object to openGL as scene (optional).
	 */
	public void draw(GL10 gl, GameCamera view) {
		float x = getResizedX();
		float y = getResizedY();
		// The camera shift applies only to this draw, and the exact map values are restored
		// afterwards. Absolute-position objects ignore the camera.
		if (!isAbsolutePosition()) {
			setResizedX(x - view.getX());
			setResizedY(y - view.getY());	
		}

		draw(gl);
		
		setResizedX(x);
		setResizedY(y);
	}
	
	
	@Override
	public void onRun(long timeElapsed) {
		// Read before super.onRun, which may stop the movement, so the final step is still synced.
		boolean wasMoving = moving; // check object state before run
		
		super.onRun(timeElapsed);

		//  update the original position by x and y ratio fix
		if (wasMoving) {
	    	// The moved screen position is converted back to map units so getResizedX stays
	    	// current.
	    	origX = getX() * (float) map.getOrigDX() / (float) map.getGame().getScreenDX();
	    	origY = getY() * (float) map.getOrigDY() / (float) map.getGame().getScreenDY();
	    }
	}
}
