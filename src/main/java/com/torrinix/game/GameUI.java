/*
 * A GLSurfaceView that runs the game as a set of screens keyed by a status code, each pairing a
 * GameHandler that updates and draws with a GameController that takes input. The renderer passes
 * GL callbacks to onSurfaceCreated, onSurfaceChanged and onDraw, which set up projection and
 * camera and then hand drawing to the handler of the current status. Touch, key and back events go
 * to that status's controller, and setStatus tells the old and new controllers when they are
 * switched. onRun advances the handler, the map and the camera. The map and camera are touched
 * under the lock on this in both onRun and onDraw. setActivity should run before
 * registerGameHandler and vibrate, because both use what it sets.
 */
package com.torrinix.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.torrinix.game.gl.MatrixTrackingGL;
import com.torrinix.game.gl.Projector;
import com.torrinix.game.holder.ColorRGBA;
import com.torrinix.game.objects.FrameRateSprite;
import com.torrinix.game.objects.opengl.OpenGLFonts;
import com.torrinix.game.score.Scoreboard;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint({ "UseSparseArrays", "WrongCall" })
public class GameUI extends GLSurfaceView implements View.OnTouchListener {
	
	
	// Status codes are the keys of handlers, and setStatus moves between them; a status with no
	// registered screen gets no updates, drawing or input.
	public static final int STATUS_INIT = 0;
	public static final int STATUS_SPLASH = 1;
	public static final int STATUS_MAIN_MENU = 2;
	public static final int STATUS_PLAYING = 3;
	public static final int STATUS_END_LEVEL = 5;
	public static final int STATUS_NEXT_LEVEL = 6;
	public static final int STATUS_GAME_OVER = 7;
	public static final int STATUS_LEVEL_INIT = 8;
	public static final int STATUS_SCORES = 9;	
	public static final int STATUS_FAILURE = 10;
	public static final int STATUS_ADS = 11;
	public static final int STATUS_LEVEL_LIST = 12;	
	public static final int STATUS_HELP = 13;
	public static final int STATUS_LEVEL_COMPLETED = 14;	
	public static final int STATUS_SUCCESS = 15;

	public static final int STATUS_PAUSED = 16;
	

	public FrameRateSprite fps;
	
	public GameMap map;
	
	public int score;
	public int level;

	public GameCamera camera =  new GameCamera();
	
	// Static, and only assigned in setActivity, so vibrate needs setActivity to have run first.
	public static Vibrator vibrator = null;
	public GameActivity mainActivity = null;

	protected GameThread thread;
	protected SurfaceHolder surface = null;
	
	public long time = 0;
	
	public int surfaceWidth;
	public int surfaceHeight;
	
	
	public Scoreboard scores = new Scoreboard();
	
	// Wall-clock milliseconds of the last setStatus call, read through getStatusTime.
	protected long statusTime = 0;
	public int status = STATUS_INIT;
	public int previousStatus = STATUS_INIT;
	
	public ColorRGBA clearColor = new ColorRGBA(0.6f,0.9f, 1.0f, 1.0f);
	
	public float perspective = 30.0f;
	public float minZ = 10.0f;
	public float maxZ = 1500.0f;

	protected boolean paused = false;

	// One screen: the handler is run and drawn each step, the controller receives input and
	// activation calls.
	protected class ScreenDef{
		public GameHandler handler;
		public GameController controller;
	}
	
	protected Map<Integer,ScreenDef> handlers = new HashMap<Integer,ScreenDef>();
	
	GLSurfaceView.Renderer renderer = null;
		
	public SoundPool soundPool = null;

	public Projector mProjector;
	
    public GameUI(Context context, AttributeSet attrs) {
		
        super(context, attrs);

        TextureManager.setContext(context);
        
        map = new GameMap(this);
        
        // Forwards each renderer callback to a method of this view, so a subclass overriding
        // onSurfaceCreated, onSurfaceChanged or onDraw changes rendering.
        renderer = new GLSurfaceView.Renderer(){
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				GameUI.this.onSurfaceCreated(gl, config);
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				GameUI.this.onSurfaceChanged(gl, width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				GameUI.this.onDraw(gl);
			}
        };

		this.setRenderer(renderer);

        // Frames are drawn only when requestRender is called, so nothing appears until something
        // asks for a frame; startGame asks for one.
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		 // Every GL object the renderer callbacks receive is this MatrixTrackingGL wrapper, not
		 // the raw GL.
		 this.setGLWrapper(new GLWrapper(){
			@Override
			public GL wrap(GL gl) {
				return new MatrixTrackingGL(gl);
			}
		});
        
		this.setOnTouchListener(this);
		
		mProjector = new Projector();
		
    	OpenGLFonts.initFonts();
		
    }
    
   
    public GameCamera getCamera(){
    	return camera;
    }
    
