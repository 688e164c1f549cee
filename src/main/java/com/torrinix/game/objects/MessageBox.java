/*
 * Shows a modal dialog: a background panel with a text and one or two buttons placed relative to
 * it. show disables every button already on the map, then adds the panel and its children. hide
 * removes them and enables every button left on the map.
 */
package com.torrinix.game.objects;

import com.torrinix.game.GameMap;

public class MessageBox extends Resizable2DTextureObject {
	protected String backgroundTexture;
	protected Button btn1, btn2;
	protected Text textMessage;
	
	public boolean checkbox = false;
	
	boolean pressed = false;
	
	
	/**
	 * textMessage and button1 must be non-null, while button2 may be null. Child positions are
	 * offsets from the panel: a button at 10,20 in a panel at 100,50 ends at 110,70.
	 */
	public MessageBox(GameMap map, int x, int y, int dx, int dy, String textureFile, Text textMessage, Button button1, Button button2) {
		super(map, x, y, dx, dy, textureFile);
		this.backgroundTexture = textureFile;
		this.textMessage = textMessage;
		this.textMessage.setResizedX(this.textMessage.getResizedX() + getResizedX());
		this.textMessage.setResizedY(this.textMessage.getResizedY() + getResizedY());
		this.btn1 = button1;
		this.btn1.setResizedX(this.btn1.getResizedX() + getResizedX());
		this.btn1.setResizedY(this.btn1.getResizedY() + getResizedY());
		if (button2 != null) {
			this.btn2 = button2;
			this.btn2.setResizedX(this.btn2.getResizedX() + getResizedX());
			this.btn2.setResizedY(this.btn2.getResizedY() + getResizedY());
		}
		
	}

	/**
	 * Buttons are disabled before the dialog's own buttons are added, so those stay enabled.
	 */
	public void show() {
		for (int i = 0; i < map.getObjectCount(); i++) {
			if (map.getObject(i) instanceof Button) {
				((Button) map.getObject(i)).disable();
			}
		}
		map.addObject(this);
		map.addObject(textMessage);
		map.addObject(btn1);
		if (btn2 != null) map.addObject(btn2); 
	}
	
	public void hide() {
		map.deleteObject(this);
		map.deleteObject(textMessage);
		map.deleteObject(btn1);
		if (btn2 != null) map.deleteObject(btn2);
		// Enables every remaining button, including ones that were already disabled before show.
		for (int i = 0; i < map.getObjectCount(); i++) {
			if (map.getObject(i) instanceof Button) {
				((Button) map.getObject(i)).enable();
			}
		}
	}
	
	@Override
	public void reInitResize() {
		super.reInitResize();
		if (textMessage != null) textMessage.reInitResize();
		if (btn1 != null) btn1.reInitResize();
		if (btn2 != null) btn2.reInitResize();
	}	
	
	@Override
	public void onRun(long interval) {
		super.onRun(interval);
	}

}
