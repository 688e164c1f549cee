package com.torrinix.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

@SuppressLint("UseSparseArrays")
public class TextureManager {
	
	private static TextureManager instance = null;
	private Context context;
	private Map<String, Integer> textures = new HashMap<String, Integer>();
	private Map<Integer,Integer> texturesRes = new HashMap<Integer,Integer>();
	
	private Map<String, Integer[]> texturesRotated = new HashMap<String, Integer[]>();
	
	private static BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
	
	public static TextureManager instance(){
		if (instance == null) instance = new TextureManager();
		return instance;
	}
	
	/**
	 * Replaces the singleton, so every cached texture name is dropped.
	 */
	public static void setContext(Context context){
		instance = new TextureManager();
		instance.context = context;
		instance.clearBitmaps();
	}
	
	/**
	 * Only forgets the names; glDeleteTextures is never called here.
	 */
	public void clearBitmaps(){

		textures = new HashMap<String, Integer>();
		texturesRes = new HashMap<Integer,Integer>();
		texturesRotated = new HashMap<String, Integer[]>();
		
	}
	
	/**
	 * For a GL context that stays: deletes the cached textures in it, then forgets their names.
	 */
	public void deleteBitmaps(GL10 gl){
		for (Integer id : textures.values()) gl.glDeleteTextures(1, new int[] {id}, 0);
		for (Integer id : texturesRes.values()) gl.glDeleteTextures(1, new int[] {id}, 0);
		for (Integer[] ids : texturesRotated.values())
			for (Integer id : ids) if (id != null) gl.glDeleteTextures(1, new int[] {id}, 0);
		clearBitmaps();
	}
	
	/**
	 * Preloads every root asset whose name holds jpg or png after its first character. The rotated
	 * cache is kept. If listing fails, textures and texturesRes stay empty.
	 */
	public void reloadBitmaps(GL10 gl){
		textures = new HashMap<String, Integer>();
		texturesRes = new HashMap<Integer,Integer>();
		
		AssetManager assets = TextureManager.instance().context.getAssets();
		String[] children;

		try {
			children = assets.list("");

			for (String child : children) {

				if(child.indexOf("jpg") > 0||child.indexOf("png") > 0){ 
					instance().getTextureId(gl, child);
				};
			}
		} catch (IOException e) {
		}
	}
	
	/**
	 * Returns the cached name, or uploads the asset on first use. On an IOException it returns -1
	 * and caches nothing, so a later call tries again.
	 */
	public int getTextureId(GL10 gl, String textureName){
		
		int textureId;
	
		sBitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		if(textures.containsKey(textureName)) {
			textureId = textures.get(textureName);
		}else{ 
			int[] textures = new int[1];
			// Generate our texture, changing the generic texture array to refer to this texture

			gl.glGenTextures(1,textures,0);

			textureId = textures[0]; 		
			// Bind this texture to be manipulated
			gl.glBindTexture(GL10.GL_TEXTURE_2D,textureId);

			// Set texture environment such that the texture gives the pixels its color
	    	gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,GL10.GL_REPLACE);

			
			// Set the texture parameters to use a minifying and magnafying filters,
			//and to clamp at the edges of the texture
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_CLAMP_TO_EDGE);
			

			
			//Read our defined image into a bitmap form for use with our texture
			Bitmap bitmap = null;
			int w = 0, h = 0;
			try (InputStream in = context.getAssets().open(textureName)) {
				bitmap  = BitmapFactory.decodeStream(in);
				w = bitmap.getWidth();
				h = bitmap.getHeight();
			} catch (IOException e) {e.printStackTrace(); return -1;}	

			//Load the bitmap into the texture and get rid of the bitmap since we don't need it
			//anymore
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			
			// A vertical origin of h with height -h flips the rows when drawn with glDrawTexOES. A
			// 64x32 bitmap gives {0, 32, 64, -32}.
			int[] crop = new int[] {0, h, w, -h};
			
