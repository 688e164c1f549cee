/*
 * Mutable holder for one colour as four float channels, plus shared named presets. The presets
 * keep every channel within 0 to 1, but the constructor and setters do not clamp values.
 */
package com.torrinix.game.holder;

public class ColorRGBA
{
	public ColorRGBA(float r, float g, float b, float a)
	{
		this.r = r;
		this.g =  g;
		this.b =  b;
		this.a =  a;
	}
	
	public float getRed()
	{
		return r;
	}
	public void setRed(float r)
	{
		this.r = r;
	}
	public float getGreen()
	{
		return g;
	}
	public void setGreen(float g)
	{
		this.g = g;
	}
	public float getBlue()
	{
		return b;
	}
	public void setBlue(float b)
	{
		this.b = b;
	}
	public float getAlpha()
	{
		return a;
	}
	public void setAlpha(float a)
	{
		this.a = a;
	}

	private float r;
	private float g;
	private float b;
	private float a;

	/**
	 * The presets are public, static and not final, and each is one shared instance. Calling a
	 * setter on a preset, or reassigning it, changes that colour for every user.
	 */
	public static ColorRGBA BLACK = new ColorRGBA(0.0f, 0.0f, 0.0f, 1.0f);
	public static ColorRGBA RED = new ColorRGBA(0.8f, 0.0f, 0.0f, 1.0f);
	public static ColorRGBA GREEN = new ColorRGBA(0.0f, 0.8f, 0.0f, 1.0f);
	public static ColorRGBA BLUE = new ColorRGBA(0.0f, 0.0f, 0.8f, 1.0f);
	public static ColorRGBA WHITE = new ColorRGBA(1.0f, 1.0f, 1.0f, 1.0f);
	public static ColorRGBA GREY_TRANSPARENT = new ColorRGBA(1.0f, 1.0f, 1.0f, 0.5f);
	public static ColorRGBA GREY1 = new ColorRGBA(0.5f, 0.5f, 0.5f, 1.0f);
	public static ColorRGBA GREY2 = new ColorRGBA(0.4f, 0.4f, 0.4f, 1.0f);
	public static ColorRGBA GREY3 = new ColorRGBA(0.3f, 0.3f, 0.3f, 1.0f);
	public static ColorRGBA GREY4 = new ColorRGBA(0.2f, 0.2f, 0.2f, 1.0f);
	public static ColorRGBA GREY5 = new ColorRGBA(0.3f, 0.2f, 0.1f, 1.0f);
	public static ColorRGBA RED2 = new ColorRGBA(1.0f, 0.2f, 0.2f, 1.0f);
	public static ColorRGBA GREEN2 = new ColorRGBA(0.2f, 1.0f, 0.2f, 1.0f);
	public static ColorRGBA BLUE2 = new ColorRGBA(0.2f, 0.2f, 1.0f, 1.0f);
}
