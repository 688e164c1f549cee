/*
 * Process-wide singleton holding two settings: a vibration flag, on by default and kept only in
 * memory, and the selected level. The level is read from and written to the package-named private
 * preferences under the key Level.
 */
package com.torrinix.maze.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

	// Global instance
	private static Settings instance = null;

	// Is vibration enabled
	private boolean vibrate = true;

	// Selected level
	private int level = 1;

	public Settings() {
	}

	// Get global instance of this object
	public static Settings getInstance() {
		if (instance == null)
			instance = new Settings();
		return instance;
	}

	public boolean isVibrationEnabled() {
		return getVibrate();
	}

	// Enable or disable vibration
	public void setVibrate(boolean vibrateFlag) {
		vibrate = vibrateFlag;
	}

	public boolean getVibrate() {
		return vibrate;
	}
	
	public int getLevel () { return level; }
	public void setLevel (int lev) {
		// Values of 0 or below are ignored, so the level keeps its previous value, which starts at
		// 1.
		if (lev > 0) level = lev;
	}

	// Load settings
	public void loadSettings(Activity act) {
		// Load user preferences
		SharedPreferences settings = act.getSharedPreferences(Settings.class
				.getPackage().getName(), Context.MODE_PRIVATE);
		// A missing key yields 1.
		setLevel(settings.getInt("Level", 1));
	}

	// Save settings
	public void saveSettings(Activity act) {
		SharedPreferences settings = act.getSharedPreferences(Settings.class
				.getPackage().getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("Level", getLevel());
		editor.commit();
	}
}