			// texImage2D has already copied the pixels to GL, so the bitmap can be freed here.
			bitmap.recycle();
			
			((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
				                 GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
			
			//Add this texture to the hashmap
			this.textures.put(textureName, textureId);
			
		}
		
		return textureId;
	}
	
	/**
	 * Resource textures use nearest filtering both ways and have their own cache, keyed by
	 * resource id.
	 */
	public int getTextureId(GL10 gl, int resourceId) {
		
		int textureId;

		if(texturesRes.containsKey(resourceId)) {
			textureId = texturesRes.get(resourceId);
		}else{ 
			int[] textures = new int[1];
			// Generate our texture, changing the generic texture array to refer to this texture
			gl.glGenTextures(1,textures,0);
			textureId = textures[0]; 		
			// Bind this texture to be manipulated
			gl.glBindTexture(GL10.GL_TEXTURE_2D,textureId);

			// Set the texture parameters to use a minifying and magnafying filters,
			//and to clamp at the edges of the texture
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_NEAREST);
			
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_CLAMP_TO_EDGE);

	    	gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,GL10.GL_REPLACE);
			
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
			
			// Load the bitmap into the bound texture.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			
			int[] crop = new int[] {0, h, w, -h};
			
			bitmap.recycle();
			
			((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
				                 GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);

			bitmap.recycle();
			
			this.texturesRes.put(resourceId, textureId);
			
		}
		
		return textureId;
	}
	
	
	//this return texture rotated by 90 * direction, direction = 0 - 3
	//reuses textures already allocated
	public int getRotatedTextureId(GL10 gl, String textureName, int direction){

		int textureId;
		
		sBitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
		
		if(!texturesRotated.containsKey(textureName)
				|| texturesRotated.get(textureName)[direction] == null){ 
			if(!texturesRotated.containsKey(textureName)){
				Integer[] arr = {null, null, null, null};
				texturesRotated.put(textureName, arr);
			}
				
			int[] textures = new int[1];
			// Generate our texture, changing the generic texture array to refer to this texture
			gl.glGenTextures(1,textures,0);
			textureId = textures[0]; 		
			// Bind this texture to be manipulated
			gl.glBindTexture(GL10.GL_TEXTURE_2D,textureId);
			// Set texture environment such that the texture gives the pixels its color
	    	gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,GL10.GL_REPLACE);
			// Set the texture parameters to use a minifying and magnafying filters,
			//and to clamp at the edges of the texture
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_CLAMP_TO_EDGE);
			
			Bitmap bitmap = null, bitmapRotated = null;

			int w = 0, h = 0;
			
			try (InputStream in = context.getAssets().open(textureName)) {

				bitmap  = BitmapFactory.decodeStream(in);  
				
					// getting a rotation matrix started
				int dx = bitmap.getWidth(); 
				int dy = bitmap.getHeight(); 
				
				Matrix mat = new Matrix();
					
				// A quarter or three-quarter turn swaps the sides, so a 64x32 image becomes 32x64
				// for direction 1 or 3. The crop uses the rotated size.
				mat.postRotate(90*direction);
					  
				bitmapRotated = Bitmap.createBitmap(bitmap,0,0, dx, dy, mat, true);
				
				w = bitmapRotated.getWidth();
				h = bitmapRotated.getHeight();
			} catch (IOException e) {e.printStackTrace(); return -1;}	

			//Load the bitmap into the texture and get rid of the bitmap since we don't need it
			//anymore
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmapRotated, 0);
			
			int[] crop = new int[] {0, h, w, -h};
			
			bitmap.recycle();
			bitmapRotated.recycle();
			
			((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
				                 GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
			
			this.texturesRotated.get(textureName)[direction] = textureId;
				
		}
		else{
			textureId = (this.texturesRotated.get(textureName))[direction];
		}
		
		return textureId;
	}

}
