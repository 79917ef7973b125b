/*
 * Shows only the banner layout: onCreate initialises the ads SDK through initAds, which acts only
 * while AppState.showInterstitial is set, then loads the banner with BookMarkSortTask.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;
import android.widget.Toast;

import app.mivovan.handlers.BookMarkSortCallback;
import app.mivovan.handlers.BookMarkSortTask;
import base.BaseActivity;

public class BookMarkSort extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		initAds(new BookMarkSortCallback(this));
		loadAd(new BookMarkSortTask(this));
	}

	public static Toast toast = null;
}
