/*
 * Drives GameUI through GameController, GameMap and MatrixTrackingGL: a button click needs press
 * and release on the same enabled, topmost button; a status with no handlers ignores everything; a
 * surface change rescales the map's objects; objects removed during a map run all go. surface()
 * rebuilds the UI before each test and wires a GameHandler between the UI and the controller,
 * whose onClick appends each clicked button's ID to clicks.
 */
package com.torrinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torrinix.game.gl.MatrixTrackingGL;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Resizable2DTextureObject;
import com.torrinix.game.objects.Text;
import com.torrinix.game.objects.opengl.OpenGL2DTexture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import gles.StandInGL;

/**
 * The engine rules the screens rest on, on a bare GameUI with a 480x800 surface and a 320x480 map.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
	GameUI ui;
	StandInGL driver = new StandInGL();
	MatrixTrackingGL gl = new MatrixTrackingGL(driver.gl);
	List<Integer> clicks = new ArrayList<Integer>();
	/**
	 * Records the IDs of clicked buttons in order, so the click test can compare the whole
	 * sequence at once.
	 */
	GameController controller = new GameController() {
		@Override
		public void onClick(Button button) {
			clicks.add(button.getID());
		}
	};

	@Before
	public void surface() {
		ui = new GameUI(RuntimeEnvironment.getApplication(), null);
		ui.layout(0, 0, 480, 800);
		// Sets the resize ratios: X is 480 / 320 = 1.5 and Y is 800 / 480 ≈ 1.667 once
		// allow2DResize gives the 320x480 map.
		ui.onSurfaceChanged(gl, 480, 800);
		ui.map.allow2DResize(320, 480);
		GameHandler handler = new GameHandler();
		// The controller reaches the UI only through this handler, so touches sent before
		// setHandler would not reach the map.
		handler.setGame(ui);
		controller.setHandler(handler);
	}

	boolean touch(int action, float x, float y) {
		// Down and event time 0, meta state 0; returns what the controller reports for the touch.
		return controller.onTouch(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void aButtonIsClickedWhenReleasedOnItUnlessDisabled() {
		// a banner of 75 px: map y m is at screen y 800 - (75 + m * 1.667 * 0.90625)
		Graphics2D.setShrinking(0, 75, 0, 75);
		// map 100..150 both ways: screen x 150..225, y 498..574
		Button button = new Button(ui.map, 7, 100, 100, 50, 50, "button_small.png");
		ui.map.addObject(button);
		// a later button over its right half takes the touches there
		ui.map.addObject(new Button(ui.map, 8, 130, 100, 50, 50, "button_small.png"));

		// 170 lies in button 7's screen x 150..225 but left of button 8's 195..270, and 536 lies
		// in 498..574.
		assertTrue(touch(MotionEvent.ACTION_DOWN, 170, 536));
		assertTrue(button.getPressed());
		assertTrue(touch(MotionEvent.ACTION_UP, 170, 536));
		assertFalse(button.getPressed());
		// pressed, then released beside it or on the other button; pressed beside it
		touch(MotionEvent.ACTION_DOWN, 170, 536);
		// Released at x 100, outside the button: no click, and the press is cleared.
		assertFalse(touch(MotionEvent.ACTION_UP, 100, 536));
		assertFalse(button.getPressed());
		touch(MotionEvent.ACTION_DOWN, 170, 536);
		touch(MotionEvent.ACTION_UP, 215, 536);
		// A press at y 450 is above 498, so it hits no button and reports false; the release after
		// it clicks nothing.
		assertFalse(touch(MotionEvent.ACTION_DOWN, 170, 450));
		touch(MotionEvent.ACTION_UP, 170, 536);
		// on the later button
		touch(MotionEvent.ACTION_DOWN, 215, 536);
		touch(MotionEvent.ACTION_UP, 215, 536);
		// After this, the press and release on it add no click, so only 7 and 8 were recorded.
		button.disable();
		touch(MotionEvent.ACTION_DOWN, 170, 536);
		touch(MotionEvent.ACTION_UP, 170, 536);
		assertEquals("[7, 8]", clicks.toString());

		// with no disabled font, a disabled text button draws its texture and its text
		Button ok = new Button(ui.map, 9, 0, 0, 50, 20, "button_small.png", "OK", "font_woodebox.png", 1f);
		ok.disable();
		int drawn = driver.count("glDrawTexfOES");
		ok.draw(gl);
		// One draw must add three glDrawTexfOES calls.
		assertEquals(drawn + 3, driver.count("glDrawTexfOES"));
	}

	@Test
	public void aStatusWithoutHandlersIgnoresStepsFramesAndInput() {
		// nothing is registered for status 0
		ui.onRun(20);
		ui.onDraw(gl);
		ui.onTouch(ui, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ui.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		ui.onBackPressed();
		// Passes only if none of the calls above throws and the status is unchanged.
		assertEquals(GameUI.STATUS_INIT, ui.getStatus());
	}

	@Test
	public void aSurfaceChangeResizesTheMapAndItsObjects() {
		Resizable2DTextureObject object = new Resizable2DTextureObject(ui.map, 100, 120, 40, 60, "button_small.png");
		ui.map.addObject(object);
		assertEquals(1.5f, ui.map.getResizeRatioX(), 0.001f);
		assertEquals(800 / 480f, ui.map.getResizeRatioY(), 0.001f);
		OpenGL2DTexture texture = object.getOpenGL2DTextureObject();
		// Map x 100 times 1.5 is 150; map y 120 times 800 / 480 is 200.
		assertEquals(150, texture.getX(), 0.01f);
		assertEquals(200, texture.getY(), 0.01f);

		// Swapping to 800x480 gives X 800 / 320 = 2.5 and Y 480 / 480 = 1, so x 250, y 120, width
		// 40 × 2.5 = 100 and height 60.
		ui.onSurfaceChanged(gl, 800, 480);
		assertEquals(2.5f, ui.map.getResizeRatioX(), 0.001f);
		assertEquals(1f, ui.map.getResizeRatioY(), 0.001f);
		assertEquals(250, texture.getX(), 0.01f);
		assertEquals(120, texture.getY(), 0.01f);
		assertEquals(100, texture.getDX(), 0.01f);
		assertEquals(60, texture.getDY(), 0.01f);
	}

	@Test
	public void objectsMayDeleteThemselvesWhileTheMapRuns() {
		Text first = new Text(ui.map, 10, 10, 50, 20, "FIRST", "font_woodebox.png", 1f);
		Text second = new Text(ui.map, 10, 40, 50, 20, "SECOND", "font_woodebox.png", 1f);
		Text staying = new Text(ui.map, 10, 70, 50, 20, "STAYING", "font_woodebox.png", 1f);
		ui.map.addObject(first);
		ui.map.addObject(second);
		ui.map.addObject(staying);
		// Two neighbours in the object list leave in the same run; one onRun must remove both and
		// keep staying at index 0.
		first.fadeOut(0);
		second.fadeOut(0);

		ui.map.onRun(20);
		assertEquals(1, ui.map.getObjectCount());
		assertSame(staying, ui.map.getObject(0));
	}
}
