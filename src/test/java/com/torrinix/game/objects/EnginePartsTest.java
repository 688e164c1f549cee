/*
 * Exercises engine parts through GameMap and the GL objects: collision-board moves, stepped moves,
 * right-aligned text rows, texture coordinates of structure faces, sprite projection, cube and
 * rectangle draws, a message box over buttons and a quarter turn. surface() gives each test a
 * fresh GameUI on a 200x200 surface. The gl field records every glDrawTexiOES call as "x,y wxh" in
 * drawn instead of passing it to the driver, and the driver counts the other GL calls.
 */
package com.torrinix.game.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrinix.game.GameController;
import com.torrinix.game.GameHandler;
import com.torrinix.game.GameUI;
import com.torrinix.game.gl.MatrixTrackingGL;
import com.torrinix.game.holder.ColorRGBA;
import com.torrinix.game.objects.opengl.OpenGLCube;
import com.torrinix.game.objects.opengl.OpenGLFont;
import com.torrinix.game.objects.opengl.OpenGLRectangle;
import com.torrinix.game.objects.opengl.OpenGLStructureHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import gles.StandInGL;

/**
 * Engine parts the game itself doesn't call, on a bare GameUI with a 200x200 surface: they work
 * through GameMap, the GL objects and the Projector as a game would call them.
 */
@RunWith(RobolectricTestRunner.class)
public class EnginePartsTest {
	GameUI ui;
	StandInGL driver = new StandInGL();
	List<String> drawn = new ArrayList<String>();
	MatrixTrackingGL gl = new MatrixTrackingGL(driver.gl) {
		@Override
		public void glDrawTexiOES(int x, int y, int z, int width, int height) {
			// Each call is kept as text, so a whole sequence of draws is checked with one string.
			drawn.add(x + "," + y + " " + width + "x" + height);
		}
	};

	@Before
	public void surface() {
		ui = new GameUI(RuntimeEnvironment.getApplication(), null);
		ui.onSurfaceChanged(gl, 200, 200);
	}

	// a dynamic object with a 2x2 cell footprint on the map's collision board
	Dynamic2DTextureObject block(int id, float x) {
		// At map x and y 0, 20x20, with no texture.
		Dynamic2DTextureObject block = new Dynamic2DTextureObject(ui.map, id, x, 0, 20, 20, 0, 0, "");
		block.loadCollisionMap();
		block.collisionMap.collisionDX = 2;
		block.collisionMap.collisionDY = 2;
		block.collisionMap.collisionMap = new byte[][] { { (byte) id, (byte) id }, { (byte) id, (byte) id } };
		// rotateCollisionMap and updateCollisionBoard must follow the map being set, so the
		// object's ID is written into its 2x2 cells on the map's board.
		block.collisionMap.rotateCollisionMap(0);
		block.updateCollisionBoard();
		return block;
	}

	@Test
	public void theCollisionBoardStopsAMoveIntoAnotherObject() {
		// 20x20 cells of 10 px
		ui.map.initializeEmptyMap(20, 20, 0);
		// Cells 0 and 1; block 2 at x 30 takes cells 3 and 4.
		Dynamic2DTextureObject mover = block(1, 0);
		block(2, 30);

		// To x 10, cells 1 and 2: the board shows 1 in cell 2 and cell 0 is cleared.
		assertTrue(mover.move(10, 0, 0));
		assertEquals(1, ui.map.getCollisionBoard()[2][0]);
		assertEquals(0, ui.map.getCollisionBoard()[0][0]);
		// A further 10 would reach cell 3, held by block 2, so the move is refused, the colliding
		// ID is kept and x stays 10.
		assertFalse(mover.move(10, 0, 0));
		assertEquals(2, mover.getLastCollisionId());
		assertEquals(10, mover.getX(), 0.01f);
		// To x -10, past the board's left edge, which is also refused.
		assertFalse(mover.move(-20, 0, 0));

		ui.map.disable2DCollisionChecks();
		// With checks off, the move that collided before succeeds.
		assertTrue(mover.move(10, 0, 0));
	}

	@Test
	public void emptyOwnCellsAtTheMapsEdgeOverlapNothing() {
		ui.map.initializeEmptyMap(20, 20, 0);
		// its own first column is empty, over the cell of the block on its left
		Dynamic2DTextureObject object = block(1, 10);
		// The board is cleared before the map changes and written after, so it never holds the old
		// first column.
		object.clearCollisionBoard();
		object.collisionMap.collisionMap[0] = new byte[] { 0, 0 };
		object.updateCollisionBoard();
		block(2, 0);
		// With no shift its empty column lies on block 2's cell, which is no collision; shifted by
		// -1 its filled column lands there and does collide.
		assertFalse(object.collisionMap.isAnyCollision(0, 0));
		assertTrue(object.collisionMap.isAnyCollision(-1, 0));
	}

	@Test
	public void movesEndOnTheirTarget() {
		ui.map.disable2DCollisionChecks();
		Dynamic2DTextureObject object = new Dynamic2DTextureObject(ui.map, 1, 0, 0, 20, 20, 0, 0, "");
		// steps of 3/10 of the gap pass the target
		object.moveTo2(100, 0, 0, 3);
		for (int i = 0; i < 10; i++) object.doMoving(20);
		assertEquals(100, object.getX(), 0.01f);
		// a move by nothing
		object.moveTo(0, 0, 0, 2);
		object.doMoving(20);
		assertFalse(object.isMoving());
		// A move by nothing ends after one step without shifting x.
		assertEquals(100, object.getX(), 0.01f);
	}

