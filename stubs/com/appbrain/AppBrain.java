// Stand-in for the AppBrain ad SDK: init remembers the context, getAds gives an AdService that
// shows nothing.
package com.appbrain;

import android.content.Context;

public class AppBrain {
	protected static Context context;
	protected static AdService ads = new AdService();

	public static void init(Context ctx) {
		context = ctx;
	}

	public static AdService getAds() {
		return ads;
	}
}
