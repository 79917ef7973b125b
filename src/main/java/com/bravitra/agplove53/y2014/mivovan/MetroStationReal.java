package com.bravitra.agplove53.y2014.mivovan;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.mivovan.handlers.MetroStationCallback;
import app.mivovan.handlers.MetroStationDismissListener;
import app.mivovan.handlers.MetroStationToastTask;
import base.BaseActivity;
import data.AppState;

public class MetroStationReal extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_metro_station);
		dialog.findViewById(R.id.btnClose).setOnClickListener(new MetroStationDismissListener(this));
		dialog.show();

		if (AppState.showInterstitial) {
			MobileAds.initialize(this, new MetroStationCallback(this));
			AppState.showInterstitial = false;
		}
		AdView adView = (AdView) findViewById(R.id.ads);
		adView.setAdListener(new MetroStationToastTask(this));
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static Toast toast = null;
	public Dialog dialog;
}
