/*
 * Builds and runs a screen listing four other games. init stores the chosen games, font and
 * optional background, then initGraphics lays out one flat cover button and one rotating icon cube
 * per game, on a 320x480 map when the screen is taller than wide and a 480x320 map otherwise.
 * onSurfaceChanged reruns that layout, removing the previous buttons first. Each button's ID is
 * its slot index, which showGame maps through listGames to a Games ordinal and then to a store
 * URL. onDraw paints the background, then the game's standard pass, then two text lines placed and
 * scaled by initGraphics.
 */
package com.torrinix.game.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.torrinix.game.GameHandler;
import com.torrinix.game.Graphics2D;
import com.torrinix.game.objects.Button3D;
import com.torrinix.game.objects.opengl.OpenGLFont;
import com.torrinix.game.objects.opengl.OpenGLTexturedRectangle;

import javax.microedition.khronos.opengles.GL10;

public class AdsHandler extends GameHandler
{
	/**
	 * Games, prefixes and urlsGoogle are parallel by ordinal: prefixes names each game's image
	 * files and urlsGoogle its store page, so a new game needs an entry at the same position in
	 * both arrays.
	 */
	public static enum Games { Woodebox, BubbleBreaker, Blockout, Jewelz, Transact, NetworkPuzzle, Solitaire };
	protected static final String[] prefixes = new String[]{"woodebox", "bubble", "blockout", "jewelz", "transact", "network", "solitaire" };
    public static enum Market { GooglePlay, Amazon, GetJar, SlideME};
	protected static final String[] urlsGoogle = new String[]{
        "market://details?id=com.torrinix.woodebox.free",
        "market://details?id=games.bubblebreaker",
        "market://details?id=com.torrinix.blockout3d.free",
        "market://details?id=com.torrinix.jewelz3d",
        "market://details?id=com.android.transact.free",
        "market://details?id=games.networkpuzzle",
        "market://details?id=com.torrinix.solitaire.free",
	};

	/**
	 * Pixel positions of the title and message text, recomputed by initGraphics.
	 */
	protected int titleX, titleY;
	protected int msgX, msgY;
	/**
	 * Mean of ratioX and ratioY, used to scale both font sizes.
	 */
	protected float ratioFont;
	protected float ratioX, ratioY;
	
	/**
	 * Sum of the elapsed times passed to onRun, reset by init.
	 */
	protected long time = 0;
	protected long timer2 = 0;

	protected String font = "font_scifi.png";
	/**
	 * Base scales of the title (size1) and message (size2), multiplied by ratioFont when drawn.
	 */
	protected float size1 = 0.7f; 
	protected float size2 = 0.4f; 

	protected Games[] listGames;
	protected Market market;

	OpenGLTexturedRectangle background = null;

	/**
	 * One slot per shown game. initGraphics reads listGames[0] to listGames[3], so listGames needs
	 * at least four entries.
	 */
	protected Button3D cubes[] = new Button3D[4];
	protected Button3D covers[] = new Button3D[4];
	    	
	public void init(String background, String font, Games[] listGames, Market m)
	{
		this.font = font;
		this.listGames = listGames;
		this.market = m;
		time = timer2 = 0;

        // The map is emptied before initGraphics adds the new buttons.
        game.map.initializeEmptyMap(0, 0, 0);
        game.map.disable2DCollisionChecks();
		
        time = 0;
        
        initGraphics();
        
        if (background != null)
        {
        	// 360x540 rectangle centred at (160,240), the middle of the portrait 320x480 map.
        	this.background = new OpenGLTexturedRectangle(360, 540, background);
        	this.background.setX(160);
        	this.background.setY(240);
        	this.background.setZ(0);
        }
	}

	@Override
	public void onSurfaceChanged()
	{
		super.onSurfaceChanged();
		initGraphics();
	}

