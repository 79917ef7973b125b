// Stand-in for the Mobile Ads SDK's banner view: a plain empty view that reports each load to its
// listener (loaded, or failed with MobileAds.failLoadsWithCode when a test sets it).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ads.AdEventListener;
import ads.LoadError;

public class AdView extends View {
	private AdEventListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdEventListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener == null) {
			return;
		}
		if (MobileAds.failLoadsWithCode != 0) {
			listener.onLoadFailed(new LoadError(MobileAds.failLoadsWithCode));
		} else {
			listener.onLoaded();
		}
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
