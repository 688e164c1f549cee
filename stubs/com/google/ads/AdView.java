// Stand-in for the banner ad network's AdView: a plain, empty view that loads and shows nothing.
package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	protected AdRequest request;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	// Keeps the request; no ad network is asked.
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public void destroy() {
		request = null;
	}
}
