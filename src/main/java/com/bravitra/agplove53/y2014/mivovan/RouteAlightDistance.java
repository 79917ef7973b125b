/*
 * An ad-only screen: onCreate sets the shared ad layout, then passes this activity to a
 * RouteAlightDistanceCallback for ad setup and to an AlightDistanceTask for loading.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;
import android.widget.Toast;

import app.mivovan.handlers.RouteAlightDistanceCallback;
import app.mivovan.handlers.AlightDistanceTask;
import base.BaseActivity;

public class RouteAlightDistance extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		initAds(new RouteAlightDistanceCallback(this));
		loadAd(new AlightDistanceTask(this));
	}

	/**
	 * Static, so one slot is shared by every instance of this screen; it starts null.
	 */
	public static Toast lastToast = null;
}
