package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.mivovan.handlers.NoticeListCallback;
import app.mivovan.handlers.NoticeListTask;
import base.BaseActivity;
import data.AppState;

public class NoticeList extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		if (AppState.showInterstitial) {
			MobileAds.initialize(this, new NoticeListCallback(this));
			AppState.showInterstitial = false;
		}
		AdView adView = (AdView) findViewById(R.id.ads);
		adView.setAdListener(new NoticeListTask(this));
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static int status = 0;
}
