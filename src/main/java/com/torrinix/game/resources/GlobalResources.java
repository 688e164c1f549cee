/*
 * Flags the free build whenever the activity's package name lacks "full"; init must run before
 * getAction, which then appends "_free" to action names.
 */
package com.torrinix.game.resources;

import android.app.Activity;

public class GlobalResources {
	public static boolean freeVersion = false;
	
	public static void init(Activity act){
		String s = act.getPackageName();
		if (s.contains("full")){
			freeVersion = false;
		} else {
			freeVersion = true;
		}
	}
	
	public static String getAction(String action){
		if (freeVersion) return action + "_free";
		
		return action;
	}
	
	public static boolean isFree(){
		return freeVersion;
	}
}
