/*
 * Shows only the banner layout and opens a dialog from dialog_metro_station at once, whose close
 * button goes to MetroStationDismissListener. It then initialises the ads SDK through initAds,
 * which acts only while AppState.showInterstitial is set, and loads the banner with
 * MetroStationToastTask.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import app.mivovan.handlers.MetroStationCallback;
import app.mivovan.handlers.MetroStationDismissListener;
import app.mivovan.handlers.MetroStationToastTask;
import base.BaseActivity;

public class MetroStationReal extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_only);
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_metro_station);
		dialog.findViewById(R.id.btnClose).setOnClickListener(new MetroStationDismissListener(this));
		dialog.show();

		initAds(new MetroStationCallback(this));
		loadAd(new MetroStationToastTask(this));
	}

	public static Toast toast = null;
	public Dialog dialog;
}
