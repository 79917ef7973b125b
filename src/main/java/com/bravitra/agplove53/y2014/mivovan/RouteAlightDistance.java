package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.mivovan.handlers.RouteAlightDistanceCallback;
import app.mivovan.handlers.AlightDistanceTask;
import base.BaseActivity;
import data.AppState;

public class RouteAlightDistance extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		if (AppState.showInterstitial) {
			MobileAds.initialize(this, new RouteAlightDistanceCallback(this));
			AppState.showInterstitial = false;
		}
		AdView adView = (AdView) findViewById(R.id.ads);
		adView.setAdListener(new AlightDistanceTask(this));
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static Toast lastToast = null;
}
