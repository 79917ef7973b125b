/*
 * An ad-only screen: onCreate sets the shared ad layout first, then passes this activity to a
 * NoticeListCallback for ad setup and to a NoticeListTask for loading.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;

import app.mivovan.handlers.NoticeListCallback;
import app.mivovan.handlers.NoticeListTask;
import base.BaseActivity;

public class NoticeList extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		initAds(new NoticeListCallback(this));
		loadAd(new NoticeListTask(this));
	}

	public static int status = 0;
}
