// Stand-in for the AppBrain ad service: it counts the interstitials asked for and shows none.
package com.appbrain;

import android.app.Activity;

public class AdService {
	public int interstitialsAsked = 0;

	public boolean maybeShowInterstitial(Activity activity) {
		interstitialsAsked++;
		return false;
	}
}
