package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.mivovan.handlers.MetroTimeTableCallback;
import app.mivovan.handlers.MetroTimeTableTask;
import base.BaseActivity;
import data.AppState;

public class MetroTimeTable extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		if (AppState.showInterstitial) {
			MobileAds.initialize(this, new MetroTimeTableCallback(this));
			AppState.showInterstitial = false;
		}
		AdView adView = (AdView) findViewById(R.id.ads);
		adView.setAdListener(new MetroTimeTableTask(this));
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static int status = 0;
}
