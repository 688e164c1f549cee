// Stand-in for the banner ad network's AdSize.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	protected int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