    public void initGraphics()
    {
        // A square screen takes the landscape branch.
        if (game.getScreenDY() > game.getScreenDX())
        {
        	game.map.allow2DResize(320,480);

        	game.camera.setXYZ(320/2, 480/2, 1000);
    		// For example, if getOrigDX returns 320 on a 640-pixel-wide screen, ratioX is 2.
    		ratioX = game.getScreenDX() / (float)game.map.getOrigDX();
        	ratioY = game.getScreenDY() / (float)game.map.getOrigDY();
        	// A screen size of 0 would give a ratio of 0; falling back to 1 keeps the font sizes
        	// and positions nonzero.
        	if (ratioX == 0) ratioX = 1;
       		if (ratioY == 0) ratioY = 1;
       		ratioFont = (ratioX + ratioY)/2;

        	// Map coordinates are scaled by the map ratio and by Graphics2D, then shifted; with
        	// every ratio 1 and no shift, the title sits at (30,445).
        	titleX = (int)(30 * ratioX * Graphics2D.ratioX + Graphics2D.shiftX);
        	titleY = (int)(445 * ratioY * Graphics2D.ratioY + Graphics2D.shiftY);
        	msgX = (int)(100 * ratioX * Graphics2D.ratioX + Graphics2D.shiftX);
        	msgY = (int)(35 * ratioY * Graphics2D.ratioY + Graphics2D.shiftY);
        }
        else
        {
        	game.map.allow2DResize(480,320);

        	game.camera.setXYZ(480/2, 320/2, 1000);
    		ratioX = game.getScreenDX() / (float)game.map.getOrigDX();
       		ratioY = game.getScreenDY() / (float)game.map.getOrigDY();
      		if (ratioX == 0) ratioX = 1;
      		if (ratioY == 0) ratioY = 1;
       		ratioFont = (ratioX + ratioY)/2;

           	titleX = (int)(140 * ratioX * Graphics2D.ratioX + Graphics2D.shiftX);
           	titleY = (int)(300 * ratioY * Graphics2D.ratioY + Graphics2D.shiftY);
           	msgX = (int)(200 * ratioX * Graphics2D.ratioX + Graphics2D.shiftX);
           	msgY = (int)(20 * ratioY * Graphics2D.ratioY + Graphics2D.shiftY);
       }

        // Deletes the previous buttons so that a surface change does not leave duplicates. Covers
        // and cubes are filled together, so checking covers[i] covers both.
        for (int i=0; i<4; i++)
        {
        	if (covers[i] != null)
        	{
        		game.map.deleteObject(covers[i]);
        		game.map.deleteObject(cubes[i]);
        	}
        }
       	
        for (int i=0; i < 4; i++)
        {
        	if (game.getScreenDY() > game.getScreenDX())
        	{
            	// In portrait the covers form one column at x=160 with y = 400, 300, 200 and 100,
            	// and the cubes step down from y=345 by 65.
            	int x = 160;
            	int y = 400 - i*100;
            	Games g = listGames[i];
            		
            	String prefix = prefixes[g.ordinal()];

                // The ID i is the slot index that onClick passes to showGame.
                covers[i] = new Button3D(game.map, i, x, y, 10, 230, 90, 10, prefix+"_cover.jpg", prefix+"_cover.jpg", null);
                game.map.addObject(covers[i]);
                        
            	x = 240;
               	y = 345 - i*65;
               	cubes[i] = new Button3D(game.map, i, x, y, 20, 20, 20, 20, prefix+"_icon.jpg", prefix+"_icon.jpg", prefix+"_icon.jpg");
               	cubes[i].getOpenGLObject().setZ(350);
               	cubes[i].rotate(0.5f, 2, 0.5f);
                game.map.addObject(cubes[i]);
        	}
        	else
            {
                // In landscape the games form a 2x2 grid with row j and column k. For example, i=3
                // gives j=1 and k=1, putting the cover at (340,120) and the cube at (360,130).
                int j = i/2;
             	int k = i%2;

                int x = k*180+160;
            	int y = 220 - j*100;
            	Games g = listGames[i];
            		
                String prefix = prefixes[g.ordinal()];
                
                covers[i] = new Button3D(game.map, i, x, y, 10, 160, 90, 10, prefix+"_cover.jpg", prefix+"_cover.jpg", prefix+"_side.jpg");
                game.map.addObject(covers[i]);
                        
               	x = 240 + k*120;
               	y = 200 - j*70;
               	cubes[i] = new Button3D(game.map, i, x, y, 20, 20, 20, 20, prefix+"_icon.jpg", prefix+"_icon.jpg", prefix+"_icon.jpg");
               	cubes[i].getOpenGLObject().setZ(350);
               	cubes[i].rotate(0.5f, 2, 0.5f);
                game.map.addObject(cubes[i]);
            }
        }
    }
    
    public void showGame(int id)
    {
    	// id is a slot index, not an ordinal. For example, if listGames[id] is Jewelz, ordinal 3
    	// selects the fourth URL.
    	int index = listGames[id].ordinal();
        String url = urlsGoogle[index];
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        try
        {
            // If no installed activity handles the URI, the exception is swallowed and the tap has
            // no effect.
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
        }
    }

	@Override
	public boolean onRun(long elapsedTime)
	{
		time += elapsedTime;
		timer2 += elapsedTime;
		// Returns true on every frame.
		return true;
	}

	@Override
	public void onDraw(GL10 gl)
	{
    	// Draw background
		if (background != null)
		{
		    // Push and pop keep the background's transforms from leaking into standardDraw.
		    gl.glPushMatrix();
		    background.draw(gl);
		    gl.glPopMatrix();
		}

		// Runs between the background and the text, so the text ends up on top.
		game.standardDraw(gl);

		OpenGLFont.drawText(gl, font, "EXAMPLE STUDIO GAMES", titleX, titleY, size1*ratioFont);
		OpenGLFont.drawText(gl, font, "TAP TO RETURN...", msgX, msgY, size2*ratioFont);
	}	
}
