/*
 * Builds MazeActivity with Robolectric, feeds its GameUI a surface of the view's own size on a
 * MatrixTrackingGL, and offers tests frames, game steps, taps, swipes and back presses in screen
 * pixels. Every input stops the game loop again and runs the main looper, so the game advances
 * only when a test calls run. texts and button read what the map holds after each step.
 */
package com.torrinix.maze;

import android.view.MotionEvent;

import com.torrinix.game.GameUI;
import com.torrinix.game.gl.MatrixTrackingGL;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.StaticObject;
import com.torrinix.game.objects.Text;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import gles.StandInGL;

/**
 * Starts MazeActivity and plays the part of GLSurfaceView's GL thread and of the user: surface,
 * frames, game steps and touches in screen pixels.
 */
class Game {
	final ActivityController<MazeActivity> controller = Robolectric.buildActivity(MazeActivity.class).setup();
	final MazeActivity activity = controller.get();
	final GameUI ui = activity.gameObject;
	final StandInGL driver = new StandInGL();
	final MatrixTrackingGL gl = new MatrixTrackingGL(driver.gl);

	Game() {
		// the loop thread steps the game in real time; tests step it themselves
		ui.stopGame();
		ui.onSurfaceCreated(gl, null);
		ui.onSurfaceChanged(gl, ui.getWidth(), ui.getHeight());
		// Runs what setup and the surface calls posted to the main thread before the first frame.
		ShadowLooper.idleMainLooper();
		draw();
	}

	void draw() {
		ui.onDraw(gl);
	}

	void run(long ms) {
		ui.onRun(ms);
	}

	void touch(int action, float x, float y) {
		ui.onTouch(ui, MotionEvent.obtain(0, 0, action, x, y, 0));
		// Stops the loop again after every touch and runs the main-thread work the touch posted.
		ui.stopGame();
		ShadowLooper.idleMainLooper();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Only the down and up points are sent, with no move events between them.
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	void back() {
		activity.onBackPressed();
		ui.stopGame();
	}

	// the texts on the map, as drawn
	List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < ui.map.getObjectCount(); i++) {
			if (ui.map.getObject(i) instanceof Text) texts.add(text((Text) ui.map.getObject(i)));
		}
		return texts;
	}

	/**
	 * Reads the private text field by reflection; a missing field fails the test with an
	 * AssertionError.
	 */
	static String text(Text text) {
		try {
			java.lang.reflect.Field field = Text.class.getDeclaredField("text");
			field.setAccessible(true);
			return (String) field.get(text);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Returns the first button on the map with that ID, or null when none has it.
	 */
	Button button(int id) {
		for (int i = 0; i < ui.map.getObjectCount(); i++) {
			StaticObject object = ui.map.getObject(i);
			if (object instanceof Button && object.getID() == id) return (Button) object;
		}
		return null;
	}
}