	@Test
	public void rightAlignedTextKeepsItsRowsInOrder() {
		final List<Integer> rows = new ArrayList<Integer>();
		MatrixTrackingGL rowsGL = new MatrixTrackingGL(driver.gl) {
			@Override
			public void glDrawTexfOES(float x, float y, float z, float width, float height) {
				rows.add((int) y);
			}
		};
		OpenGLFont.drawText(rowsGL, "font_woodebox.png", "A\nB", 100, 100, 1f);
		List<Integer> left = new ArrayList<Integer>(rows);
		rows.clear();
		// drawn from the end
		OpenGLFont.drawTextRight(rowsGL, "font_woodebox.png", "A\nB", 100, 100, 1f);
		Collections.reverse(rows);
		// Right-aligned text draws its rows from last to first, so reversed it must give the same
		// rows as the left-aligned call.
		assertEquals(left, rows);
	}

	@Test
	public void structureFacesOfAnySizeTakeACornerOfTheTextureEachVertex() {
		String faces = "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nf 0 1 2 a\nf 0 1 2 3 b\n";
		OpenGLStructureHolder structure = new OpenGLStructureHolder(new ByteArrayInputStream(faces.getBytes()));
		FloatBuffer coords = structure.getTextureBuffer();
		StringBuilder corners = new StringBuilder();
		while (coords.hasRemaining()) corners.append((int) coords.get()).append((int) coords.get()).append(' ');
		// The triangle takes the first three corners and the quad all four, in the same order.
		assertEquals("00 10 11 00 10 11 01", corners.toString().trim());
	}

	@Test
	public void anAnimatedSpriteDrawsItsFramesWhereItsPointProjects() {
		ui.registerGameHandler(0, new GameHandler(), new GameController());
		// onDraw with this camera fills the matrices the sprite projects with.
		ui.camera.setXYZ(160, 240, 1000);
		ui.onDraw(gl);
		AnimatedSprite sprite = new AnimatedSprite(ui.map, "jeep3000.png", 2, 1, 16, 16);
		// the point the camera looks at is the centre of the viewport
		sprite.setPosition(160, 240, 0);
		sprite.draw(gl);
		sprite.play();
		sprite.draw(gl);
		sprite.draw(gl);
		sprite.draw(gl);
		// Four draws, two of them recorded, each at the centre of the 200x200 viewport and 16x16.
		assertEquals("[100,100 16x16, 100,100 16x16]", drawn.toString());
	}

	@Test
	public void glObjectsDrawAtTheirPlaceFilledAndOutlined() {
		OpenGLCube cube = new OpenGLCube(10, ColorRGBA.RED);
		cube.setX(5);
		gl.glPushMatrix();
		cube.draw(gl);
		float[] modelView = new float[16];
		gl.getMatrix(modelView, 0, GL10.GL_MODELVIEW);
		gl.glPopMatrix();
		// In the column-major modelview, element 12 is the x translation, 5 after setX(5).
		assertEquals(5, modelView[12], 0.001f);
		// two fans of faces; a see-through cube is also outlined
		assertEquals(2, driver.count("glDrawElements"));
		new OpenGLCube(10, ColorRGBA.GREY_TRANSPARENT).draw(gl);
		// A translucent cube adds three draws of indices, the opaque one two; the rectangle then
		// adds two more, 7 in all.
		assertEquals(5, driver.count("glDrawElements"));
		new OpenGLRectangle(4, 2, ColorRGBA.BLUE).draw(gl);
		assertEquals(7, driver.count("glDrawElements"));
	}

	@Test
	public void aMessageBoxDisablesTheButtonsUnderItUntilHidden() {
		ui.map.allow2DResize(200, 200);
		Button under = new Button(ui.map, 1, 0, 0, 50, 20, "button_small.png");
		ui.map.addObject(under);
		Button ok = new Button(ui.map, 2, 10, 10, 50, 20, "button_small.png");
		MessageBox box = new MessageBox(ui.map, 50, 50, 100, 100, "shadow_rectangle.png",
				new Text(ui.map, 10, 60, 80, 20, "SURE?", "font_woodebox.png", 1f), ok, null);

		box.show();
		assertTrue(under.isDisabled());
		assertFalse(ok.isDisabled());
		// The map is 200x200 on a 200x200 surface, ratio 1, so ok at 10 in the box at 50 lands at
		// 60.
		assertEquals(60, ok.getResizedX(), 0.01f);
		// show adds three objects to the one button already there.
		assertEquals(4, ui.map.getObjectCount());
		box.hide();
		assertFalse(under.isDisabled());
		// hide removes those three and enables the button again.
		assertEquals(1, ui.map.getObjectCount());
	}

	@Test
	public void aRotatingObjectTurnsItsTextureAQuarter() {
		ui.map.allow2DResize(200, 200);
		ui.map.disable2DCollisionChecks();
		Rotating2DTextureObject object = new Rotating2DTextureObject(ui.map, 1);
		object.initialize(20f, 20f, 40, 20, "button_small.png");
		object.rotateRight();
		assertEquals(Rotating2DTextureObject.DIRECTION_RIGHT, object.getDirection());
		// A right turn swaps 40x20 to 20x40.
		assertEquals(20, object.getOpenGL2DTextureObject().getDX(), 0.01f);
		assertEquals(40, object.getOpenGL2DTextureObject().getDY(), 0.01f);
		// turned about its centre
		assertEquals(30, object.getX(), 0.01f);
		assertEquals(10, object.getY(), 0.01f);
	}
}
