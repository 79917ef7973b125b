// Stand-in for the Google Mobile Ads SDK entry point (not served by any registry): initialising
// succeeds at once. Loads succeed unless a test's own call sets failNextLoads.
package com.google.android.gms.ads;

import android.content.Context;

import adinit.InitCompleteListener;
import adinit.InitStatus;

public class MobileAds {
	/** Set by a test to make the next ad and interstitial loads fail with this code (0 = succeed). */
	public static int failLoadsWithCode = 0;

	public static void initialize(Context context, InitCompleteListener listener) {
		listener.onInitComplete(new InitStatus());
	}
}
