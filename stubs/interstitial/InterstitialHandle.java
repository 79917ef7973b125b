// Stand-in for the Mobile Ads SDK's interstitial ad: loading hands one to the callback, and showing
// it dismisses it at once, so the content callback's dismissed step runs.
package interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

import ads.LoadError;

public class InterstitialHandle {
	private FullScreenContentCallback contentCallback;

	public static void load(Context context, String unitId, AdRequest request, InterstitialLoadCallback callback) {
		if (MobileAds.failLoadsWithCode != 0) {
			callback.onLoadFailed(new LoadError(MobileAds.failLoadsWithCode));
		} else {
			callback.onLoaded(new InterstitialHandle());
		}
	}

	public void setContentCallback(FullScreenContentCallback callback) {
		contentCallback = callback;
	}

	public void show(Activity activity) {
		if (contentCallback != null) {
			contentCallback.onAdDismissedFullScreenContent();
		}
	}
}