    public int getScreenDX(){
    	return surfaceWidth;
    }
    
    public int getScreenDY(){
    	return surfaceHeight;
    }
    
    public GameMap getMap(){
    	return map;
    }
    
    public GameThread getThread(){
    	return thread;
    }

	public void setActivity(GameActivity mainActivity) {
		this.mainActivity = mainActivity;
		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		scores.load(mainActivity.getApplicationContext());
	}
    
	public GameActivity getActivity(){
		return mainActivity;
	}
	
	// Replaces any screen already registered for this status, and links the handler and controller
	// to each other, to this view and to the activity set at that moment.
	public void registerGameHandler(int status, GameHandler newHandler, GameController controller){

		ScreenDef scr = new ScreenDef();
		scr.handler = newHandler;
		scr.controller = controller;
		this.handlers.put(status, scr);
		newHandler.setActivity(mainActivity);
		newHandler.setGame(this);
		newHandler.setController(controller);
		controller.setHandler(newHandler);
	}
	
	public void copyGameHandler(int from, int to){
		// Both statuses then share one ScreenDef; if from has none, to gets null and is treated as
		// having no screen.
		this.handlers.put(to, this.handlers.get(from));
	}
	
	public void initGame(int level){
		score = 0;
		this.level = level;
		time = 0;

		fps = new FrameRateSprite("font_calibri_white_32.png");
	}
	
	// Deactivates the old controller before the status changes and activates the new one after, so
	// setting the current status again deactivates and then reactivates it.
	public void setStatus(int status){
		
		if(this.handlers.get(this.status) != null){
			this.handlers.get(this.status).controller.onDeactivate();
		}
		
		previousStatus = this.status;
		this.status = status;
		statusTime = System.currentTimeMillis();
		
		if(this.handlers.get(this.status) != null) this.handlers.get(this.status).controller.onActivate();
	}
	
	public boolean isStatus(int status){
		return (this.status == status);
	}
	
	public int getStatus(){
		return status;
	}
	
	public long getStatusTime(){
		return statusTime;
	}
	
	public Projector getProjector() {
		return mProjector;
	}
	
	public void vibrate(long ms){
    	vibrator.vibrate(ms);
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	super.surfaceCreated(holder);
    }
    


    public boolean onTouch(View v, MotionEvent event){	
    	
		GameController actualController = handlers.get(status) != null ? handlers.get(status).controller : null;

		if(actualController != null){ 
			actualController.onTouch(event);
		}

        // Always reports the touch as consumed, even when the current status has no controller.
        return true;
    }

	@Override    public boolean onKeyDown(int keyCode, KeyEvent event){
    	
		GameController actualController = handlers.get(status) != null ? handlers.get(status).controller : null;
		
		if(actualController != null){ 
			actualController.onKeyDown(keyCode, event);
		}

        return true;
    }
	  
    
	public void onBackPressed() {
		
		GameController actualController = handlers.get(status) != null ? handlers.get(status).controller : null;
		
		if(actualController != null){ 
			actualController.onBackPressed();
		}
	}

	public void startGame(){
		// The thread is created and started only once; later calls only set it running again.
		if(thread == null) {
			thread = new GameThread(this);
			thread.start();
			 
		}
		thread.setRunning(true);

		
		//We will render only in this mode, when we want to draw one frame
		 requestRender();  
	}
	
	public void stopGame(){
		if(thread != null){
			// Takes the same lock as onRun and onDraw, so the flag is not changed while the map or
			// camera is being updated or drawn.
			synchronized(this){
				thread.setRunning(false);
			}
		
		}
	}
	
	public void exitGame(){
		if(thread != null){
			thread.exit();  
		}
	}
	
	@Override
	public void onPause(){
    	super.onPause();
    	stopGame();	  
    	
		paused = true;
    }
    
