package com.torrinix.game;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Button3D;
import com.torrinix.game.objects.StaticObject;

/**
 * Input of one screen. onTouch presses the button under a touch and clicks it when the touch is
 * released on it; screens override onClick and the key callbacks.
 */
public class GameController {
	protected GameHandler handler;
	// the Button or Button3D the touch went down on
	protected StaticObject pressed = null;

	public void setHandler(GameHandler handler) {
		this.handler = handler;
	}

	/**
	 * Returns true if a button is under the touch.
	 */
	public boolean onTouch(MotionEvent event) {
		StaticObject hit = getButtonAt(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = hit;
			if (hit instanceof Button) ((Button) hit).setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			StaticObject released = pressed;
			pressed = null;
			if (released instanceof Button) ((Button) released).setPressed(false);
			if (hit != null && hit == released) {
				if (hit instanceof Button3D) onClick((Button3D) hit);
				else if (!((Button) hit).isDisabled()) onClick((Button) hit);
			}
			break;
		}
		return hit != null;
	}

	/**
	 * The topmost Button under the touch in map units, or Button3D under it on the screen.
	 */
	protected StaticObject getButtonAt(MotionEvent event) {
		GameUI game = handler.game;
		// Screen y grows downward, map and window y upward.
		float screenY = game.getHeight() - event.getY();
		float x = (event.getX() - Graphics2D.shiftX) / Graphics2D.ratioX / game.map.getResizeRatioX();
		float y = (screenY - Graphics2D.shiftY) / Graphics2D.ratioY / game.map.getResizeRatioY();
		for (int i = game.map.getObjectCount() - 1; i >= 0; i--) {
			StaticObject object = game.map.getObject(i);
			if (object instanceof Button && object.isOn2dXY(x, y)) return object;
			if (object instanceof Button3D && ((Button3D) object).isOnScreen(event.getX(), screenY)) return object;
		}
		return null;
	}

	public void onClick(Button object) {
	}

	public void onClick(Button3D object) {
	}

	public void onKeyDown(int keyCode, KeyEvent msg) {
	}

	public void onBackPressed() {
	}

	public void onActivate() {
	}

	public void onDeactivate() {
	}
}
