package com.torrinix.game.objects;

import android.util.FloatMath;

import com.torrinix.game.GameMap;
import com.torrinix.game.holder.Point3D;
import com.torrinix.game.objects.opengl.OpenGLObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;

import javax.microedition.khronos.opengles.GL10;

/**
* Static 2D object extends function of default 2D object with collision check.
*/
public abstract class StaticObject {
	/**
	 * openGL stays null until a subclass sets it. Until then the position getters return 0 and the
	 * setters do nothing.
	 */
	protected GameMap map = null;
	protected int id;
	
	protected OpenGLObject openGL = null;
	protected CollisionMap collisionMap = new CollisionMap();

	/**
	* Constructor of new default 2D object.
	*/
	public StaticObject(GameMap gameMap) {
		map = gameMap;
		// if id not specified initialize to -1
		id = -1;
	}
	
	/**
	* Constructor of new default 2D object with the specified id.
	*/
	public StaticObject(GameMap gameMap, int id) {
		map = gameMap;
		this.id = id;
	}	
	
	/** 
	* Load object from the buffered reader (from currently opened game map file).
	*/
	public boolean loadObject(BufferedReader bufferedReader) throws IOException {
		// The default does nothing and reports success; subclasses read their own lines.
		return true;
	}

	/** 
	* Save object to the writer (in currently opened game map file).
	*/
	public boolean saveObject(Writer writer) throws IOException {
		return(true);
	} 
	
	/** 
	* Set collision filename of the object.
	*/
	public void setCollisionFileName(String collisionFileName) {
		// The file name always lives on this field, even where getCollisionMap returns another
		// map; Rotating2DTextureObject reads it from here.
		collisionMap.collisionFileName = collisionFileName;
	}
	
	/** 
	* Get collision filename of the object.
	*/
	public String getCollisionFileName() {
		return collisionMap.collisionFileName;
	}
	
	public void loadCollisionMap() {
		collisionMap.loadCollisionMap(this);	
	}

	public CollisionMap getCollisionMap() {
		return collisionMap;	
	}

	public void clearCollisionBoard() {
		// Goes through getCollisionMap so subclasses that keep several maps act on the current
		// one.
		getCollisionMap().clearCollisionBoard()	;
	}

	public void updateCollisionBoard() {
		getCollisionMap().updateCollisionBoard();	
	}

	public void clearLastCollisionId() {
		getCollisionMap().clearLastCollisionId();
	}
	
	public int getLastCollisionId() {
		return getCollisionMap().getLastCollisionId();
		
	}
	
	/** 
	* Check collision on the current place for possibly move object (dx, dy).
	*/
	public boolean isCollision(float dx, float dy) {
			// The check runs against the current map from getCollisionMap.
			return getCollisionMap().isMovementCollision(dx, dy);
	}
	
	/** 
	* Return the parent game map of the current object.
	*/
	public GameMap getMap() {
		return(map);
	}
	
	/** 
	* Return internal ID of the current object.
	* 
	* @return id
	*/
	public int getID() {
		return id;
	}	
	
	public float getX() {
		if (getOpenGLObject() != null)
			return getOpenGLObject().getX();
		else
			return(0f);
	}
	
	public void setX(float x) {
		if (getOpenGLObject() != null)
			getOpenGLObject().setX(x);
	}
	
	public float getY() {
		if (getOpenGLObject() != null)
			return getOpenGLObject().getY();
		else
			return(0f);
	}
	
	public void setY(float y) {
		if (getOpenGLObject() != null) 
			getOpenGLObject().setY(y);
	}
	public float getZ() {
		if (getOpenGLObject() != null)
			return getOpenGLObject().getZ();
		else
			return(0f);
	}
	
	public void setZ(float z) {
		if (getOpenGLObject() != null) 
			getOpenGLObject().setZ(z);
	}

	/** 
	   * Function called by the view. If clicked at the object, it should return true
	 * when overriden in object.
	 */
	public boolean isOnXYZ(float x, float y, float z) {
		return(false);
	}
	
	/** 
	   * Function called by the view. If clicked at the object, it should return true
	 * when overriden in object.
	 */
	public boolean isOn2dXY(float x, float y) {
		if (getOpenGLObject() != null) {
			// Compared in the texture's own units, and the edges count as inside.
			if (x >= getOpenGLObject().getMinX() &&
				x <= getOpenGLObject().getMaxX() &&
				y >= getOpenGLObject().getMinY() && 
				y <= getOpenGLObject().getMaxY()) { 
				return(true);
			} else {
				return(false);
			}	
		} else {
			return(false);
		}	
	}
	
	public float getDistance(float x, float y, float z) {
		float distance = 0;
		if (getOpenGLObject() != null) {
			// Only x and y count; z is ignored. Without a texture this returns 0, the same as a
			// point right on the object.
			Point3D position = getOpenGLObject().getPosition();

			Point3D point = new Point3D(position.getX(),
					                    position.getY(),
					                    0);

			distance = FloatMath.sqrt((float) (Math.pow(point.getX() - x, 2) + Math.pow(point.getY() - y, 2))); 
		}
		return(distance);
	}
	
	public OpenGLObject getOpenGLObject() {
		return(openGL);
	}
	
	/**
	   * Function draw object to openGL as scene (optional).
	 */
	public void draw(GL10 gl) {
		// Nothing is drawn without a texture.
		if (getOpenGLObject() != null)
		   getOpenGLObject().draw(gl);
	}
	
}