	@Override
    public void onResume(){
    	super.onResume();
    	startGame();
    	
		paused = false;
    }
	
	public boolean isPaused(){
		return paused;
	}
		  
    // Alpha blending with source alpha, and depth test with LEQUAL against a depth cleared to 1.0.
    protected void setOpenGL(GL10 gl){
    	gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
        gl.glDisable(GL10.GL_DITHER);
        
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glClearDepthf(1.0f);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,GL10.GL_NICEST);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT,GL10.GL_NICEST);
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT,GL10.GL_NICEST);
        gl.glHint(GL10.GL_POINT_SMOOTH_HINT,GL10.GL_NICEST);
    }
    
    // Sizes come from the view here rather than from parameters; the texture maps are emptied
    // without deleting, so later lookups load into the new context.
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        surfaceWidth = getWidth();
        surfaceHeight = getHeight();
	    setOpenGL(gl);
		int w = surfaceWidth, h = surfaceHeight;
		camera.setWidth(w);
        camera.setHeight(h);
        // Halves the field of view in landscape: with perspective 30 and w greater than h, the
        // camera gets 15.
        camera.setPerspective((int)(w>h?perspective/2:perspective));

        TextureManager.instance().clearBitmaps();

		Graphics2D.recalculate(w, h);
    }
    
    public void onSurfaceChanged(GL10 gl, int w, int h) {
    	surfaceWidth = w;
		surfaceHeight = h;
    	camera.setWidth(w);
        camera.setHeight(h);
        camera.setPerspective((int)(w>h?perspective/2:perspective));
        
        gl.glViewport(0, 0, w, h);
        
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();       

        // Same halving as the camera: for 1280x720 this gives 15 degrees and aspect 1280/720,
        // about 1.78, with depth from minZ 10 to maxZ 1500.
        GLU.gluPerspective(gl,w>h?perspective/2:perspective,(float)w/(float)h, minZ, maxZ);
 
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity(); 

        // Deletes the cached textures from this context and empties the maps, so each texture is
        // loaded again on next use.
        TextureManager.instance().deleteBitmaps(gl);
        
        //in surfaceCreated we had 0 dimensions
		Graphics2D.recalculate(w, h);

		map.onSurfaceChanged();

		if(handlers.get(status) != null){
			GameHandler actualHandler = handlers.get(status).handler;

			actualHandler.onSurfaceChanged();
		}
    }
    
    
    //runs one update step, tpf is the elapsed time in ms
    //returns true if the map reported a change
    public boolean onRun(long tpf){
    	
    	// Returns false without work while paused; otherwise true only if the map reports a
    	// change.
    	boolean change = false;

    	if(isPaused()) return change;
    	
    	GameHandler actualHandler = handlers.get(status) != null ? handlers.get(status).handler : null;
    	
		if(actualHandler != null){ 
			// The handler runs outside the lock, before the shared map and camera are updated
			// inside it.
			actualHandler.onRun(tpf);
		}
			
		// Game time in the same units as tpf, reset to zero by initGame.
		this.time += tpf;
			
		synchronized(this){
			if(map != null){
				change = map.onRun(tpf); 
			}
			
			if(camera != null) camera.onRun(tpf);
		}
		
		return change;

    }
    
    // Clears colour and depth, then places the camera at its position looking straight down the Z
    // axis at (x, y, 0) with +Y up, before the current handler draws.
    public void onDraw(GL10 gl){
    	synchronized(this){
               
	        gl.glClearColor(clearColor.getRed(), clearColor.getGreen(), clearColor.getBlue(), clearColor.getAlpha());

			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	        gl.glLoadIdentity();
	    	GLU.gluLookAt(gl,camera.getX(),camera.getY(),camera.getZ(),camera.getX(),camera.getY(),0,0,1,0);
		
	        
			GameHandler actualHandler = handlers.get(status) != null ? handlers.get(status).handler : null;
			
			if(actualHandler != null) actualHandler.onDraw(gl);
    	}
    	
    	// Reads the model-view after the handler has drawn, outside the lock.
    	mProjector.getCurrentModelView(gl);
    }
    
    // Draws the map from the camera under the same lock; since the lock is reentrant, a handler
    // can call this from inside onDraw.
    public void standardDraw(GL10 gl){
        synchronized(this){
            if(map != null){
            	map.onDraw(gl, camera);
            }
        }
        
    }
}
