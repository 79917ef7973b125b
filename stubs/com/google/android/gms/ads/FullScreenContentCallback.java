// Stand-in for the Mobile Ads SDK's full-screen content callback: the ad was dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {
	}
}
