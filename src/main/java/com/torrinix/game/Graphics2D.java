package com.torrinix.game;

public class Graphics2D {
	
	//scale factors applied to graphics sizes and positions
	public static float ratioX = 1.0f;
	public static float ratioY = 1.0f;
	
	//offset applied to graphics positions
	public static int shiftX = 0;
	public static int shiftY = 0;	
	
	//number of pixels the screen is shrunk by
	protected static float decreaseX = 0.0f;
	protected static float decreaseY = 0.0f;
	
	protected static int screenDX;
	protected static int screenDY;
	
	/**
	 * Reuses the screen size last passed to recalculate.
	 */
	public static void setShrinking(float dX, float dY, int shiftX, int shiftY){

		Graphics2D.decreaseX = dX;
		Graphics2D.decreaseY = dY;

		Graphics2D.shiftX = shiftX;
		Graphics2D.shiftY = shiftY;
		
		Graphics2D.recalculate(Graphics2D.screenDX, Graphics2D.screenDY);
	}
	
	public static void recalculate(int width, int height){
		screenDX = width;
		screenDY = height;
		
		// This is the fraction of the screen left after shrinking. A width of 800 with decreaseX
		// 80 gives ratioX 0.9.
		ratioX = (width-decreaseX)/width;
		ratioY = (height-decreaseY)/height;
	}
}
