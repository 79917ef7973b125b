// Stand-in for the Mobile Ads SDK's interstitial load callback.
package interstitial;

import ads.LoadError;

public abstract class InterstitialLoadCallback {
	public void onLoaded(Object ad) {
	}

	public void onLoadFailed(LoadError error) {
	}
}
