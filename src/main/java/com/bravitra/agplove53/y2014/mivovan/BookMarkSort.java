package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.mivovan.handlers.BookMarkSortCallback;
import app.mivovan.handlers.BookMarkSortTask;
import base.BaseActivity;
import data.AppState;

public class BookMarkSort extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		if (AppState.showInterstitial) {
			MobileAds.initialize(this, new BookMarkSortCallback(this));
			AppState.showInterstitial = false;
		}
		AdView adView = (AdView) findViewById(R.id.ads);
		adView.setAdListener(new BookMarkSortTask(this));
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static Toast toast = null;
}
