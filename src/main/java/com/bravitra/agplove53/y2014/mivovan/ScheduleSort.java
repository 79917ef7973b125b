package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;

import app.mivovan.handlers.ScheduleSortObserver;
import base.BaseActivity;
import data.AppState;

public class ScheduleSort extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (AppState.showInterstitial) {
			MobileAds.initialize(this, new ScheduleSortObserver(this));
			AppState.showInterstitial = false;
		}
	}
}
