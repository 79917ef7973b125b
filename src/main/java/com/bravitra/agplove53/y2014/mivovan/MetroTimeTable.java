/*
 * Shows only the banner layout: onCreate initialises the ads SDK through initAds, which acts only
 * while AppState.showInterstitial is set, then loads the banner with MetroTimeTableTask.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;

import app.mivovan.handlers.MetroTimeTableCallback;
import app.mivovan.handlers.MetroTimeTableTask;
import base.BaseActivity;

public class MetroTimeTable extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		initAds(new MetroTimeTableCallback(this));
		loadAd(new MetroTimeTableTask(this));
	}

	public static int status = 0;
}
