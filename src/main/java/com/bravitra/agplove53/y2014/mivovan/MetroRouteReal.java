/*
 * Shows only the banner layout; onCreate loads the banner with MetroRouteTask without calling
 * initAds, so AppState.showInterstitial is left as it is.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;
import android.widget.Toast;

import app.mivovan.handlers.MetroRouteTask;
import base.BaseActivity;

public class MetroRouteReal extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		loadAd(new MetroRouteTask(this));
	}

	public static Toast toast = null;
}
