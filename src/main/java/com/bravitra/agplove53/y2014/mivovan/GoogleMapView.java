/*
 * Shows only the banner layout: onCreate initialises the ads SDK through initAds, which acts only
 * while AppState.showInterstitial is set, then loads the banner with GoogleMapTask.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;

import app.mivovan.handlers.GoogleMapCallback;
import app.mivovan.handlers.GoogleMapTask;
import base.BaseActivity;

public class GoogleMapView extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		initAds(new GoogleMapCallback(this));
		loadAd(new GoogleMapTask(this));
	}

	public static int status = 0;
}
