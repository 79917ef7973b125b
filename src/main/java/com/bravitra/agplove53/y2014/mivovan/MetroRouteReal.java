package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.mivovan.handlers.MetroRouteTask;
import base.BaseActivity;

public class MetroRouteReal extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		AdView adView = (AdView) findViewById(R.id.ads);
		adView.setAdListener(new MetroRouteTask(this));
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static Toast toast = null;
}
