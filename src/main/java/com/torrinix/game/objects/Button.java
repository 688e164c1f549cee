/*
 * Textured 2D button with optional centred text that tracks pressed and disabled states. When
 * pressed, it either swaps to a pressed texture or, without one, grows its box and text. Releasing
 * reverses this exactly, and draw re-centres whichever text applies on the current box each frame.
 */
package com.torrinix.game.objects;

import android.view.MotionEvent;

import com.torrinix.game.GameMap;

import javax.microedition.khronos.opengles.GL10;

public class Button extends Resizable2DTextureObject
{
	protected Text text;
	protected Text textDisabled;
	protected String pressedTexture;
	protected String releasedTexture;
	protected String disabledTexture;
	public boolean checkbox = false;

	/**
	 * pressed is changed only through setPressed, and disabled only through disable and enable.
	 */
	boolean pressed = false;
	boolean disabled = false;

	public Button(GameMap map, int ID, int x, int y, int dx, int dy, String texture)
	{
		super(map, ID, x, y, dx, dy, texture);
	    releasedTexture = texture;
	    pressedTexture = null;
	}
	
	public Button(GameMap map, int ID, int x, int y, int dx, int dy, String texture, String texturePressed)
	{
		super(map, ID, x, y, dx, dy, texture);
	    releasedTexture = texture;
	    pressedTexture = texturePressed;
	}
	
	public Button(GameMap map, int ID, int x, int y, int dx, int dy, String texture, String text, String font, float ratio)
	{
		super(map, ID, x, y, dx, dy, texture);
		// The text is anchored at the button's centre, x + dx/2 and y + dy/2.
		this.text = new Text(map, x + dx/2, y + dy/2, dx, dy, text, font, ratio, Text.Align.CENTER);
	    releasedTexture = texture;
	    pressedTexture = null;
	}

	public Button(GameMap map, int ID, int x, int y, int dx, int dy, String texture, String textureDisabled, String text, String font, String fontDisabled, float ratio)
	{
		super(map, ID, x, y, dx, dy, texture);
		this.text = new Text(map, x + dx/2, y + dy/2, dx, dy, text, font, ratio, Text.Align.CENTER);
		// Holds the same string as text but uses the disabled font.
		this.textDisabled = new Text(map, x + dx/2, y + dy/2, dx, dy, text, fontDisabled, ratio, Text.Align.CENTER);
		releasedTexture = texture;
	    pressedTexture = null;
		disabledTexture = textureDisabled;
	}

	/**
	 * Passes the resize on to both text objects so they rescale with the button.
	 */
	public void reInitResize()
	{
		super.reInitResize();
		if (text != null)
			text.reInitResize();
		if (textDisabled != null)
			textDisabled.reInitResize();
	}

	public void setPressed(boolean value)
	{
		// A disabled button ignores presses. Repeating the current value also returns early, which
		// keeps each grow matched by exactly one shrink.
		if (isDisabled()) return;
		if (value == pressed) return;
		pressed = value;

		if (pressedTexture != null)
		{
			if (pressed)
				getOpenGL2DTextureObject().setTexture(pressedTexture);
			else
				getOpenGL2DTextureObject().setTexture(releasedTexture);
		}
		else 
		{
			if (pressed)
			{
				// Grows the box by 10 on the left and right and 5 on the top and bottom, keeping
				// its centre. For example, a 100x40 box at (50,20) becomes 120x50 at (40,15),
				// still centred on (100,40).
				this.setResizedX(getResizedX() - 10f);
				this.setResizedY(getResizedY() - 5f);
				this.setResizedDX(getResizedDX() + 20f);
				this.setResizedDY(getResizedDY() + 10f);
				if (text != null)
					text.setRatio(text.getRatio() * 1.4f);
			}
			else
			{
				// Exactly undoes the growth applied on press.
				this.setResizedX(getResizedX() + 10f);
				this.setResizedY(getResizedY() + 5f);
				this.setResizedDX(getResizedDX() - 20f);
				this.setResizedDY(getResizedDY() - 10f);
				if (text != null)
					text.setRatio(text.getRatio() / 1.4f);
			}
		}
	}

	public boolean getPressed()
	{
		return pressed;
	}
	
	public void disable()
	{
		disabled = true;
		// Without a disabled texture, the current texture stays in place.
		if (disabledTexture != null)
			getOpenGL2DTextureObject().setTexture(disabledTexture);
	}

	public void enable()
	{
		disabled = false;
		// Restores the released texture whether or not a disabled texture was set.
		getOpenGL2DTextureObject().setTexture(releasedTexture);
	}
	
	public boolean isDisabled()
	{
		return disabled;
	}

	@Override
	public void onRun(long elapsedTime)
	{
		 super.onRun(elapsedTime);
	}

	@Override
	public void onClick(MotionEvent event)
	{
	}
	
	@Override
	public void draw(GL10 gl)
	{
		// The texture is drawn first so the text lands on top of it.
		super.draw(gl);

		if (text != null)
		{
			// Without a disabled font, a disabled button keeps its text.
			if (!isDisabled() || textDisabled == null)
			{
				// Re-centred every frame so the text follows the box as setPressed grows or
				// shrinks it.
				text.setResizedX(getResizedX() + getResizedDX()/2);
				text.setResizedY(getResizedY() + getResizedDY()/2);
				text.draw(gl);
			}
			else
			{
				textDisabled.setResizedX(getResizedX() + getResizedDX()/2);
				textDisabled.setResizedY(getResizedY() + getResizedDY()/2);
				textDisabled.draw(gl);
			}
		}
	}
}
