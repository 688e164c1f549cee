/*
 * Turns touches on the playing screen into moves on MazeGameHandler, and handles its back and next
 * buttons. A touch the base controller does not consume is mapped from screen pixels to map units.
 * A drag longer than MOVE_DISTANCE on either axis moves once along the larger axis and re-anchors,
 * so a long drag can step several times. A release that follows such a move does nothing more. A
 * short tap moves toward the tap as seen from the map centre. Back returns to the level list if
 * that was the previous status, otherwise to the main menu.
 */
package com.torrinix.maze;

import android.view.MotionEvent;

import com.torrinix.game.GameController;
import com.torrinix.game.GameHandler;
import com.torrinix.game.GameUI;
import com.torrinix.game.Graphics2D;
import com.torrinix.game.objects.Button;

public class MazeGameController extends GameController {
	protected static final int MOVE_DISTANCE = 20;

	protected MazeGameHandler gameHandler;
	/**
	 * Anchor of the current touch in map units; -1 means no anchor.
	 */
	protected int x1 = -1;
	protected int y1 = -1;
	/**
	 * Set once a swipe or drag has moved the jeep during the current touch.
	 */
	protected boolean swiped = false;

	@Override
	public void setHandler(GameHandler handler) {
		super.setHandler(handler);

		// The cast requires the registered handler to be a MazeGameHandler.
		gameHandler = ((MazeGameHandler) handler);
	}

	@Override
	public void onClick(Button object) {
		switch (object.getID()) {
		case MazeGameHandler.BUTTON_BACK:
			onBackPressed();
			break;
		case MazeGameHandler.BUTTON_NEXT:
			gameHandler.nextLevel();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		boolean bClick = super.onTouch(event);
		if (!bClick) {
			// Removes the Graphics2D shift and scale and flips y so that it grows upward. It then
			// divides by the map's resize ratio to reach map units.
			int x = (int) ((event.getX() - Graphics2D.shiftX) / Graphics2D.ratioX);
			int y = (int) ((handler.game.getHeight() - event.getY() - Graphics2D.shiftY) / Graphics2D.ratioY);
			x /= gameHandler.game.map.getResizeRatioX();
			y /= gameHandler.game.map.getResizeRatioY();

			int direcX, direcY;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (gameHandler.game.isStatus(GameUI.STATUS_PLAYING)) {
					x1 = x;
					y1 = y;
					swiped = false;
				}
				break;

			case MotionEvent.ACTION_UP:
				if (gameHandler.game.isStatus(GameUI.STATUS_PLAYING)) {
					direcX = Math.abs(x - x1);
					direcY = Math.abs(y - y1);

					// With no anchor, for example when the press happened outside the playing
					// status, the release only sets the anchor.
					if (x1 != -1 && y1 != -1) {

						// For example, a press at (100,200) and a release at (140,210) give 40 and
						// 10. Since 40 > 20 and 40 > 10, the move is right.
						if ((direcX > MOVE_DISTANCE)
								|| (direcY > MOVE_DISTANCE)) {
							if (direcX > direcY) {
								if (x1 > x)
									gameHandler.moveLeft();
								if (x1 < x)
									gameHandler.moveRight();
							} else {
								// Because y was flipped, y1 < y means the finger moved up the
								// screen.
								if (y1 < y)
									gameHandler.moveUp();
								if (y1 > y)
									gameHandler.moveDown();
							}

							// A release clears the anchor, while ACTION_MOVE re-anchors at the
							// current point so that further dragging can trigger the next step.
							x1 = -1;
							y1 = -1;
							swiped = true;
						}

						// A release that ends a swipe or drag is no tap.
						if (swiped) break;
						// For example, with origDX 320 and a tap at x 100, 160 - 100 = 60 > 0, so
						// the move is left.
						int player_relative_x = gameHandler.game.map.getOrigDX() / 2 - x;
						int player_relative_y = gameHandler.game.map.getOrigDY() / 2 - y;

						// Equal distances fall to the vertical branch.
						if (Math.abs(player_relative_x) > Math.abs(player_relative_y)) {
							if (player_relative_x > 0)
								gameHandler.moveLeft(); // left
							else
								gameHandler.moveRight(); // right
						} else {
							if (player_relative_y > 0)
								gameHandler.moveDown(); // down
							else
								gameHandler.moveUp(); // up
						}

					} else {
						x1 = x;
						y1 = y;
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (gameHandler.game.isStatus(GameUI.STATUS_PLAYING)) {
					direcX = Math.abs(x - x1);
					direcY = Math.abs(y - y1);

					if (x1 != -1 && y1 != -1) {

						if ((direcX > MOVE_DISTANCE)
								|| (direcY > MOVE_DISTANCE)) {
							if (direcX > direcY) {
								if (x1 > x)
									gameHandler.moveLeft();
								if (x1 < x)
									gameHandler.moveRight();
							} else {
								if (y1 < y)
									gameHandler.moveUp();
								if (y1 > y)
									gameHandler.moveDown();
							}

							// Re-anchoring means a drag of 50 units to the right gives two moves:
							// one after passing 20 from the press, then one after passing 20
							// again.
							x1 = x;
							y1 = y;
							swiped = true;
						}

					} else {
						x1 = x;
						y1 = y;
					}
				}
				break;

			default:
				break;
			}
		}

		// Every event is reported as handled, whether or not it moved anything.
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only the level list is special-cased; every other previous status returns to the main
		// menu.
		if (gameHandler.game.previousStatus == GameUI.STATUS_LEVEL_LIST)
			((MazeActivity) handler.activity).levelList();
		else
			((MazeActivity) handler.activity).mainMenu();
	}
}
