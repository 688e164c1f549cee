/*
 * Measures the frame rate over blocks of frames and draws it as text on each call once a first
 * value exists.
 */
package com.torrinix.game.objects;

import android.os.SystemClock;

import com.torrinix.game.objects.opengl.OpenGLFont;

import javax.microedition.khronos.opengles.GL10;

public class FrameRateSprite {
    private static final int SAMPLE_PERIOD_FRAMES = 12;

    private long mStartTime;
    private int mFPS = 0;
    private long mFrames;
    private String fontName;

    public FrameRateSprite(String fontName) {
		this.fontName = fontName;
    }

    public void draw(GL10 gl, int x, int y) {
    	long endTime = SystemClock.uptimeMillis();
        if (mStartTime == 0) {
            mStartTime = endTime;
        }
        // The post-increment compares before counting, so a rate is computed on the 13th call of
        // each block: 13 frames in 260 ms gives 50 FPS.
        if (mFrames++ == SAMPLE_PERIOD_FRAMES) {
            long diff = endTime - mStartTime;
            mStartTime = endTime;
            mFPS = (int) (mFrames / (diff / 1000.0f));
            mFrames = 0;
        }
        // Nothing is drawn until the first block completes.
        if (mFPS > 0) {
        	OpenGLFont.drawText(gl, fontName, "FPS: " + mFPS, x, y, 0.6f);
        }
    }
}
